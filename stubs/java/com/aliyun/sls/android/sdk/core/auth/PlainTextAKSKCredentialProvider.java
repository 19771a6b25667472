/*
 * Stand-in for the Aliyun SLS Android SDK's PlainTextAKSKCredentialProvider, which is not served.
 * Only the access key id is sent on; the secret is not kept.
 */
package com.aliyun.sls.android.sdk.core.auth;

public class PlainTextAKSKCredentialProvider {

    private final String accessKeyId;

    public PlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }
}
