/*
 * Callbacks that mirror Android Activity lifecycle and result events for an SDK component. Only
 * onCreate receives the Activity; the other callbacks get no Activity argument, so an
 * implementation has to keep that reference itself.
 */
package com.zeus.core.api.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public interface IZeusActivityLifecycle {

    void onCreate(Activity activity);

    void onStart();

    void onResume();

    void onRestart();

    void onPause();

    void onStop();

    boolean onBackPressed();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
