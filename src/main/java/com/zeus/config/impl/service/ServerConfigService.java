/*
 * Keeps one server endpoint's settings as a map of strings and answers typed reads from it. init
 * applies the last response saved in ZeusCache, so reads work before the network answers, and then
 * requests fresh values. A response that parses as a JSON object replaces the whole map and is
 * cached again. Subclasses supply only the endpoint key and any extra query text. Every read
 * converts the stored string, giving false, null or 0 when the value is missing or can't be
 * parsed.
 */
package com.zeus.config.impl.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.module.net.HttpRequestManager;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.log.api.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Key/value settings that the SDK server keeps for the game and channel. The last answer is
 * cached, so the values are there from the start; init asks the server again.
 */
abstract class ServerConfigService implements IService {

    /**
     * getClass makes the log tag show the concrete subclass's name.
     */
    private final String TAG = getClass().getName();

    /**
     * Concurrent map, since apply can run in a request callback while game code reads it. Values
     * are kept as strings, e.g. a JSON true becomes "true".
     */
    private final Map<String, String> values = new ConcurrentHashMap<>();

    /**
     * The server endpoint, e.g. "config/remote".
     */
    abstract String urlKey();

    /**
     * Query parameters after appId and channel, starting with '&', or "".
     */
    String extraQuery() {
        return "";
    }

    private String cacheKey() {
        // Slashes become underscores, e.g. "config/remote" gives "cache_config_remote", so each
        // subclass has its own cache entry.
        return "cache_" + urlKey().replace('/', '_');
    }

    @Override
    public void init(Context context) {
        // The cached answer goes in first so values exist at once; an empty cache leaves the map
        // empty.
        apply(ZeusCache.getInstance().getString(cacheKey()));
        fetch();
    }

    void fetch() {
        String url = HttpRequestManager.getUrlByKey(urlKey()) + "?appId=" + ZeusSDK.getInstance().getAppId()
                + "&channel=" + ZeusSDK.getInstance().getChannelName() + extraQuery();
        RequestProxy.sendGetRequest2(url, HttpRequestManager.getExtraHeader(), new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d(TAG, "[config loaded] " + result);
                // Only a response that parses is saved, so a bad reply keeps the previous cached
                // copy.
                if (apply(result)) {
                    ZeusCache.getInstance().saveString(cacheKey(), result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed request leaves both the map and the cache as they were.
                LogUtils.w(TAG, "[config load failed] code=" + code + ",msg=" + msg);
            }
        });
    }

    private boolean apply(String json) {
        // Null or empty input changes nothing and reports false.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject object = JSON.parseObject(json);
            // The map is replaced as a whole, so keys missing from the new answer disappear
            // instead of keeping old values.
            values.clear();
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                // Null values are dropped, so such a key reads as missing.
                if (entry.getValue() != null) {
                    values.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return true;
        } catch (Exception e) {
            LogUtils.w(TAG, "[bad config] " + json);
            return false;
        }
    }

    @Override
    public void destroy() {
        values.clear();
    }

    public boolean containsKey(String key) {
        // A null key is reported as missing and never reaches the map, since ConcurrentHashMap
        // rejects null keys.
        return key != null && values.containsKey(key);
    }

    public boolean getBoolean(String key) {
        // Only "true" in any letter case counts, e.g. "TRUE" is true but "1" or "yes" is false.
        return containsKey(key) && "true".equalsIgnoreCase(values.get(key));
    }

    public String getString(String key) {
        return containsKey(key) ? values.get(key) : null;
    }

    public byte[] getByteArray(String key) {
        String value = getString(key);
        // Gives the UTF-8 bytes of the stored text, not a decoded binary value.
        return value == null ? null : value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public double getDouble(String key) {
        try {
            // A missing key gives null, whose parse throws into the catch, so both missing and
            // unparsable values read as 0.
            return Double.parseDouble(getString(key));
        } catch (Exception e) {
            return 0;
        }
    }

    public float getFloat(String key) {
        // Narrowed from double, so any precision beyond float is lost.
        return (float) getDouble(key);
    }

    public long getLong(String key) {
        try {
            // Decimal text fails here, e.g. "1.5" reads as 0 from getLong even though getDouble
            // gives 1.5.
            return Long.parseLong(getString(key));
        } catch (Exception e) {
            return 0;
        }
    }

    public int getInt(String key) {
        // Narrowed from long, so out-of-range values wrap, e.g. "4294967297" gives 1.
        return (int) getLong(key);
    }
}
