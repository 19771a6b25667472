/*
 * Main-thread runnable that passes the task's original CashOutInfo to OnCashOutListener.onSuccess,
 * skipping the call when no listener was given.
 */
package com.zeus.cash.impl.withdraw;

class CashOutSuccessNotifier implements Runnable {

    final CashOutRequestCallback requestCallback;

    CashOutSuccessNotifier(CashOutRequestCallback callback) {
        this.requestCallback = callback;
    }

    @Override
    public void run() {
        if (requestCallback.task.listener != null) {
            requestCallback.task.listener.onSuccess(
                    requestCallback.task.info);
        }
    }

}
