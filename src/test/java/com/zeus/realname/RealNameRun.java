/*
 * Helpers for the real-name tests: idCard builds an 18-character id number for a chosen age,
 * listener turns certification callbacks into printed game lines, heard blocks until such a line
 * shows up, and serverTimeAt starts the SDK server with a time route shifted to a chosen moment.
 */
package com.zeus.realname;

import com.alibaba.fastjson.JSONObject;
import com.zeus.example.GameActivity;
import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.stub.server.SdkServer;
import com.zeus.testing.GameRun;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/** What the real-name and anti-addiction tests share: id cards of a given age, a listener that prints, the server's clock. */
public final class RealNameRun {

    private RealNameRun() {
    }

    /** A well-formed resident id card of someone who turned age years old some days ago. */
    public static String idCard(int age) {
        // The birth date is age years and 20 days before today, so the holder has just passed that
        // birthday. Six leading digits, the 8-digit date and three trailing digits make head 17
        // characters, one per weight.
        String head = "110101" + LocalDate.now().minusYears(age).minusDays(20).format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Each digit is multiplied by its weight and summed. The sum modulo 11 then indexes the
        // check string: a remainder of 0 picks '1', and a remainder of 2 picks 'X'.
        for (int i = 0; i < 17; i++) {
            sum += (head.charAt(i) - '0') * weights[i];
        }
        return head + "10X98765432".charAt(sum % 11);
    }

    /** Prints "tag success adult" or "tag failed code" to the game. */
    public static OnRealNameCertificationListener listener(String tag) {
        return new OnRealNameCertificationListener() {
            @Override
            public void onCertificationSuccess(int adult) {
                GameActivity.print(tag + " success " + adult);
            }

            @Override
            public void onCertificationFailed(int code) {
                GameActivity.print(tag + " failed " + code);
            }
        };
    }

    /** Waits until the game heard a line starting with prefix, and returns it. */
    public static String heard(String prefix) {
        GameRun.waitFor(() -> GameActivity.HEARD.stream().anyMatch(s -> s.startsWith(prefix)));
        // Returns the first matching line in HEARD's order, not the newest, so an earlier line
        // with the same prefix would be returned again.
        return GameActivity.HEARD.stream().filter(s -> s.startsWith(prefix)).findFirst().get();
    }

    /** Starts the server stand-in with its clock (the SDK's time) set to time, running on from there. */
    public static void serverTimeAt(LocalDateTime time) throws Exception {
        GameRun.serverUp();
        // The offset is fixed once here. Each later /core/time reply is the machine's current time
        // plus that offset, so the server's clock keeps advancing from the chosen moment.
        long offset = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() - System.currentTimeMillis();
        SdkServer.route("/core/time", ex -> {
            JSONObject data = new JSONObject();
            data.put("time", System.currentTimeMillis() + offset);
            return SdkServer.ok(data);
        });
    }
}
