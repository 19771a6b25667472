/*
 * Reads an asset file, passes its text through CipherUtils.decrypt, Base64-decodes the result and
 * parses the JSON into string-to-string parameter maps. loadParams expects a JSON array of
 * objects. It fills the shared static sParamMap, keyed by each object's analyticsChannel value.
 * The two lookup overloads of getParams then read that map, so they return null before loadParams
 * has built it. The deprecated getParams(Context, String) expects a single JSON object and returns
 * its map directly without touching the shared state. Failures are logged as warnings and never
 * thrown to the caller.
 */
package com.zeus.analytics.impl.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.core.impl.internal.cipher.CipherUtils;
import com.zeus.core.impl.utils.Base64Utils;
import com.zeus.core.impl.utils.IoUtils;
import com.zeus.log.api.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AnalyticsParamsUtils {

    private static final String TAG = AnalyticsParamsUtils.class.getName();

    /**
     * Maps a channel name to that channel's parameters. It is null until loadParams decodes a
     * non-empty array, and each such call replaces it with a new map rather than merging into it.
     */
    private static Map<String, Map<String, String>> sParamMap;

    /**
     * 获取合集里指定渠道的参数
     */
    public static Map<String, String> getParams(AnalyticsChannel channel) {
        // Returns null for a null channel, an empty channel name, a map not yet loaded, or a name
        // with no stored entry.
        if (sParamMap != null && channel != null && !TextUtils.isEmpty(channel.getChannel())) {
            return sParamMap.get(channel.getChannel());
        } else {
            return null;
        }
    }

    /**
     * 获取合集里指定渠道的参数
     */
    public static Map<String, String> getParams(String channel) {
        // Same lookup keyed directly by name, with the same null cases.
        if (sParamMap != null && !TextUtils.isEmpty(channel)) {
            return sParamMap.get(channel);
        } else {
            return null;
        }
    }

    /**
     * 获取嵌入的参数
     */
    @Deprecated
    public static Map<String, String> getParams(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        InputStream is = null;
        ByteArrayOutputStream os = null;
        try {
            is = context.getAssets().open(fileName);
            os = new ByteArrayOutputStream();
            // The whole asset is copied into memory 1024 bytes at a time before any decoding
            // starts.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();

            // An empty file returns null before decryption is attempted.
            String jsonString = new String(os.toByteArray(), "UTF-8");
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }

            // The order matters: the stored text is first passed to CipherUtils.decrypt, and only
            // that output is Base64-decoded back into UTF-8 JSON.
            jsonString = CipherUtils.decrypt(jsonString);
            jsonString = new String(Base64Utils.decode(jsonString), "UTF-8");
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }

            JSONObject jsonObject = JSON.parseObject(jsonString);
            if (jsonObject == null) {
                return null;
            }

            Map<String, String> paramMap = new HashMap<String, String>();
            Set<Map.Entry<String, Object>> entrySet = jsonObject.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                // Every value is cast to String, so a number, boolean or nested object in the JSON
                // throws ClassCastException; the catch below logs it and the method returns null.
                paramMap.put(entry.getKey(), (String) entry.getValue());
            }
            return paramMap;
        } catch (Exception e) {
            // Any read, decrypt, decode, parse or cast failure ends here, so the caller sees null
            // rather than an exception.
            LogUtils.w(TAG, "[load analytics param exception] " + e.getMessage());
        } finally {
            IoUtils.close(os);
            IoUtils.close(is);
        }
        return null;
    }

    /**
     * 加载嵌入的参数
     */
    public static void loadParams(Context context, String fileName) {
        if (context == null
                || TextUtils.isEmpty(fileName)) {
            return;
        }
        InputStream is = null;
        ByteArrayOutputStream os = null;
        try {
            is = context.getAssets().open(fileName);
            os = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();

            String jsonString = new String(os.toByteArray(), "UTF-8");
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }

            jsonString = CipherUtils.decrypt(jsonString);
            jsonString = new String(Base64Utils.decode(jsonString), "UTF-8");
            LogUtils.d(TAG, "[zeus analytics params] " + jsonString);
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }

            // The top level must be a JSON array; an empty array returns early and leaves any
            // previously loaded map in place.
            JSONArray jsonArray = JSON.parseArray(jsonString);
            if (jsonArray == null || jsonArray.size() <= 0) {
                return;
            }
            // The old map is replaced before entries are added, so a failure partway through
            // leaves only the channels read up to that point.
            sParamMap = new HashMap<String, Map<String, String>>();
            for (int index = 0; index < jsonArray.size(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                // Null array elements are skipped and do not stop the loop.
                if (jsonObject == null) {
                    continue;
                }

                Map<String, String> paramMap = new HashMap<String, String>();

                String channel = null;
                Set<Map.Entry<String, Object>> entrySet = jsonObject.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    String key = entry.getKey();
                    String value = (String) entry.getValue();
                    paramMap.put(key, value);
                    // The analyticsChannel entry becomes the map key and also stays in the
                    // channel's own parameters, e.g. {"analyticsChannel":"a","k":"v"} is stored
                    // under "a" as {analyticsChannel=a, k=v}.
                    if ("analyticsChannel".equals(key)) {
                        channel = value;
                    }
                }
                // Objects without a non-empty analyticsChannel are dropped; a later object with
                // the same channel replaces the earlier one.
                if (!TextUtils.isEmpty(channel) && paramMap.size() > 0) {
                    sParamMap.put(channel, paramMap);
                }
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "[load analytics param exception] " + e.getMessage());
        } finally {
            IoUtils.close(os);
            IoUtils.close(is);
        }
    }
}
