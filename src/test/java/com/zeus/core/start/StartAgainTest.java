/*
 * Three separate checks against a started SDK. The first reads the game config asset back through
 * ZeusSDK and GameConfig. The second shows that the encryption call returns an empty string, so an
 * encrypted config read yields an empty map. The third drives RequestProxy's GET and POST helpers
 * against the local test server and checks how each kind of reply is mapped onto RequestCallback.
 * The request test stops the server itself partway through, before the class hook stops it again.
 */
package com.zeus.core.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.zeus.core.impl.KeyType;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.internal.config.GameConfig;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.core.impl.utils.FileUtils;
import com.zeus.example.GameActivity;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The game config, the native stand-in, and the server stand-in as the SDK's request helpers use
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAgainTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void gameConfigIsReadFromTheAsset() {
        ZeusSDK sdk = ZeusSDK.getInstance();
        // These values are pinned to the contents of the game config asset; changing the asset
        // means changing these assertions.
        assertEquals(10001, sdk.getAppId());
        assertEquals("zeus_demo_app_key", sdk.getAppKey());
        assertEquals(1, sdk.getChannelId());
        assertEquals("zeus", sdk.getChannelNameTag());
        assertEquals("zeusdemo", sdk.getGameName());
        assertTrue(sdk.isLandscapeGame());
        assertTrue(sdk.isNeedOrderToServer());
        assertFalse(sdk.isNeedPackage() || sdk.isTestEnv() || sdk.isDebugMode());
        assertEquals("https://www.example.com/privacy.html", sdk.getPrivacyPolicyUrl());
        assertEquals("https://www.example.com/agreement.html", sdk.getUserProtocolUrl());
        assertEquals("Zeus Games Ltd.", sdk.getCompanyName());
        // Relative entries are prefixed with the local server's base URL, so every SDK request in
        // these tests goes to the test server on port 18765.
        assertEquals("http://localhost:18765/core/time", GameConfig.getUrlEntry("/core/time"));
        assertEquals(GameActivity.class.getName(), GameConfig.getGameMainActivity());
    }

    @Test
    public void nativeStandInAnswersAndTheCodeTakesItsOwnPath() {
        Application app = RuntimeEnvironment.getApplication();
        // For type A the encryption call returns an empty string.
        assertEquals("", ZeusSDK.getInstance().encryption("data", KeyType.TYPE_A));
        // An encrypted read of a config gets nothing from the cipher and gives an empty config.
        assertFalse(FileUtils.parseAssetsKeyValueConfigFile(app, "zeus_game_config").isEmpty());
        // The flag asks for the encrypted form of the same asset. Decryption yields nothing, so
        // the map is empty, while the plain read above is not.
        assertTrue(FileUtils.parseAssetsKeyValueConfigFile(app, "zeus_game_config", true).isEmpty());
    }

    @Test
    public void serverStandInAnswersTheRequestHelpers() throws Exception {
        // The callback may be run off the test thread, so results pass through a blocking queue.
        // Each poll waits at most 10 s and returns null on timeout, which fails the assertion that
        // follows.
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                heard.add("ok " + data);
            }

            @Override
            public void onFailed(int code, String msg) {
                heard.add(code + " " + msg);
            }
        };
        // Code 1: the data is handed on and the message kept for the path.
        String url = RequestProxy.getUrlByKey("core/time");
        // The query string is appended only to the request; the cache key checked below is built
        // from the bare url.
        RequestProxy.sendGetRequest2(url + "?appId=1", RequestProxy.getExtraHeader(), callback);
        // A success hands the raw JSON body on, for example "ok {\"time\":123}"; the regex accepts
        // any run of digits for the time.
        assertTrue(heard.poll(10, TimeUnit.SECONDS).matches("ok \\{\"time\":\\d+}"));
        // The server's message, "ok", is cached under the hash code of the URL without its query,
        // written as a decimal string.
        assertEquals("ok", ZeusCache.getInstance().getString(String.valueOf(url.hashCode())));
        // Another code: -2 with the server's code and message.
        RequestProxy.sendPostRequest2(RequestProxy.getUrlByKey("core/sensitiveWords"), "{\"content\":\"fuck\"}", null, callback);
        // A reply whose code is not 1 reaches onFailed with code -2, and the server's own code and
        // message are folded into msg as "code=…,msg=…".
        assertEquals("-2 code=15001,msg=包含敏感词：fuck", heard.poll(10, TimeUnit.SECONDS));
        // A path the server doesn't know, and no server at all.
        RequestProxy.sendGetRequest2(RequestProxy.getUrlByKey("core/nothing"), null, callback);
        // For a path the server doesn't serve, the HTTP status 404 is passed on as the failure
        // code.
        assertTrue(heard.poll(10, TimeUnit.SECONDS).startsWith("404 "));
        // Stops the server mid-test, so the request below cannot connect.
        GameRun.serverDown();
        RequestProxy.sendGetRequest2(url, null, callback);
        // A connection failure is reported with code -1.
        assertTrue(heard.poll(10, TimeUnit.SECONDS).startsWith("-1 "));
    }
}
