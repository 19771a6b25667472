/*
 * Singleton that sits between the game's pay calls and the IPayService found in ServiceRegistry.
 * The service is looked up lazily and cached once found, so a later call can still find a service
 * registered late, and a service once found is kept. pay converts the price to fen and runs the
 * anti-addiction check before the service is used. Query results become PayOrderInfo and are
 * delivered on the main thread. Completion and upload work that touches PayRecordDao is posted
 * through ZeusSDK.
 */
package com.zeus.pay.impl.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.api.ZeusCode;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.LogResult;
import com.zeus.core.impl.base.LogType;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.module.service.ServiceRegistry;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.indulgence.impl.support.IndulgenceManager;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.impl.PayOrderCache;
import com.zeus.pay.impl.core.db.PayRecordDao;
import com.zeus.pay.impl.core.db.entity.PendingPayRecord;
import com.zeus.pay.impl.ifc.IPayService;
import com.zeus.pay.impl.ifc.OnQueryPayOrderInfoListener;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.ifc.entity.ProductIdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the channel pay service (tag pay_service in the service table) and routes the pay calls
 * to it; with none, a payment fails with CODE_PAY_PLUGIN_IS_NULL.
 */
public final class PayManager {

    private static final String TAG = PayManager.class.getName();
    private static final String PAY_SERVICE_TAG = "pay_service";
    private static final String PRODUCT_ID_ASSET = "zeus_pay_product_ids";

    private static final PayManager INSTANCE = new PayManager();

    private IPayService payService;
    /**
     * Built on the first call to getProductIdInfos and cached even when empty, so later changes to
     * the asset or the platform are not seen.
     */
    private List<ProductIdInfo> productIdInfos;

    private PayManager() {
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calls getPayService only to resolve and log the platform early; it does nothing more when no
     * service is registered yet.
     */
    public void init() {
        getPayService();
    }

    /**
     * Synchronized so that callers on different threads share one lookup. A miss is not cached, so
     * every call made while no service exists asks the registry again and logs a warning.
     */
    private synchronized IPayService getPayService() {
        if (payService == null) {
            IService service = ServiceRegistry.getInstance().getService(PAY_SERVICE_TAG);
            if (service instanceof IPayService) {
                payService = (IPayService) service;
                LogUtils.d(TAG, "[pay service] " + payService.getPayPlatform());
                DebugLogManager.log(LogType.PAY_PLAT, LogResult.OK, payService.getPayPlatform());
            } else {
                LogUtils.w(TAG, "[no pay service] " + PAY_SERVICE_TAG);
            }
        }
        return payService;
    }

    /**
     * Prices reach the service in fen, the unit the pay events and the server use.
     */
    public void pay(Activity activity, PayParams params, OnPayListener listener) {
        // Yuan prices are multiplied by 100 in place, which changes the caller's PayParams: 6 yuan
        // becomes 600 fen. Prices already in fen pass unchanged.
        if (params.getUnit() == PayParams.UNIT.RMB_YUAN) {
            params.setPrice(params.getPrice() * 100);
            params.setUnit(PayParams.UNIT.RMB_FEN);
        }
        // The anti-addiction pay limits show their notice and stop the payment here.
        if (!IndulgenceManager.checkPay(params.getPrice() / 100f)) {
            if (listener != null) {
                listener.onPayFailed(12003, "indulgence pay limit");
            }
            return;
        }
        // With no service the listener gets CODE_PAY_PLUGIN_IS_NULL. Every listener call in this
        // method runs on the caller's thread.
        if (getPayService() == null) {
            if (listener != null) {
                listener.onPayFailed(ZeusCode.CODE_PAY_PLUGIN_IS_NULL, "pay plugin is null");
            }
            return;
        }
        getPayService().pay(params, listener);
    }

    public void queryPayOrderInfo(final OnQueryPayOrderListener listener) {
        if (getPayService() == null) {
            if (listener != null) {
                listener.onQueryFailed(ZeusCode.CODE_PAY_PLUGIN_IS_NULL, "pay plugin is null");
            }
            return;
        }
        getPayService().queryPayOrderInfo(new OnQueryPayOrderInfoListener() {
            @Override
            public void onQuerySuccess(List<ChannelPayResult> resultList) {
                // A null result list gives an empty list, not a failure. Price is not among the
                // fields copied into PayOrderInfo.
                final List<PayOrderInfo> list = new ArrayList<>();
                if (resultList != null) {
                    for (ChannelPayResult result : resultList) {
                        PayOrderInfo info = new PayOrderInfo();
                        info.setOrderId(result.getOrderId());
                        info.setZeusOrderId(result.getZeusOrderId());
                        info.setChannelOrderId(result.getChannelOrderId());
                        info.setProductId(result.getProductId());
                        info.setProductName(result.getProductName());
                        info.setDeveloperPayload(result.getDeveloperPayload());
                        list.add(info);
                    }
                }
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onQuerySuccess(list);
                        }
                    }
                });
            }

            @Override
            public void onQueryFailed(final int code, final String msg) {
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // The channel's own code and message are folded into the message text,
                            // and the game always receives CODE_QUERY_PAY_ORDER_FAILED as the
                            // code.
                            listener.onQueryFailed(ZeusCode.CODE_QUERY_PAY_ORDER_FAILED, "code=" + code + ",msg=" + msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * A delivered order is consumed at the channel and dropped from the order cache and the
     * pending records.
     */
    public void reportOrderComplete(final PayOrderInfo payOrderInfo, boolean isConsume) {
        // The channel is told about completion even when isConsume is false or the info is null.
        // Only a consumed, non-null order is also removed from the cache and has its pending
        // record deleted.
        if (getPayService() != null) {
            getPayService().reportOrderComplete(payOrderInfo, isConsume);
        }
        if (isConsume && payOrderInfo != null) {
            PayOrderCache.removeOrder(payOrderInfo);
            ZeusSDK.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Looked up by zeus order id in posted work; when no record is found, the
                    // deletion is skipped.
                    PendingPayRecord record = PayRecordDao.getInstance().findPendingRecord(payOrderInfo.getZeusOrderId());
                    if (record != null) {
                        PayRecordDao.getInstance().deletePendingRecord(record);
                    }
                }
            });
        }
    }

    /**
     * The game config's pay platform; needs no service, so dialogs may ask before the services
     * exist.
     */
    public String getChannel() {
        return ZeusSDK.getInstance().getPayPlatform();
    }

    public String getDefaultPayPlatform() {
        // getPayService is called twice, and both calls return the same cached service once one
        // has been found.
        return getPayService() == null ? null : getPayService().getPayPlatform();
    }

    /**
     * Game product ids mapped to the channel's own, from the asset zeus_pay_product_ids (a JSON
     * list of ProductIdInfo); entries of other channels are left out.
     */
    public synchronized List<ProductIdInfo> getProductIdInfos() {
        if (productIdInfos == null) {
            productIdInfos = new ArrayList<>();
            String text = ZeusSDK.getInstance().parseAssetsFile(PRODUCT_ID_ASSET);
            if (!TextUtils.isEmpty(text)) {
                String platform = getDefaultPayPlatform();
                for (ProductIdInfo info : JSON.parseArray(text, ProductIdInfo.class)) {
                    // Entries with no sdkName apply to every channel, and entries naming another
                    // platform are dropped. With no service the platform is null, so only the
                    // unnamed entries are kept.
                    if (TextUtils.isEmpty(info.getSdkName()) || info.getSdkName().equals(platform)) {
                        productIdInfos.add(info);
                    }
                }
            }
        }
        return productIdInfos;
    }

    /**
     * Adds the paid amount in yuan to the anti-addiction total, so a price of 1200 fen adds 12.0.
     */
    public void recordPayResult(ChannelPayResult payResult) {
        LogUtils.d(TAG, "[pay result] " + payResult);
        IndulgenceManager.addPayAmount(payResult.getPrice() / 100f);
    }

    /**
     * Sends the stored order of orderId to the SDK server.
     */
    public void uploadPayOrderInfo(final String orderId, final RequestCallback callback) {
        ZeusSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                PendingPayRecord record = PayRecordDao.getInstance().findPendingRecord(orderId);
                // A missing record sends -1 to the callback from the posted work, without
                // switching to the main thread.
                if (record == null) {
                    if (callback != null) {
                        callback.onFailed(-1, "order not found: " + orderId);
                    }
                    return;
                }
                // The record is turned into JSON through its getters, and then the app id, channel
                // id and platform are added. A record field with one of those names would be
                // overwritten.
                JSONObject body = JSON.parseObject(JSON.toJSONString(record));
                body.put("appId", ZeusSDK.getInstance().getAppId());
                body.put("channelId", ZeusSDK.getInstance().getChannelId());
                body.put("payPlatform", getDefaultPayPlatform());
                RequestProxy.sendPostRequest2(RequestProxy.getUrlByKey("pay/upload_order"), body.toJSONString(), RequestProxy.getExtraHeader(), callback);
            }
        });
    }
}
