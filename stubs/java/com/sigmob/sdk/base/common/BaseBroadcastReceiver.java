// Stand-in for the Sigmob ad SDK's com.sigmob.sdk.base.common.BaseBroadcastReceiver (not served): an in-app
// (LocalBroadcastManager) receiver bound to one ad spot.
package com.sigmob.sdk.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
    /** Intent extra naming the ad spot a broadcast is for. */
    public static final String BROADCAST_IDENTIFIER_KEY = "broadcastIdentifier";

    private final String broadcastIdentifier;
    private Context context;

    public BaseBroadcastReceiver(String broadcastIdentifier) {
        this.broadcastIdentifier = broadcastIdentifier;
    }

    public abstract IntentFilter getIntentFilter();

    public void register(BroadcastReceiver broadcastReceiver, Context context) {
        this.context = context.getApplicationContext();
        LocalBroadcastManager.getInstance(this.context).registerReceiver(broadcastReceiver, getIntentFilter());
    }

    public void unregister(BroadcastReceiver broadcastReceiver) {
        if (context != null && broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
            context = null;
        }
    }

    public boolean matchesIntent(Intent intent) {
        return broadcastIdentifier != null
                && broadcastIdentifier.equals(intent.getStringExtra(BROADCAST_IDENTIFIER_KEY));
    }
}
