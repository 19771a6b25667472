/*
 * Sends player text through ZeusPlatform.sensitiveWordsCheck against the stub server and checks
 * the server's answers, the refusals made without asking it and the caching of the last failed
 * text. It then loads the asset word list into SensitiveWordUtils and tests matching and masking.
 */
package com.zeus.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.ContentType;
import com.zeus.core.api.base.OnSensitiveWordsCheckListener;
import com.zeus.core.impl.utils.SensitiveWordUtils;
import com.zeus.example.GameActivity;
import com.zeus.stub.server.CoreRoutes;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The sensitive-word check of player text, and the local word filter. */
@RunWith(RobolectricTestRunner.class)
public class SensitiveWordsTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    /** Checks the text and returns what the game's listener heard. */
    private static String check(String text) {
        // Records HEARD's size first, so the first entry added after it is this call's answer even
        // though earlier calls left entries behind.
        int before = GameActivity.HEARD.size();
        ZeusPlatform.getInstance().sensitiveWordsCheck(text, ContentType.CHAT, new OnSensitiveWordsCheckListener() {
            @Override
            public void onSuccess(String result) {
                GameActivity.print("onSuccess " + result);
            }

            @Override
            public void onFailed(int code, String msg) {
                GameActivity.print("onFailed " + code + " " + msg);
            }
        });
        GameRun.waitFor(() -> GameActivity.HEARD.size() > before);
        return GameActivity.HEARD.get(before);
    }

    @Test
    public void serverChecksTextAndFailuresAreCached() throws Exception {
        GameActivity game = GameRun.startAndAgree();

        assertEquals("onSuccess 你好，勇士 hero_1", check("你好，勇士 hero_1"));
        String banned = check("shit happens");
        // The reply itself is passed as the assertion message, so a failing run shows what the
        // server sent.
        assertTrue(banned, banned.startsWith("onFailed 15001 ") && banned.contains("包含敏感词：shit"));

        // Refused at once, without asking the server: empty text, and characters outside the allowed set.
        assertEquals("onFailed 15001 params error", check(""));
        assertEquals("onFailed 15001 包含特殊文字", check("gg\uD83D\uDE00"));

        // The text that failed last is answered from the cache, without asking the server again, until a check passes.
        assertEquals(banned, check("shit happens"));
        // checkedTexts lists what the server was asked; the repeated failed text and the two
        // refusals made without the server are absent.
        assertEquals(List.of("你好，勇士 hero_1", "shit happens"), CoreRoutes.checkedTexts());
        // A passing check clears the cached failure, so the failed text goes to the server again
        // and the count reaches 4.
        check("hello");
        assertEquals(banned, check("shit happens"));
        assertEquals(4, CoreRoutes.checkedTexts().size());

        // The local filter that the account register dialog uses, from the asset word list.
        SensitiveWordUtils words = new SensitiveWordUtils();
        words.initSensitiveWords(game);
        assertTrue(words.isContainsSensitiveWord("ikefu007", SensitiveWordUtils.minMatchType));
        assertFalse(words.isContainsSensitiveWord("knight007", SensitiveWordUtils.minMatchType));
        // With maxMatchType and "$", each character of the matched word becomes one $, here the
        // four letters after the leading i.
        assertEquals("i$$$$007", words.replaceSensitiveWord("ikefu007", SensitiveWordUtils.maxMatchType, "$"));
    }
}
