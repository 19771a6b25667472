/*
 * Gives the SDK's dialogs an Activity of their own, picked by an int extra, so callers only need
 * to start it with the right extras. The Activity lives exactly as long as the dialog: each
 * manager gets an end listener that calls finish.
 */
package com.zeus.core.impl.base.activity;

import android.os.Bundle;

import com.zeus.indulgence.impl.support.IndulgenceInfo;
import com.zeus.indulgence.impl.support.IndulgenceManager;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;

/**
 * Hosts the SDK's dialogs that must show above any Activity: extra DIALOG_TYPE 102 is the privacy
 * policy dialog, 103 the anti-addiction dialog (extra INDULGENCE_INFO). It closes when the dialog
 * ends.
 */
public class ZeusDialogActivity extends BaseTranslucentActivity {

    private static final String TAG = ZeusDialogActivity.class.getName();

    public static final int DIALOG_TYPE_PRIVACY_POLICY = 102;

    public static final int DIALOG_TYPE_INDULGENCE = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which matches no type and goes to the final branch.
        int type = getIntent().getIntExtra("DIALOG_TYPE", 0);
        LogUtils.d(TAG, "[dialog type] " + type);
        if (type == DIALOG_TYPE_PRIVACY_POLICY) {
            PrivacyPolicyManager.showPolicyDialog(this, new PrivacyPolicyManager.PrivacyPolicyEndListener() {
                @Override
                public void OnPrivacyPolicyEnd() {
                    finish();
                }
            });
        } else if (type == DIALOG_TYPE_INDULGENCE) {
            // Passed on as read; it is null if the starter gave no INDULGENCE_INFO extra.
            IndulgenceInfo info = getIntent().getParcelableExtra("INDULGENCE_INFO");
            IndulgenceManager.showIndulgenceDialog(this, info, new IndulgenceManager.IndulgenceEndListener() {
                @Override
                public void OnIndulgenceEnd() {
                    finish();
                }
            });
        } else {
            // Unknown types close at once, so no empty see-through Activity is left over the game.
            finish();
        }
    }
}
