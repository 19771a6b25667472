/*
 * Called when the user agrees to the privacy policy; no decline callback is declared.
 */
package com.zeus.core.impl.base;

public interface PrivatePolicyCallback {

    void onPrivacyPolicyAgree();
}
