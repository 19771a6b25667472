/*
 * Reads text assets bundled with the app. parseAssetsFile loads one asset whole as UTF-8 and
 * closes the stream through IoUtils. The key-value parser builds on it: it can first hand the
 * trimmed text to CipherUtils for decryption, then splits the text into lines and turns each
 * "key=value" line into a map entry. Every failure ends as null or an empty map rather than an
 * exception.
 */
package com.zeus.core.impl.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.impl.internal.cipher.CipherUtils;
import com.zeus.log.api.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileUtils {

    private static final String TAG = FileUtils.class.getName();

    /**
     * The whole asset as UTF-8 text, or null when it can't be read.
     */
    public static String parseAssetsFile(Context context, String file) {
        if (context == null || TextUtils.isEmpty(file)) {
            return null;
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(file);
            // Bytes are gathered first and decoded once at the end, so a multi-byte UTF-8
            // character split across two 4096-byte reads stays whole.
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return new String(os.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.w(TAG, "[parseAssetsFile] " + file + " " + e);
            return null;
        } finally {
            IoUtils.close(is);
        }
    }

    public static Map<String, String> parseAssetsKeyValueConfigFile(Context context, String file) {
        return parseAssetsKeyValueConfigFile(context, file, false);
    }

    /**
     * Reads "key=value" lines in the file's order (the service table's order counts); blank lines
     * and lines starting with '#' are skipped. An encrypted file is first decrypted as a whole
     * through CipherUtils. A missing file gives an empty map.
     */
    public static Map<String, String> parseAssetsKeyValueConfigFile(Context context, String file, boolean encrypt) {
        Map<String, String> map = new LinkedHashMap<>();
        String text = parseAssetsFile(context, file);
        if (!TextUtils.isEmpty(text) && encrypt) {
            text = CipherUtils.decrypt(text.trim());
        }
        if (TextUtils.isEmpty(text)) {
            return map;
        }
        // The pattern splits on both \n and \r\n line endings.
        for (String line : text.split("\r?\n")) {
            String item = line.trim();
            int index = item.indexOf('=');
            // index <= 0 drops lines without '=' and lines whose key would be empty, such as "=x".
            if (item.isEmpty() || item.startsWith("#") || index <= 0) {
                continue;
            }
            // Only the first '=' splits, so "a = b=c" gives key "a" and value "b=c". A repeated
            // key keeps its first position in the map but takes the later value.
            map.put(item.substring(0, index).trim(), item.substring(index + 1).trim());
        }
        return map;
    }
}
