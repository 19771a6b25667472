/*
 * Static helpers that move whole files of UTF-8 text. Both of them log failures and never throw: a
 * read reports failure as null and a write simply returns.
 */
package com.zeus.core.impl.common.storage;

import android.text.TextUtils;

import com.zeus.log.api.LogUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StoragePathHelper {

    private static final String TAG = StoragePathHelper.class.getName();

    /**
     * The file's text, trimmed, or null when there is none.
     */
    public static String readFile(String path) {
        // A null or empty path, a missing file or a directory all give null without touching the
        // disk.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            // Trimmed, so surrounding whitespace and newlines go, e.g. a file holding "abc\n"
            // reads as "abc".
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            LogUtils.w(TAG, "[readFile] " + path + " " + e);
            return null;
        }
    }

    /**
     * Writes the text, creating the parent directory.
     */
    public static void writeFile(String path, String content) {
        // A null or empty path or null content writes nothing; empty content still writes an empty
        // file.
        if (TextUtils.isEmpty(path) || content == null) {
            return;
        }
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is ignored; if it fails, the write below throws and the error
                // is logged.
                parent.mkdirs();
            }
            // With no options Files.write creates the file or truncates an existing one, replacing
            // all of its text.
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtils.w(TAG, "[writeFile] " + path + " " + e);
        }
    }
}
