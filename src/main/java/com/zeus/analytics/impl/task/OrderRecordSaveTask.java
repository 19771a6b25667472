/*
 * After a failed order check, keeps a local pay record keyed by the order id. The first failure
 * creates it with product details from the pay event, and each later failure raises its count.
 */
package com.zeus.analytics.impl.task;

import com.zeus.pay.impl.core.db.PayRecordDao;
import com.zeus.pay.impl.core.db.entity.PayRecord;

class OrderRecordSaveTask implements Runnable {

    final CheckOrderResultCallback checkOrder;

    OrderRecordSaveTask(CheckOrderResultCallback checkOrder) {
        this.checkOrder = checkOrder;
    }

    @Override
    public void run() {
        // Without a pay event there is no product data to store, so nothing is written.
        if (checkOrder.task.payEvent != null) {
            PayRecord payRecord = PayRecordDao.getInstance().findRecord(checkOrder.orderId);
            if (payRecord == null) {
                payRecord = new PayRecord();
                payRecord.setZeusOrderId(checkOrder.orderId);
                payRecord.setProductId(checkOrder.task.payEvent.getProductId());
                payRecord.setProductName(checkOrder.task.payEvent.getProductName());
                payRecord.setPrice(checkOrder.task.payEvent.getPrice());
                // The count starts at 1 for the first failed check of this order.
                payRecord.setQueryCount(1);
                PayRecordDao.getInstance().insertRecord(payRecord);
            } else {
                // A record at 2 becomes 3 on the third failed check; it is updated in place, so
                // this task never inserts a second record for the same order.
                payRecord.setQueryCount(payRecord.getQueryCount() + 1);
                PayRecordDao.getInstance().updateRecord(payRecord);
            }
        }
    }
}
