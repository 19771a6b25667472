/*
 * Runs after consent. It first resolves the pay service, then, as work posted through ZeusSDK,
 * loads every stored PayRecord and sends each one its own check-order request with no retry. The
 * results come back on the main thread, so each database write is posted again instead of being
 * done inside the callback.
 */
package com.zeus.pay.impl.internal.init;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.pay.impl.core.db.PayRecordDao;
import com.zeus.pay.impl.core.db.entity.PayRecord;
import com.zeus.pay.impl.core.request.CheckOrderRequest;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;
import com.zeus.pay.impl.manager.PayManager;

/**
 * After consent: picks the pay service and asks the server again about every order whose check
 * failed before. A confirmed order's record is removed; another failure counts up.
 */
public final class PayInitializer {

    private PayInitializer() {
    }

    public static void onPrivacyPolicyAgree() {
        PayManager.getInstance().init();
        ZeusSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Each record gets its own request, and all of them are sent one after another
                // without waiting; an empty table sends nothing.
                for (final PayRecord record : PayRecordDao.getInstance().findAllRecords()) {
                    // Query type 1 is passed for every recheck, with the record's product id as
                    // the second value.
                    new CheckOrderRequest(record.getZeusOrderId(), record.getProductId(), 1, new CheckOrderCallback() {
                        @Override
                        public void onSuccess(CheckOrderResult result) {
                            ZeusSDK.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    PayRecordDao.getInstance().deleteRecord(record);
                                }
                            });
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            // A missing network (-4) tells nothing about the order, so queryCount
                            // stays as it is. Any other failure adds one: a record at 2 becomes 3.
                            if (code != -4) {
                                ZeusSDK.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        record.setQueryCount(record.getQueryCount() + 1);
                                        PayRecordDao.getInstance().updateRecord(record);
                                    }
                                });
                            }
                        }
                    }).execute(false);
                }
            }
        });
    }
}
