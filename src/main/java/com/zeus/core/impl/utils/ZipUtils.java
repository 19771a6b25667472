/*
 * Compresses and decompresses whole byte arrays in memory using the GZIP format.
 */
package com.zeus.core.impl.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class ZipUtils {
    /**
     * The stream is closed before toByteArray because closing a GZIPOutputStream writes the
     * remaining compressed data and the trailer; reading the buffer earlier gives incomplete
     * output. Exceptions from write reach the caller.
     */
    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gos = null;
        try {
            gos = new GZIPOutputStream(baos);
            gos.write(data);
        } finally {
            IoUtils.close(gos);
        }
        return baos.toByteArray();
    }

    /**
     * Returns null for null or empty input and for any IOException, such as data that is not GZIP,
     * so callers cannot tell these cases apart. Reads in 256-byte chunks until end of stream.
     */
    public static byte[] unGzip(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        try (GZIPInputStream gis = new GZIPInputStream(bais)) {
            byte[] buf = new byte[256];
            int len;
            while ((len = gis.read(buf)) >= 0) {
                baos.write(buf, 0, len);
            }
        } catch (IOException e) {
            return null;
        }
        return baos.toByteArray();
    }
}
