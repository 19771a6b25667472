/*
 * Adapts the public OnIndulgenceTimeListener to IndulgenceManager's internal listener type,
 * forwarding each tick's remaining milliseconds unchanged. A null listener turns every tick into a
 * no-op.
 */
package com.zeus.indulgence.impl;

import com.zeus.indulgence.api.OnIndulgenceTimeListener;
import com.zeus.indulgence.impl.support.IndulgenceManager;

class TimeListenerBridge implements IndulgenceManager.IndulgenceTimeListener {
    final ZeusIndulgenceImpl owner;

    final OnIndulgenceTimeListener listener;

    TimeListenerBridge(ZeusIndulgenceImpl owner, OnIndulgenceTimeListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The impl wraps whatever it is given, null included, so the check belongs here.
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }
}
