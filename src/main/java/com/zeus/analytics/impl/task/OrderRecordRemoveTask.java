/*
 * Deletes the stored pay record for an order once the server has confirmed it.
 */
package com.zeus.analytics.impl.task;

import com.zeus.pay.impl.core.db.PayRecordDao;
import com.zeus.pay.impl.core.db.entity.PayRecord;

class OrderRecordRemoveTask implements Runnable {

    final CheckOrderResultCallback checkOrder;

    OrderRecordRemoveTask(CheckOrderResultCallback checkOrder) {
        this.checkOrder = checkOrder;
    }

    @Override
    public void run() {
        PayRecord record = PayRecordDao.getInstance().findRecord(checkOrder.orderId);
        // When no record exists, for example because the first check succeeded, there is nothing
        // to delete.
        if (record != null) {
            PayRecordDao.getInstance().deleteRecord(record);
        }
    }
}
