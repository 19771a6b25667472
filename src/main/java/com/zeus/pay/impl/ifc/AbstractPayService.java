/*
 * Runs one in-app purchase at a time through a channel-specific subclass, reports analytics at
 * each stage, and answers the caller's listener once. pay() checks the network and the paying
 * flag, optionally asks the server for an order, and then startChannelPay writes a pending record
 * and calls the abstract pay(). Channel results go to handlePaySuccess, handlePayFailed or
 * handlePayCancel, and each of these clears paying before it acts, so the first result to arrive
 * wins. Late failures, late cancels and a return to the foreground with no result each trigger a
 * CheckOrderRequest, which can turn the outcome into a success. The fields paying, payInfo,
 * payListener and resumed are shared by all these paths and by QueryOrderResultTask.
 */
package com.zeus.pay.impl.ifc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusEventManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.core.impl.report.ReportHelper;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.impl.PayOrderCache;
import com.zeus.pay.impl.manager.PayManager;
import com.zeus.pay.impl.core.request.CheckOrderRequest;
import com.zeus.pay.impl.core.db.PayRecordDao;
import com.zeus.pay.impl.core.db.entity.PayRecord;
import com.zeus.pay.impl.core.db.entity.PendingPayRecord;
import com.zeus.pay.impl.internal.order.OrderIdGenerator;
import com.zeus.pay.impl.internal.order.ServerOrderHelper;
import com.zeus.pay.impl.internal.order.ServerOrderResult;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;
import com.zeus.pay.impl.ifc.entity.PayInfo;
import com.zeus.pay.impl.ifc.entity.ProductIdInfo;

import java.util.List;

/**
 * 渠道支付抽象接口
 */
public abstract class AbstractPayService implements IPayService {

    /**
     * Tag for every log line in this class and in QueryOrderResultTask.
     */
    static final String LOG_TAG = "com.zeus.pay.impl.ifc.AbstractPayService";

    /**
     * Listener of the open purchase, set in startChannelPay. It is nulled after its single
     * callback, so the payListener != null checks also mean the caller has not been answered yet.
     */
    private OnPayListener payListener;
    /**
     * Single-purchase guard: set in pay() and cleared first by every handler, so racing results
     * from the channel, check-order replies and the resume task settle the purchase only once. It
     * is package-private, so same-package subclasses can read it.
     */
    boolean paying;
    /**
     * Current purchase, kept after settlement; the handlers and the resume task compare its Zeus
     * order id with their own.
     */
    private PayInfo payInfo;
    /**
     * Starts true so that a check scheduled before any lifecycle callback is not blocked.
     */
    private boolean resumed = true;

    /**
     * Added in startChannelPay to notice the user coming back from the channel's payment screen
     * while no result has arrived.
     */
    private ActivityLifecycleAdapter lifecycleListener = new ActivityLifecycleAdapter() {

        @Override
        public void onResume() {
            resumed = true;
            // Schedules a check only while a purchase is open. The shared task gets the current
            // Zeus order id so that a run meant for an earlier order filters itself out.
            if (paying && payInfo != null && payListener != null) {//是否正在支付
                queryOrderTask.setOrderId(payInfo.getZeusOrderId());
                // Waits 3000 ms first, so the channel's own callback has a chance to arrive before
                // the server is asked.
                ZeusSDK.getInstance().runOnMainThread(queryOrderTask, 3000);
            }
        }

        @Override
        public void onPause() {
            // While false, a scheduled query task skips its check.
            resumed = false;
        }
    };

    /**
     * A single reused Runnable; scheduling it again overwrites orderId, so only the latest order
     * is checked.
     */
    private QueryOrderResultTask queryOrderTask = new QueryOrderResultTask();

    @Override
    public void pay(PayParams params, OnPayListener listener) {
        PayInfo info = new PayInfo();
        info.setPayParams(params);
        String orderId = params.getOrderId();
        // Uses the caller's order id when one is given and otherwise generates one from the app id
        // and channel id. This Zeus order id keys the pending record, the check-order requests and
        // the resume task.
        info.setZeusOrderId(TextUtils.isEmpty(orderId)
                ? OrderIdGenerator.generate(ZeusSDK.getInstance().getAppId(), ZeusSDK.getInstance().getChannelId())
                : orderId);
        // A null or empty payload becomes "", so it is stored and reported as an empty string.
        if (TextUtils.isEmpty(params.getDeveloperPayload())) {
            params.setDeveloperPayload("");
        }
        LogUtils.d(LOG_TAG, "[PayParams] " + JSON.toJSONString(params));
        // When offline it fails before any analytics or state change, so paying stays false and
        // the caller can retry at once.
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            String errorMsg = "msg=[支付失败，网络连接异常，请检查网络后重试]，PayParams=[" + params + "]";
            PayOrderCache.appendLog(errorMsg);
            if (listener != null) {
                listener.onPayFailed(12006, errorMsg);
            }
            return;
        }

        recordPayEvent(info, "zeus_call_pay");
        // A second call while a purchase is open is rejected and leaves that purchase's payInfo
        // and payListener untouched.
        if (paying) {
            //当前正在支付中
            String errorMsg = "msg=[已有订单正在支付中，请勿重复下单支付]，PayParams=[" + info.getPayParams() + "]";
            PayOrderCache.appendLog(errorMsg);
            if (listener != null) {
                listener.onPayFailed(12008, errorMsg);
            }
            recordPayEventWithDetail(info, "zeus_call_pay_failed", errorMsg);
        } else {
            // Set before the server or channel call, so a pay() re-entered from inside them is
            // rejected.
            paying = true;
            if (ZeusSDK.getInstance().isNeedOrderToServer()) {
                //优先请求服务器下单
                startServerOrder(info, listener);
            } else {
                //直接请求渠道支付
                startChannelPay(info, listener);
            }
        }
    }

    /**
     * Requests a server order, copies the server's extension into the PayInfo, then continues with
     * channel pay.
     */
    private void startServerOrder(PayInfo info, OnPayListener listener) {
        LogUtils.d(LOG_TAG, "[start order from server] ");
        recordPayEvent(info, "zeus_pay_order");
        ServerOrderHelper.requestOrder(info, new Callback<ServerOrderResult>() {

            @Override
            public void onSuccess(ServerOrderResult serverResult) {
                LogUtils.d(LOG_TAG, "[order to server success] continue to pay.");
                recordPayEvent(info, "zeus_pay_order_success");
                info.setExtension(serverResult.getExtension());
                //请求渠道支付
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        startChannelPay(info, listener);
                    }
                });
            }

            @Override
            public void onFailed(int code, String msg) {
                final String logMsg = "msg=[服务器下单失败]，PayInfo=[" + info + "],code=[" + code + "],msg=[" + msg + "]";
                LogUtils.e(LOG_TAG, logMsg);
                // Guarded by paying, so a server failure that arrives after the purchase was
                // settled elsewhere is only logged.
                if (paying) {
                    paying = false;
                    recordPayEventWithDetail(info, "zeus_pay_order_failed", logMsg);
                    ReportHelper.reportError(logMsg);
                    PayOrderCache.appendLog(logMsg);
                    ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onPayFailed(12007, logMsg);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The parameters shadow the fields and are copied into them below, so the handlers and the
     * resume task work on this purchase.
     */
    private void startChannelPay(PayInfo payInfo, OnPayListener payListener) {
        LogUtils.d(LOG_TAG, "[call channel pay] ");
        LogUtils.d(LOG_TAG, "[pay info] " + payInfo);
        // Added each time a channel payment starts, so resume checks apply from this point on.
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(lifecycleListener);

        ZeusEventManager.getInstance().onEvent(3, "call pay");

        this.payInfo = payInfo;
        this.payListener = payListener;

        // The pending record is written with status 1 before the channel is called, so an
        // interrupted purchase still leaves a row. handlePaySuccess later sets status 0, while
        // failure and cancel delete the row.
        PendingPayRecord pendingPayRecord = new PendingPayRecord();
        pendingPayRecord.setOrderId(payInfo.getPayParams().getOrderId());
        pendingPayRecord.setZeusOrderId(payInfo.getZeusOrderId());
        pendingPayRecord.setProductId(payInfo.getPayParams().getProductId());
        pendingPayRecord.setProductName(payInfo.getPayParams().getProductName());
        pendingPayRecord.setProductDesc(payInfo.getPayParams().getProductDesc());
        pendingPayRecord.setPayScene(payInfo.getPayParams().getPayScene());
        pendingPayRecord.setProductCategory(payInfo.getPayParams().getProductCategory());
        pendingPayRecord.setPrice(payInfo.getPayParams().getPrice());
        pendingPayRecord.setDeveloperPayload(payInfo.getPayParams().getDeveloperPayload());
        pendingPayRecord.setStatus(1);
        PayRecordDao.getInstance().insertPendingRecord(pendingPayRecord);
        recordPayEvent(payInfo, "channel_call_pay");

        // Maps the game's product id to the channel's SDK product id, using the first entry where
        // both ids are non-empty and the product id matches. For example, the entry {productId
        // "gold", sdkProductId "sku_gold"} with a request for "gold" gives extraProductId
        // "sku_gold"; with no match it stays unset.
        List<ProductIdInfo> productIds = PayManager.getInstance().getProductIdInfos();
        if (productIds != null) {
            for (ProductIdInfo info : productIds) {
                String productId = info.getProductId();
                String sdkProductId = info.getSdkProductId();
                if (!TextUtils.isEmpty(productId)
                        && !TextUtils.isEmpty(sdkProductId)
                        && productId.equals(payInfo.getPayParams().getProductId())) {
                    payInfo.setExtraProductId(sdkProductId);
                    break;
                }
            }
        }
        // Start of a 3000 ms window: a failure or cancel inside it is reported as is, and a later
        // one is checked with the server first.
        final long startTime = System.currentTimeMillis();
        // The subclass gets the field that was just set. Every channel outcome passes through this
        // listener into the handlers, and only the first to arrive while paying is true takes
        // effect.
        pay(this.payInfo, new OnChannelPayListener() {
            @Override
            public void onPaySuccess(ChannelPayResult result) {
                //是否开启二次验证
                if (ZeusStorageManager.getInstance().containsKey("iap_pay_result_check")
                        && ZeusStorageManager.getInstance().getBoolean("iap_pay_result_check")) {
                    // Verifies using the Zeus order id and product id taken from the channel
                    // result, not from payInfo.
                    new CheckOrderRequest(result.getZeusOrderId(), result.getProductId(), 10, new CheckOrderCallback() {
                        @Override
                        public void onSuccess(CheckOrderResult checkResult) {
                            //移除支付记录表
                            ZeusSDK.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    PayRecord record = PayRecordDao.getInstance().findRecord(result.getZeusOrderId());
                                    if (record != null) {
                                        PayRecordDao.getInstance().deleteRecord(record);
                                    }
                                }
                            });
                            //验证成功
                            result.setPrice(checkResult.getPayAmount());
                            handlePaySuccess(result);
                        }

                        @Override
                        public void onFailed(int checkCode, String errMsg) {
                            //二次验证失败，记录到支付表中
                            ZeusSDK.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (result != null && checkCode != -4) {
                                        PayRecord record = PayRecordDao.getInstance().findRecord(result.getZeusOrderId());
                                        if (record == null) {
                                            record = new PayRecord();
                                            record.setZeusOrderId(result.getZeusOrderId());
                                            record.setProductId(result.getProductId());
                                            record.setProductName(result.getProductName());
                                            record.setPrice(result.getPrice());
                                            record.setQueryCount(1);
                                            PayRecordDao.getInstance().insertRecord(record);
                                        } else {
                                            record.setQueryCount(record.getQueryCount() + 1);
                                            PayRecordDao.getInstance().updateRecord(record);
                                        }
                                    }
                                }
                            });
                            // The caller gets a failure with code -4 even though the channel
                            // reported success.
                            handlePayFailed(-4, "收到渠道返回支付成功，但再次查询未查到订单信息");
                        }
                    }).execute(true);
                } else {
                    handlePaySuccess(result);
                }
            }

            @Override
            public void onPayFailed(int platCode, String platMsg) {
                // Code 9999, or any failure inside the window, is passed straight on. For example,
                // a failure at 1200 ms is reported as is, while one at 5000 ms first asks the
                // server.
                if (platCode == 9999 || System.currentTimeMillis() - startTime < 3000) {
                    //直接回调失败
                    handlePayFailed(platCode, platMsg);
                    return;
                }
                // Reads payInfo through the field when the callback runs. If the server finds the
                // order, a success result is built from the request parameters.
                new CheckOrderRequest(AbstractPayService.this.payInfo.getZeusOrderId(), AbstractPayService.this.payInfo.getPayParams().getProductId(), 2, new CheckOrderCallback() {
                    @Override
                    public void onSuccess(CheckOrderResult checkResult) {
                        ChannelPayResult result = new ChannelPayResult();
                        result.setOrderId(AbstractPayService.this.payInfo.getPayParams().getOrderId());
                        result.setZeusOrderId(AbstractPayService.this.payInfo.getZeusOrderId());
                        result.setChannelOrderId(AbstractPayService.this.payInfo.getChannelOrderId());
                        result.setProductId(AbstractPayService.this.payInfo.getPayParams().getProductId());
                        result.setProductName(AbstractPayService.this.payInfo.getPayParams().getProductName());
                        result.setDeveloperPayload(AbstractPayService.this.payInfo.getPayParams().getDeveloperPayload());
                        // The amount reported is the server's paid amount, not the requested
                        // price.
                        result.setPrice(checkResult.getPayAmount());
                        handlePaySuccess(result);
                    }

                    @Override
                    public void onFailed(int checkCode, String errMsg) {
                        // The caller gets the channel's original code and message, not the
                        // check's.
                        handlePayFailed(platCode, platMsg);
                    }
                }).execute(true);
            }

            @Override
            public void onPayCancel() {
                // A cancel inside the 3000 ms window is reported directly with -2.
                if (System.currentTimeMillis() - startTime < 3000) {
                    handlePayCancel(-2, "收到渠道返回支付取消");
                    return;
                }
                //触发支付结果检测逻辑
                new CheckOrderRequest(AbstractPayService.this.payInfo.getZeusOrderId(), AbstractPayService.this.payInfo.getPayParams().getProductId(), 2, new CheckOrderCallback() {
                    @Override
                    public void onSuccess(CheckOrderResult checkResult) {
                        ChannelPayResult result = new ChannelPayResult();
                        result.setOrderId(AbstractPayService.this.payInfo.getPayParams().getOrderId());
                        result.setZeusOrderId(AbstractPayService.this.payInfo.getZeusOrderId());
                        result.setChannelOrderId(AbstractPayService.this.payInfo.getChannelOrderId());
                        result.setProductId(AbstractPayService.this.payInfo.getPayParams().getProductId());
                        result.setProductName(AbstractPayService.this.payInfo.getPayParams().getProductName());
                        result.setDeveloperPayload(AbstractPayService.this.payInfo.getPayParams().getDeveloperPayload());
                        result.setPrice(checkResult.getPayAmount());
                        handlePaySuccess(result);
                    }

                    @Override
                    public void onFailed(int checkCode, String errMsg) {
                        handlePayCancel(-3, "收到渠道返回支付取消，再次查询未查到订单信息");
                    }
                }).execute(true);
            }
        });
    }

    /**
     * Same event with an empty detail.
     */
    private void recordPayEvent(PayInfo info, String payEvent) {
        recordPayEventWithDetail(info, payEvent, "");
    }

    /**
     * Builds a PayEvent from the request parameters, the Zeus, game and channel order ids and the
     * payload, with the buy count fixed at 1, and hands it to ChannelPayAnalytics. It is final, so
     * subclasses can call it but not override it.
     */
    final void recordPayEventWithDetail(PayInfo info, String payEvent, String errorMsg) {
        PayEvent event = new PayEvent();
        event.setPayPlatform(getPayPlatform());
        event.setPayEvent(payEvent);
        event.setPayScene(info.getPayParams().getPayScene());
        event.setProductCategory(info.getPayParams().getProductCategory());
        event.setProductName(info.getPayParams().getProductName());
        event.setProductId(info.getPayParams().getProductId());
        event.setProductDesc(info.getPayParams().getProductDesc());
        event.setPrice(info.getPayParams().getPrice());
        event.setBuyNum(1);
        event.setZeusOrderId(info.getZeusOrderId());
        event.setGameOrderId(info.getPayParams().getOrderId());
        // Carries whatever channel order id the PayInfo holds; handlePaySuccess sets it from the
        // channel result before the success events are sent.
        event.setChannelOrderId(info.getChannelOrderId());
        event.setExtraMessage(info.getPayParams().getDeveloperPayload());
        event.setDetail(errorMsg);
        ChannelPayAnalytics.analytics(event);
    }

    /**
     * Settles a successful purchase and does nothing if paying was already cleared.
     */
    private void handlePaySuccess(final ChannelPayResult payResult) {
        LogUtils.d(LOG_TAG, "[onPaySuccess] " + payResult);
        if (paying) {
            paying = false;

            // Set before the events below, so channel_pay_success and zeus_pay_success carry the
            // channel order id.
            payInfo.setChannelOrderId(payResult.getChannelOrderId());

            ZeusSDK.getInstance().saveFirstPayTime();

            // A price of 0 or below is replaced by the requested price; for example, a check
            // amount of 0 on a request of 600 is reported as 600.
            if (payResult.getPrice() <= 0) {
                payResult.setPrice(payInfo.getPayParams().getPrice());
            }
            if (TextUtils.isEmpty(payResult.getPayPlat())) {
                payResult.setPayPlat(PayManager.getInstance().getDefaultPayPlatform());
            }
            //缓存支付结果数据
            PayManager.getInstance().recordPayResult(payResult);
            recordPayEvent(payInfo, "channel_pay_success");
            ZeusEventManager.getInstance().onEvent(6, "pay success");
            // Unlike failure and cancel, success keeps the pending row: it marks it status 0 and
            // adds the channel order id.
            PendingPayRecord pendingPayRecord = PayRecordDao.getInstance().findPendingRecord(payResult.getZeusOrderId());
            if (pendingPayRecord != null) {
                pendingPayRecord.setChannelOrderId(payResult.getChannelOrderId());
                pendingPayRecord.setStatus(0);//支付完成
                PayRecordDao.getInstance().updatePendingRecord(pendingPayRecord);
            }
            // The order is cached and the listener is called on the main thread, then the listener
            // is nulled so it gets only one callback.
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    final PayOrderInfo orderInfo = new PayOrderInfo();
                    orderInfo.setOrderId(payResult.getOrderId());
                    orderInfo.setZeusOrderId(payResult.getZeusOrderId());
                    orderInfo.setChannelOrderId(payResult.getChannelOrderId());
                    orderInfo.setProductId(payResult.getProductId());
                    orderInfo.setProductName(payResult.getProductName());
                    orderInfo.setDeveloperPayload(payResult.getDeveloperPayload());
                    PayOrderCache.cacheOrder(orderInfo);
                    recordPayEvent(payInfo, "zeus_pay_success");
                    if (payListener != null) {
                        payListener.onPaySuccess(orderInfo);
                        payListener = null;
                    }
                }
            });
        }
    }

    /**
     * Settles a cancel by deleting the pending row. The callers pass -1, -2 or -3, and since
     * onPayCancel takes no arguments, these codes reach only the logs and analytics.
     */
    private void handlePayCancel(int platCode, String platMsg) {
        // Built before the paying check, so a duplicate cancel that is ignored is still logged.
        final String logMsg = "msg=[onPayCancel，PlatCode=" + platCode + "，PlatMsg=" + platMsg + "]，PayInfo=[" + payInfo + "]";
        LogUtils.d(LOG_TAG, logMsg);
        if (paying) {
            paying = false;
            recordPayEventWithDetail(payInfo, "zeus_pay_cancel", logMsg);
            ZeusEventManager.getInstance().onEvent(4, "pay cancel");
            PendingPayRecord pendingPayRecord = PayRecordDao.getInstance().findPendingRecord(payInfo.getZeusOrderId());
            if (pendingPayRecord != null) {
                PayRecordDao.getInstance().deletePendingRecord(pendingPayRecord);
            }
            PayOrderCache.appendLog("msg=[支付取消，检测到有未完成支付订单，请清除记录后重新测试，PlatCode=" + platCode + "，PlatMsg=" + platMsg + "]，PayParams=[" + payInfo.getPayParams() + "]");
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (payListener != null) {
                        payListener.onPayCancel();
                        payListener = null;
                    }
                }
            });
        }
    }

    /**
     * Settles a failure. The listener always receives 12003, and the channel's code appears only
     * inside the message.
     */
    private void handlePayFailed(int platCode, String platMsg) {
        final String logMsg = "msg=[渠道支付失败，PlatCode=" + platCode + "，PlatMsg=" + platMsg + "]，PayInfo=[" + payInfo + "]";
        LogUtils.w(LOG_TAG, logMsg);
        if (paying) {
            paying = false;
            recordPayEventWithDetail(payInfo, "zeus_pay_failed", logMsg);
            ZeusEventManager.getInstance().onEvent(5, "pay failed");
            //收集报错信息
            ReportHelper.reportError(logMsg);

            PendingPayRecord pendingPayRecord = PayRecordDao.getInstance().findPendingRecord(payInfo.getZeusOrderId());
            if (pendingPayRecord != null) {
                PayRecordDao.getInstance().deletePendingRecord(pendingPayRecord);
            }
            PayOrderCache.appendLog("msg=[支付失败，检测到有未完成支付订单，请清除记录后重新测试，PlatCode=" + platCode + "，PlatMsg=" + platMsg + "]，PayParams=[" + payInfo.getPayParams() + "]");
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (payListener != null) {
                        payListener.onPayFailed(12003, logMsg);
                        payListener = null;
                    }
                }
            });
        }
    }

    /**
     * Per-channel payment, started with the fields already set; its results must come back through
     * the given listener to reach the handlers.
     */
    public abstract void pay(PayInfo payInfo, OnChannelPayListener listener);

    /**
     * Finds a payment that completed without a channel callback. It runs 3000 ms after onResume,
     * re-checks after another 2000 ms on the main thread, then queries the server.
     */
    class QueryOrderResultTask implements Runnable {

        private String orderId;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void run() {
            LogUtils.d(LOG_TAG, "[QueryOrderResultTask run] " + orderId);
            // The order id comparison drops a run meant for an earlier order, and resumed skips
            // the run if the app went to the background again.
            if (resumed && paying && payInfo != null && payInfo.getZeusOrderId().equals(orderId) && payListener != null) {
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        //再次检测
                        if (resumed && paying && payInfo != null && payInfo.getZeusOrderId().equals(orderId) && payListener != null) {
                            LogUtils.d(LOG_TAG, "[QueryOrderResultTask queryOrderResult] " + orderId);
                            new CheckOrderRequest(payInfo.getZeusOrderId(), payInfo.getPayParams().getProductId(), 1, new CheckOrderCallback() {
                                @Override
                                public void onSuccess(CheckOrderResult checkResult) {
                                    // Checked again when the reply arrives, since the purchase may
                                    // have been settled meanwhile; resumed is not required here.
                                    if (paying && payInfo != null && payInfo.getZeusOrderId().equals(orderId) && payListener != null) {
                                        ChannelPayResult result = new ChannelPayResult();
                                        result.setOrderId(payInfo.getPayParams().getOrderId());
                                        result.setZeusOrderId(payInfo.getZeusOrderId());
                                        result.setChannelOrderId(payInfo.getChannelOrderId());
                                        result.setProductId(payInfo.getPayParams().getProductId());
                                        result.setProductName(payInfo.getPayParams().getProductName());
                                        result.setDeveloperPayload(payInfo.getPayParams().getDeveloperPayload());
                                        result.setPrice(checkResult.getPayAmount());
                                        handlePaySuccess(result);
                                    }
                                }

                                @Override
                                public void onFailed(int checkCode, String errMsg) {
                                    // An order not found is treated as a cancel with -1, except
                                    // when getPayPlatform() is "migu", where the purchase stays
                                    // open to wait for the channel's callback.
                                    if (paying && payInfo != null && payInfo.getZeusOrderId().equals(orderId) && payListener != null && !"migu".equals(getPayPlatform())) {
                                        handlePayCancel(-1, "触发未收到支付结果检测逻辑，未查询到订单信息");
                                    }
                                }
                            }).execute(false);
                        }
                    }
                }, 2000);
            }
        }
    }

}
