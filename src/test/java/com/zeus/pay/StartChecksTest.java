/*
 * Seeds two pay records whose check failed in an earlier session and moves the stub server's time
 * a day ahead. It then starts the SDK and waits for the recheck after consent: the order the
 * server holds paid is removed, and the other stays with its query count raised from 1 to 2. A
 * cash out made afterwards fails with 13005 because the server's day differs from the phone's. The
 * route and the records must be in place before startAndAgree, because the checks run from the
 * start.
 */
package com.zeus.pay;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.zeus.cash.api.OnCashOutListener;
import com.zeus.cash.api.ZeusCashOut;
import com.zeus.cash.api.entity.CashOutInfo;
import com.zeus.pay.impl.core.db.PayRecordDao;
import com.zeus.pay.impl.core.db.entity.PayRecord;
import com.zeus.stub.server.PayRoutes;
import com.zeus.stub.server.SdkServer;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What runs against the server from a fresh start: after consent the orders whose check failed
 * earlier are checked again, and a cash out needs the server's day to be the phone's.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChecksTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void serverChecksFromTheStart() throws Exception {
        GameRun.serverUp();
        // The server's clock is a day ahead of the phone's.
        SdkServer.route("/core/time", ex -> {
            JSONObject data = new JSONObject();
            data.put("time", System.currentTimeMillis() + 24 * 3600_000L);
            return SdkServer.ok(data);
        });
        // Two orders whose check failed in an earlier session; the server has since had one paid.
        PayRecordDao.getInstance().insertRecord(record("order_a"));
        PayRecordDao.getInstance().insertRecord(record("order_b"));
        PayRoutes.markPaid("order_a", 600);

        GameRun.startAndAgree();
        // The test needs both outcomes of the recheck: order_a is deleted as paid, and order_b is
        // counted a second time.
        GameRun.waitFor(() -> PayRecordDao.getInstance().findRecord("order_a") == null
                && PayRecordDao.getInstance().findRecord("order_b").getQueryCount() == 2);

        String[] heard = new String[1];
        CashOutInfo info = new CashOutInfo();
        info.setOrderId("c_1");
        info.setCash(100);
        ZeusCashOut.getInstance().cashOut(info, new OnCashOutListener() {
            @Override
            public void onSuccess(CashOutInfo info) {
                heard[0] = "success";
            }

            @Override
            public void onFailed(int code, String msg, CashOutInfo info) {
                heard[0] = code + " " + msg;
            }
        });
        GameRun.waitFor(() -> heard[0] != null);
        assertEquals("13005 时间异常，请检查手机时间", heard[0]);
    }

    /**
     * Query count 1 marks the record as checked once before this session.
     */
    private static PayRecord record(String zeusOrderId) {
        PayRecord record = new PayRecord();
        record.setZeusOrderId(zeusOrderId);
        record.setProductId("1001");
        record.setProductName("coins");
        record.setPrice(600);
        record.setQueryCount(1);
        return record;
    }
}
