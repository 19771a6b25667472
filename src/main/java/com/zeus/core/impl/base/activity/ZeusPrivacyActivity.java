/*
 * Acts as a relay with no UI of its own: onCreate always ends in finish, whether or not the game
 * Activity was started.
 */
package com.zeus.core.impl.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zeus.core.impl.internal.config.GameConfig;
import com.zeus.log.api.LogUtils;

/**
 * Started by the launcher after its splash step; starts the game's own main Activity, named by
 * game_main_activity in the game config, hands it the launcher's extra and closes.
 */
public class ZeusPrivacyActivity extends BaseTranslucentActivity {

    private static final String TAG = ZeusPrivacyActivity.class.getName();

    private static final String MAGIC_EXTRA_DATA = "magic_extra_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String gameActivity = GameConfig.getGameMainActivity();
        if (TextUtils.isEmpty(gameActivity)) {
            // Without a configured name nothing is launched, but the Activity still finishes.
            LogUtils.e(TAG, "[game main activity not configured] set game_main_activity in zeus_game_config");
        } else {
            Intent intent = new Intent();
            // The class is resolved in this app's own package, so the configured name must be a
            // class in this app.
            intent.setClassName(this, gameActivity);
            // Forwarded as is, so it is null when the launcher gave none.
            intent.putExtra(MAGIC_EXTRA_DATA, getIntent().getStringExtra(MAGIC_EXTRA_DATA));
            startActivity(intent);
        }
        finish();
    }
}
