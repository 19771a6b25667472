/*
 * Privacy and user-agreement operations: showing the policy dialog or detail pages, recording and
 * reading consent, switching to a custom policy and returning the documents' addresses.
 * ZeusPrivacyPolicy implements it by forwarding to a loaded implementation.
 */
package com.zeus.policy.api;

import android.app.Activity;

/**
 * 隐私协议
 */
public interface IZeusPrivacyPolicy {
	void showChildPrivacyPolicyDetail(Activity activity);//儿童隐私策略

	void showChildUserProtocolDetail(Activity activity);//儿童用户协议

	void showPrivacyPolicyDetail(Activity activity);//隐私协议

	void showPrivacyPolicy(Activity activity, OnPrivacyPolicyListener onPrivacyPolicyListener);

	void showPrivacyPolicyEvent();

	void showUserProtocolDetail(Activity activity);

	void setAgreePolicy(boolean agree);

	boolean isAgreePolicy();

	void setIsCustomPolicy(boolean isCustom);

	String getPrivacyPolicyUrl();//获取隐私协议的地址

	String getUserProtocolUrl();//用户协议地址

	String getChildPrivacyPolicyUrl();//儿童隐私策略地址

	String getChildUserProtocolUrl();//儿童用户协议地址
}
