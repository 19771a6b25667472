package com.zeus.downloader.stream;

import java.io.IOException;

/**
 * Sink for downloaded bytes, able to reposition and resize the target.
 */
public interface FileDownloadOutputStream {

    /**
     * Write {@code count} bytes from {@code buffer} starting at {@code offset}.
     *
     * @throws IOException if an I/O error occurs.
     */
    void write(byte[] buffer, int offset, int count) throws IOException;

    /**
     * Closes this stream.
     *
     * @throws IOException if an I/O error occurs.
     */
    void close() throws IOException;

    /**
     * Pushes buffered bytes out and forces them to storage.
     */
    void flushAndSync() throws IOException;

    /**
     * Unlike write, seek and setLength may also throw IllegalAccessException.
     */
    void seek(final long offset) throws IOException, IllegalAccessException;

    void setLength(final long totalLength) throws IOException, IllegalAccessException;
}
