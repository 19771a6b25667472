/*
 * getCityCode answers from ZeusCache. While the cache is empty it starts at most one background
 * request, and a successful response stores the code for later calls. The first call therefore
 * returns "", and callers see the code only once the response has arrived. sRequesting is the
 * guard shared between the calling thread and the callback.
 */
package com.zeus.core.impl.internal.device.location;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.module.net.HttpRequestManager;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.log.api.LogUtils;

/**
 * The city code of the device's network, which the SDK server resolves from the request's address
 * (endpoint core/cityCode). Cached; "" until known.
 */
public class CityCodeProvider {

    private static final String TAG = CityCodeProvider.class.getName();

    private static final String CACHE_KEY = "core_city_code";

    private static boolean sRequesting;

    public static String getCityCode() {
        String cityCode = ZeusCache.getInstance().getString(CACHE_KEY);
        if (TextUtils.isEmpty(cityCode)) {
            request();
        }
        // Returns the value read before any request was started, so this call never waits for the
        // network.
        return cityCode;
    }

    private static synchronized void request() {
        // Skips when a request is already in flight or the SDK has no Context yet; a later
        // getCityCode call retries.
        if (sRequesting || ZeusSDK.getInstance().getContext() == null) {
            return;
        }
        sRequesting = true;
        RequestProxy.sendGetRequest2(HttpRequestManager.getUrlByKey("core/cityCode"), HttpRequestManager.getExtraHeader(), new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                String cityCode = JSON.parseObject(result).getString("cityCode");
                // A body with no cityCode, or an empty one, leaves the cache empty, so the next
                // getCityCode asks again.
                if (!TextUtils.isEmpty(cityCode)) {
                    ZeusCache.getInstance().saveString(CACHE_KEY, cityCode);
                }
                sRequesting = false;
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.w(TAG, "[city code failed] code=" + code + ",msg=" + msg);
                sRequesting = false;
            }
        });
    }
}
