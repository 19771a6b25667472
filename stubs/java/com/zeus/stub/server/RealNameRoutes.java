/*
 * Part of the SDK server stand-in (see SdkServer): the requests of the realname and indulgence
 * modules. The identity check answers from the id card it is given alone: a well-formed 18-character
 * resident id card (check character and a past birth date) gives the age its birth date gives and
 * the adult flag; anything else is code -1. Nothing is kept.
 */
package com.zeus.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;

final class RealNameRoutes {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private RealNameRoutes() {
    }

    static void register() {
        SdkServer.route("/realname/certification", ex -> {
            String idCard = ex.param("idCard");
            LocalDate birthday = birthday(idCard);
            if (birthday == null) {
                return SdkServer.fail(-1, "id card is not valid");
            }
            int age = Period.between(birthday, LocalDate.now()).getYears();
            JSONObject data = new JSONObject();
            data.put("age", age);
            data.put("adult", age >= 18 ? 1 : 0);
            return SdkServer.ok(data);
        });
    }

    /** The birth date of a well-formed id card, else null. */
    private static LocalDate birthday(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
            return null;
        }
        try {
            LocalDate birthday = LocalDate.parse(idCard.substring(6, 14),
                    DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
            return birthday.isAfter(LocalDate.now()) ? null : birthday;
        } catch (Exception e) {
            return null;
        }
    }
}
