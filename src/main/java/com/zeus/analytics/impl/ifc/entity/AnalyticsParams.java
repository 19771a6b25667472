/*
 * Wraps a string-to-string map and reads values back as typed primitives. A getter returns false
 * or zero when the key is missing, holds null or fails the NumberUtils format check. The map is
 * copied at construction, so later changes to the caller's map are not seen, and nothing adds
 * entries afterwards.
 */
package com.zeus.analytics.impl.ifc.entity;

import com.zeus.core.impl.utils.NumberUtils;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsParams {

    private Map<String, String> mParams = new HashMap<>();

    /**
     * A null map yields an empty instance in which every getter returns its default.
     */
    public AnalyticsParams(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                mParams.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public boolean contains(String name) {
        return mParams.containsKey(name);
    }

    public boolean getBoolean(String name) {
        String value = getString(name);
        // True only when the value passes NumberUtils.isBoolean and Boolean.parseBoolean accepts
        // it, ignoring case, e.g. "TRUE"; "yes" gives false.
        return value != null && NumberUtils.isBoolean(value) && Boolean.parseBoolean(value);
    }

    public byte getByte(String name) {
        String value = getString(name);
        return value != null && NumberUtils.isNumber(value) ? Byte.parseByte(value) : 0;
    }

    public double getDouble(String name) {
        String value = getString(name);
        return value != null && NumberUtils.isFloat(value) ? Double.parseDouble(value) : 0.0;
    }

    public float getFloat(String name) {
        String value = getString(name);
        return value != null && NumberUtils.isFloat(value) ? Float.parseFloat(value) : 0.0f;
    }

    public int getInt(String name) {
        String value = getString(name);
        return value != null && NumberUtils.isNumber(value) ? Integer.parseInt(value) : 0;
    }

    public long getLong(String name) {
        String value = getString(name);
        return value != null && NumberUtils.isNumber(value) ? Long.parseLong(value) : 0L;
    }

    public short getShort(String name) {
        String value = getString(name);
        return value != null && NumberUtils.isNumber(value) ? Short.parseShort(value) : 0;
    }

    public String getString(String name) {
        // A key mapped to null and an absent key both give null here; contains tells them apart.
        return mParams.containsKey(name) ? mParams.get(name) : null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            // Writes one key=value line per entry, each ending in a newline, in HashMap iteration
            // order, which is unspecified.
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
        }
        return builder.toString();
    }
}
