/*
 * Generic result callback: a typed value on success, or a code and message.
 */
package com.zeus.core.impl.base.net;

public interface Callback<T> {

    void onSuccess(T result);

    void onFailed(int code, String msg);
}
