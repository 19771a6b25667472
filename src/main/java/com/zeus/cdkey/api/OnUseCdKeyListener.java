/*
 * Outcome of a gift-code redemption: the granted result, or a failure code and message.
 */
package com.zeus.cdkey.api;

public interface OnUseCdKeyListener {

    /**
     * @param result what the code grants
     */
    void onSuccess(String result);

    void onFailed(int code, String msg);
}
