/*
 * Request outcome as raw response text, or a failure code and message.
 */
package com.zeus.core.impl.base.net;

public interface RequestCallback {

    void onSuccess(String result);

    void onFailed(int code, String msg);
}
