/*
 * Public facade for real-name certification; it looks up an implementation object by class name
 * once, in the private constructor, and forwards each interface call to it. If no implementation
 * is found the field stays null, and every method becomes a no-op or returns false or 0, so
 * callers need no null checks. Listener registration and the two certification-start calls are
 * posted to the main thread through ZeusPlatform. The getters, the settings,
 * showRealNameCertificationEvent and realNameCertificationRequest run on the caller's thread. Each
 * call logs its name, and the boolean getters also log their result.
 */
package com.zeus.realname.api;

import android.util.Log;

import com.zeus.core.api.ZeusApiImplManager;
import com.zeus.core.api.ZeusPlatform;

public class ZeusRealNameCertification implements IZeusRealNameCertification {
    private static final String TAG = ZeusRealNameCertification.class.getName();
    private static final Object LOCK = new Object();

    /**
     * volatile, so a thread that sees a non-null value at the unlocked first check also sees the
     * fully constructed instance.
     */
    private static volatile ZeusRealNameCertification sInstance;
    private IZeusRealNameCertification mZeusRealNameCertification;

    /**
     * Fully qualified name of the implementation class passed to ZeusApiImplManager; it must be
     * kept in step if ZeusRealNameCertificationImpl is renamed or moved.
     */
    private static final String I_ZEUS_REAL_NAME = "com.zeus.realname.impl.ZeusRealNameCertificationImpl";

    private ZeusRealNameCertification() {
        // Resolved only here, once per instance; if the lookup yields null, the singleton keeps
        // giving default answers from then on, because the field is never set again.
        mZeusRealNameCertification = (IZeusRealNameCertification) ZeusApiImplManager.getApiImplObject(I_ZEUS_REAL_NAME);
    }

    public static ZeusRealNameCertification getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                // Second check under the lock stops two threads that both passed the first check
                // from building two instances.
                if (sInstance == null) {
                    sInstance = new ZeusRealNameCertification();
                }
            }
        }
        return sInstance;
    }

    @Override
    public boolean isRealNameCertification() {
        boolean res = mZeusRealNameCertification != null && mZeusRealNameCertification.isRealNameCertification();
        Log.d(TAG, "[isRealNameCertification] " + res);
        return res;
    }

    @Override
    public boolean isAdult() {
        boolean res = mZeusRealNameCertification != null && mZeusRealNameCertification.isAdult();
        Log.d(TAG, "[isAdult] " + res);
        return res;
    }

    @Override
    public int getAge() {
        Log.d(TAG, "[getAge] ");
        // Returns 0 when no implementation was found.
        return mZeusRealNameCertification != null ? mZeusRealNameCertification.getAge() : 0;
    }

    @Override
    public void closeAutoShowRealNameCertification(boolean remove) {
        Log.d(TAG, "[closeAutoShowRealNameCertification] " + remove);
        if (mZeusRealNameCertification != null)
            mZeusRealNameCertification.closeAutoShowRealNameCertification(remove);
    }

    @Override
    public boolean isCloseAutoShowRealNameCertification() {
        boolean res = mZeusRealNameCertification != null && mZeusRealNameCertification.isCloseAutoShowRealNameCertification();
        Log.d(TAG, "[isCloseAutoShowRealNameCertification] " + res);
        return res;
    }

    @Override
    public void setOnRealNameCertificationRewardListener(final OnRealNameCertificationRewardListener listener) {
        Log.d(TAG, "[setOnRealNameCertificationRewardListener] ");
        // The null check and the registration both run inside the posted Runnable, on the main
        // thread through ZeusPlatform.
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mZeusRealNameCertification != null)
                    mZeusRealNameCertification.setOnRealNameCertificationRewardListener(listener);
            }
        });
    }

    @Override
    public void realNameCertification(final OnRealNameCertificationListener listener) {
        Log.d(TAG, "[realNameCertification] ");
        // Only the dispatch is posted; the listener gets its outcome from the implementation, and
        // gets nothing at all if no implementation exists.
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mZeusRealNameCertification != null) {
                    mZeusRealNameCertification.realNameCertification(listener);
                }
            }
        });
    }

    @Override
    public void updateRealNameCertification(final OnRealNameCertificationListener listener) {
        Log.d(TAG, "[updateRealNameCertification] ");
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mZeusRealNameCertification != null) {
                    mZeusRealNameCertification.updateRealNameCertification(listener);
                }
            }
        });
    }


    @Override
    public void showRealNameCertificationEvent() {
        Log.d(TAG, "[showRealNameCertificationEvent] ");
        // Runs on the caller's thread, unlike the certification-start methods above.
        if (mZeusRealNameCertification != null)
            mZeusRealNameCertification.showRealNameCertificationEvent();
    }

    @Override
    public void setIsCustomRealName(boolean isCustomRealName) {
        Log.d(TAG, "[setIsCustomRealName] " + isCustomRealName);
        if (mZeusRealNameCertification != null)
            mZeusRealNameCertification.setIsCustomRealName(isCustomRealName);
    }

    @Override
    public boolean isSupportCustomRealName() {
        boolean res = mZeusRealNameCertification != null && mZeusRealNameCertification.isSupportCustomRealName();
        Log.d(TAG, "[isSupportCustomRealName] " + res);
        return res;
    }

    @Override
    public void realNameCertificationRequest(String name, String id, OnRealNameCertificationListener listener) {
        Log.d(TAG, "[realNameCertificationRequest] ");
        // Not posted here because the implementation posts its own CertificationTask; with no
        // implementation the listener is never called.
        if (mZeusRealNameCertification != null) {
            mZeusRealNameCertification.realNameCertificationRequest(name, id, listener);
        }
    }

    @Override
    public boolean isSupportRealNameCertification() {
        boolean res = mZeusRealNameCertification != null && mZeusRealNameCertification.isSupportRealNameCertification();
        Log.d(TAG, "[isSupportRealNameCertification] " + res);
        return res;
    }

}
