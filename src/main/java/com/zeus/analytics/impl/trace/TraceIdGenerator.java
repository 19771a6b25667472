/*
 * Builds a trace id once per instance and returns the cached value afterwards. On the first call
 * it concatenates a fixed prefix with the SDK's app key, channel id and AID, the current time to
 * the second and a random UUID. It then replaces that text with its MD5 digest in lowercase hex.
 * If hashing fails, a random UUID is used instead.
 */
package com.zeus.analytics.impl.trace;

import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.UUIDUtils;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceIdGenerator implements TraceIdProvider {

    /**
     * Cached after the first call; getTraceId is synchronized, so concurrent first calls build it
     * only once.
     */
    private String traceId;

    /**
     * Returns null when the digest fails, and getTraceId treats that null as the cue for its
     * fallback.
     */
    private static String md5Hex(String msg) {
        String hex = null;
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            md.reset();
            md.update(msg.getBytes("UTF-8"));
            hex = toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hex;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder buffer = new StringBuilder();
        // Each byte is masked to 0–255 and padded to two digits, e.g. 0x0a gives "a", which
        // becomes "0a". A 16-byte MD5 digest therefore yields 32 characters.
        for (int i = 0; i < bytes.length; i++) {
            String byteHex = Integer.toHexString(bytes[i] & 0xFF);
            if (byteHex.length() == 1) {
                buffer.append("0");
            }
            buffer.append(byteHex);
        }
        return buffer.toString().toLowerCase();
    }

    @Override
    public synchronized String getTraceId() {
        if (TextUtils.isEmpty(traceId)) {
            // The timestamp part uses the device's default locale.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            traceId = new StringBuilder()
                    .append("traceId")
                    .append(ZeusSDK.getInstance().getAppKey())
                    .append(ZeusSDK.getInstance().getChannelId())
                    .append(ZeusSDK.getInstance().getAID())
                    .append(formatter.format(new Date()))
                    .append(UUIDUtils.randomUUID()).toString();
            traceId = md5Hex(traceId);
        }
        // md5 failed: fall back to a random UUID
        if (TextUtils.isEmpty(traceId)) {
            traceId = UUIDUtils.randomUUID();
        }
        return traceId.toLowerCase();
    }
}
