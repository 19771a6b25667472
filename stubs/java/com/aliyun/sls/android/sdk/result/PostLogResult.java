/*
 * Stand-in for the Aliyun SLS Android SDK's PostLogResult, which is not served: a post that the
 * server took.
 */
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {
}
