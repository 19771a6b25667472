/*
 * Immutable holder for the extension string that ServerOrderHelper reads from the create-order
 * answer; it is null when the answer lacks that field.
 */
package com.zeus.pay.impl.internal.order;

/**
 * The server's answer to an order; its extension goes to the channel with the pay info.
 */
public class ServerOrderResult {

    private final String extension;

    public ServerOrderResult(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }
}
