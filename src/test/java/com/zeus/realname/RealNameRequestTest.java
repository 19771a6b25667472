/*
 * Certifies through the game's own form with realNameCertificationRequest. Requests that fail the
 * local checks are all queued before a single looper run. A wrong check character goes to the
 * server, a well-formed 16-year-old's card succeeds, and a request with the server down fails. The
 * certified age stays 16 after that failure.
 */
package com.zeus.realname;

import static com.zeus.realname.RealNameRun.heard;
import static com.zeus.realname.RealNameRun.idCard;
import static com.zeus.realname.RealNameRun.listener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zeus.example.GameActivity;
import com.zeus.indulgence.api.ZeusIndulgence;
import com.zeus.realname.api.ZeusRealNameCertification;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's own form, from the start: the name and id checks (-5, -6), the server's verdict on
 * the card (-4), no server (-1), and a minor of 16 whose age the anti-addiction rules then use.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameRequestTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void certifyWithTheGamesForm() throws Exception {
        GameRun.startAndAgree();
        ZeusRealNameCertification realName = ZeusRealNameCertification.getInstance();
        realName.setOnRealNameCertificationRewardListener(() -> GameActivity.print("reward"));
        String card = idCard(16);

        // Local checks: a Latin name, a name of 21 characters, a $ in the id, and an id of 19
        // characters. None of these reach the server.
        realName.realNameCertificationRequest("Zhang San", card, listener("latin"));
        realName.realNameCertificationRequest("欧阳".repeat(10) + "明", card, listener("long"));
        realName.realNameCertificationRequest("张三", "11010120100101123$", listener("sign"));
        realName.realNameCertificationRequest("张三", card + "1", listener("nineteen"));
        GameRun.run(0);
        assertEquals("latin failed -5", heard("latin"));
        assertEquals("long failed -5", heard("long"));
        assertEquals("sign failed -6", heard("sign"));
        assertEquals("nineteen failed -6", heard("nineteen"));
        // Well formed, but the check character is wrong: the server says -1.
        realName.realNameCertificationRequest("张三", card.substring(0, 17) + (card.endsWith("0") ? "1" : "0"), listener("wrong"));
        assertEquals("wrong failed -4", heard("wrong"));
        assertFalse(realName.isRealNameCertification());

        // A middle dot in the name passes the name check.
        realName.realNameCertificationRequest("张·三", card, listener("sixteen"));
        assertEquals("sixteen success 0", heard("sixteen"));
        heard("reward");
        assertTrue(realName.isRealNameCertification());
        assertFalse(realName.isAdult());
        assertEquals(16, realName.getAge());
        // The full card number appears in no log line.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(card)));
        // Once the player is certified as 16, each payment is capped at 100.
        assertEquals(100f, ZeusIndulgence.getInstance().getMaxPayEveryTime(), 0);

        // No server: CERTIFICATION_FAILED.
        GameRun.serverDown();
        realName.realNameCertificationRequest("张三", idCard(30), listener("down"));
        assertEquals("down failed -1", heard("down"));
        // The failed request leaves the earlier certification's age in place.
        assertEquals(16, realName.getAge());
    }
}
