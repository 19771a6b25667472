/*
 * Process-wide payment facade that checks purchase parameters before handing calls to a backend.
 * On first use, getInstance builds one ZeusPay, which looks up the implementation class by name
 * through ZeusApiImplManager and falls back to DefaultPlatformImpl when none is returned. The pay
 * method validates PayParams in a fixed order and reports the first failure to the listener. The
 * other methods log and delegate directly, with no validation.
 */
package com.zeus.pay.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zeus.core.api.ZeusApiImplManager;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.defaultimpl.DefaultPlatformImpl;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;

public class ZeusPay implements IZeusPay {

    private static final String TAG = ZeusPay.class.getName();
    /**
     * Volatile so that a thread passing the unsynchronized null check never sees a partly
     * constructed instance.
     */
    private static volatile IZeusPay sInstance;
    private static final Object LOCK = new Object();
    /**
     * Fully qualified class name used to look up the backend; keep it in step with the
     * implementation's real package and name.
     */
    private static final String I_ZEUS_PAY = "com.zeus.pay.impl.ZeusPayImpl";
    private IZeusPay mZeusPay;

    private ZeusPay() {
        // The cast assumes the object returned for this name implements IZeusPay; a null result is
        // replaced by the default implementation below.
        mZeusPay = (IZeusPay) ZeusApiImplManager.getApiImplObject(I_ZEUS_PAY);
        if (mZeusPay == null) {
            mZeusPay = new DefaultPlatformImpl();
        }
        Log.d(TAG, "[IZeusPay] " + mZeusPay);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each building one.
     */
    public static IZeusPay getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new ZeusPay();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void gameReceivePaySuccess(PayOrderInfo payOrderInfo) {
        Log.d(TAG, "[gameReceivePaySuccess] " + payOrderInfo);
        if (mZeusPay != null) {
            mZeusPay.gameReceivePaySuccess(payOrderInfo);
        }
    }

    @Override
    public void pay(final Activity activity, final PayParams payParams, final OnPayListener onPayListener) {
        Log.d(TAG, "[pay] PayParams=" + payParams + "，OnPayListener=" + onPayListener);
        // Validation and delegation run inside the Runnable passed to runOnMainThread, so the
        // parameters and listener are final to be captured; every failure is reported from there
        // and never thrown.
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (payParams != null) {
                    // Checks stop at the first failure. TextUtils.isEmpty is true for null or "",
                    // so the matches calls further down are never made on a null string.
                    if (TextUtils.isEmpty(payParams.getProductId())) {
                        if (onPayListener != null) {
                            onPayListener.onPayFailed(12004, "支付参数错误，productId不可为空.");
                        }
                    } else if (!payParams.getProductId().matches("[0-9]+")) {
                        if (onPayListener != null) {
                            onPayListener.onPayFailed(12004, "支付参数错误，productId非纯数字.");
                        }
                    } else if (TextUtils.isEmpty(payParams.getProductName())) {
                        if (onPayListener != null) {
                            onPayListener.onPayFailed(12004, "支付参数错误，productName不可为空.");
                        }
                    } else if (payParams.getProductName().matches(".*[\\#\\'\\&\\/\\?\\$\\^\\*\\:）（\\<\\>\\,\\\\\\|\\%\\+\\!\\-\\=\\)\\(\\@\\`·、\\.\\;\\}\\{\\[\\]\\ ]+.*")) {
                        if (onPayListener != null) {
                            onPayListener.onPayFailed(12004, "支付参数错误，productName包含特殊字符.");
                        }
                    } else if (TextUtils.isEmpty(payParams.getProductDesc())) {
                        if (onPayListener != null) {
                            onPayListener.onPayFailed(12004, "支付参数错误，productDesc不可为空.");
                        }
                    } else if (payParams.getProductDesc().matches(".*[\\#\\'\\&\\/\\?\\$\\^\\*\\:）（\\<\\>\\,\\\\\\|\\%\\+\\!\\-\\=\\)\\(\\@\\`·、\\.\\;\\}\\{\\[\\]\\ ]+.*")) {
                        if (onPayListener != null) {
                            onPayListener.onPayFailed(12004, "支付参数错误，productDesc包含特殊字符.");
                        }
                    } else if (payParams.getPrice() <= 0) {
                        if (onPayListener != null) {
                            onPayListener.onPayFailed(12004, "支付参数错误，price必须大于0.");
                        }
                    } else if ((!TextUtils.isEmpty(payParams.getOrderId()))
                            && (!payParams.getOrderId().matches("[0-9a-zA-Z_]+"))) {
                        if (onPayListener != null) {
                            onPayListener.onPayFailed(12004, "支付参数错误，orderId只可以包含数字、英文字母大小写和下划线.");
                        }
                    } else if ((!TextUtils.isEmpty(payParams.getOrderId()))
                            && payParams.getOrderId().length() > 32) {
                        if (onPayListener != null) {
                            onPayListener.onPayFailed(12004, "支付参数错误，orderId长度不能超过32个字符.");
                        }
                    } else if ((!TextUtils.isEmpty(payParams.getDeveloperPayload()))
                            && payParams.getDeveloperPayload().length() > 64) {
                        if (onPayListener != null) {
                            onPayListener.onPayFailed(12004, "支付参数错误，developerPayload长度不能超过64个字符.");
                        }
                    } else if (mZeusPay != null) {
                        mZeusPay.pay(activity, payParams, onPayListener);
                    } else {
                        if (onPayListener != null) {
                            onPayListener.onPayFailed(12003, "Not found pay impl.");
                        }
                    }
                } else {
                    if (onPayListener != null) {
                        onPayListener.onPayFailed(12004, "payParams is null.");
                    }
                }
            }
        });
    }

    @Override
    public void queryPayOrderInfo(OnQueryPayOrderListener queryPayOrderListener) {
        Log.d(TAG, "[queryPayOrderInfo] ");
        if (mZeusPay != null) {
            mZeusPay.queryPayOrderInfo(queryPayOrderListener);
        }
    }

    @Override
    public void reportOrderComplete(PayOrderInfo payOrderInfo, boolean isConsume) {
        Log.d(TAG, "[reportOrderComplete] " + payOrderInfo);
        if (mZeusPay != null) {
            mZeusPay.reportOrderComplete(payOrderInfo, isConsume);
        }
    }

}
