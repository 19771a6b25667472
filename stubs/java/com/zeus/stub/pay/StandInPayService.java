/*
 * Stand-in for a store's billing SDK behind the channel pay service (service table tag pay_service).
 * No billing is rebuilt: every purchase is answered unpaid (a cancel), unless a test's own call to
 * payNext() says the next one is paid. The store sells only the products the game's product ids map
 * to (PayInfo.extraProductId); others fail. Paid purchases stay unconsumed, and are returned by
 * queryPayOrderInfo, until the game reports them complete.
 */
package com.zeus.stub.pay;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.impl.ifc.OnChannelPayListener;
import com.zeus.pay.impl.ifc.OnQueryPayOrderInfoListener;
import com.zeus.pay.impl.ifc.PayServiceAdapter;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.ifc.entity.PayInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInPayService extends PayServiceAdapter {

    public static final String PLATFORM = "standin";

    private static final Map<String, ChannelPayResult> UNCONSUMED = new LinkedHashMap<>();
    private static final AtomicInteger SEQUENCE = new AtomicInteger();
    private static volatile boolean sPayNext;

    /** A test's own call: the next purchase is paid. */
    public static void payNext() {
        sPayNext = true;
    }

    @Override
    public String getPayPlatform() {
        return PLATFORM;
    }

    @Override
    public void pay(final PayInfo payInfo, final OnChannelPayListener listener) {
        final boolean paid = sPayNext;
        sPayNext = false;
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!paid) {
                    listener.onPayCancel();
                    return;
                }
                if (payInfo.getExtraProductId() == null || payInfo.getExtraProductId().isEmpty()) {
                    listener.onPayFailed(-1, "no store product for " + payInfo.getPayParams().getProductId());
                    return;
                }
                ChannelPayResult result = new ChannelPayResult();
                result.setOrderId(payInfo.getPayParams().getOrderId());
                result.setZeusOrderId(payInfo.getZeusOrderId());
                result.setChannelOrderId(PLATFORM + "_" + System.currentTimeMillis() + "_" + SEQUENCE.incrementAndGet());
                result.setProductId(payInfo.getPayParams().getProductId());
                result.setProductName(payInfo.getPayParams().getProductName());
                result.setDeveloperPayload(payInfo.getPayParams().getDeveloperPayload());
                result.setPrice(payInfo.getPayParams().getPrice());
                result.setExtraInfo(payInfo.getExtraProductId());
                result.setPayPlat(PLATFORM);
                synchronized (UNCONSUMED) {
                    UNCONSUMED.put(result.getZeusOrderId(), result);
                }
                listener.onPaySuccess(result);
            }
        });
    }

    @Override
    public void queryPayOrderInfo(OnQueryPayOrderInfoListener listener) {
        if (listener != null) {
            List<ChannelPayResult> results;
            synchronized (UNCONSUMED) {
                results = new ArrayList<>(UNCONSUMED.values());
            }
            listener.onQuerySuccess(results);
        }
    }

    @Override
    public void reportOrderComplete(PayOrderInfo payOrderInfo, boolean success) {
        if (success && payOrderInfo != null) {
            synchronized (UNCONSUMED) {
                UNCONSUMED.remove(payOrderInfo.getZeusOrderId());
            }
        }
    }
}
