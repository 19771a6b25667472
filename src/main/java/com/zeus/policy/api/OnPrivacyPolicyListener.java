package com.zeus.policy.api;

/**
 * 隐私协议监听器
 */
public interface OnPrivacyPolicyListener {

	/**
	 * Passed in through showPrivacyPolicy; refusal and acceptance each arrive as one of these
	 * calls.
	 */
	void onRefuse();//拒绝

	void onAccept();//接受
}
