/*
 * Activity that the tests launch as the game. On creation it logs a line, starts the SDK with a
 * listener whose two callbacks are logged, and then tells ZeusPlatform.Lifecycle about its
 * creation. Every later lifecycle, result, intent, configuration and permission event goes to
 * super first and is then forwarded to ZeusPlatform.Lifecycle. The static HEARD list is the one
 * log that the example classes and tests read and wait on; print appends to it and echoes each
 * line to stdout.
 */
package com.zeus.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.user.api.entity.UserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example game's main activity: it does the game's part and no more. It starts the SDK,
 * forwards its lifecycle, and prints what the SDK's listener tells it.
 */
public class GameActivity extends Activity {

    /** What the game heard, in order. */
    public static final List<String> HEARD = new CopyOnWriteArrayList<>();

    /**
     * HEARD is static, so it outlives each activity instance until a test clears it. It is a
     * copy-on-write list, so SDK callbacks on other threads can append while a waiting thread
     * streams over it without a ConcurrentModificationException.
     */
    public static void print(String line) {
        HEARD.add(line);
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        print("main activity created");
        // The SDK is initialised before Lifecycle.onCreate is forwarded, so init is the first SDK
        // call the activity makes.
        ZeusPlatform.getInstance().init(this, new OnZeusInitListener() {
            @Override
            public void onPrivacyPolicyAccept() {
                print("onPrivacyPolicyAccept");
            }

            @Override
            public void onSwitchUserAccount(UserInfo userInfo) {
                print("onSwitchUserAccount " + userInfo.getUserId());
            }
        });
        // The lifecycle is forwarded after super.onCreate and after init; every override below
        // keeps the same order of super first, then the SDK.
        ZeusPlatform.Lifecycle.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZeusPlatform.Lifecycle.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZeusPlatform.Lifecycle.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZeusPlatform.Lifecycle.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZeusPlatform.Lifecycle.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZeusPlatform.Lifecycle.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZeusPlatform.Lifecycle.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A true result means the SDK handled the press, and the activity then skips the default
        // handling that would finish it. A false result lets the activity handle the press as
        // usual.
        if (!ZeusPlatform.Lifecycle.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so that screens the SDK started for a result can report back
        // through this activity.
        ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZeusPlatform.Lifecycle.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the SDK, including those for permissions it was asked to
        // request, such as the one CoreExample adds.
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
