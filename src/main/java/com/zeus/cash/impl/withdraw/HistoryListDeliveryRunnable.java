/*
 * Main-thread runnable that hands a fetched history list to the wrapped listener's onSuccess. The
 * list is held as a raw List type.
 */
package com.zeus.cash.impl.withdraw;

import java.util.List;

class HistoryListDeliveryRunnable implements Runnable {

    final HistoryListenerWrapper wrapper;
    final List list;

    HistoryListDeliveryRunnable(HistoryListenerWrapper wrapper, List list) {
        this.wrapper = wrapper;
        this.list = list;
    }

    @Override
    public void run() {
        if (wrapper.listener != null) {
            wrapper.listener.onSuccess(list);
        }
    }

}
