/*
 * Lazily created singleton that forwards each privacy-policy call to a delegate looked up by class
 * name through ZeusApiImplManager. If that lookup yields null, the getters return an empty string
 * or false and the other calls do nothing. Calls that show a page or dialog are posted with
 * runOnMainThread. Consent, custom-policy and event calls run on the caller's thread. Each call
 * logs its name and also its argument or result where there is one.
 */
package com.zeus.policy.api;

import android.app.Activity;
import android.util.Log;

import com.zeus.core.api.ZeusApiImplManager;
import com.zeus.core.api.ZeusPlatform;

public class ZeusPrivacyPolicy implements IZeusPrivacyPolicy {

	private final static String TAG = ZeusPrivacyPolicy.class.getName();

	/**
	 * Name passed to ZeusApiImplManager to obtain the delegate, once, in the constructor.
	 */
	private final static String I_ZEUS_PRIVACY_POLICY = "com.zeus.policy.impl.ZeusPrivacyPolicyImpl";

	/**
	 * Set only in the constructor and never reassigned, so a null from the lookup stays null for
	 * the singleton's lifetime.
	 */
	private IZeusPrivacyPolicy mZeusPrivacyPolicy;

	/**
	 * volatile so that the double-checked lock in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile IZeusPrivacyPolicy sInstance;
	private static final Object LOCK = new Object();

	private ZeusPrivacyPolicy(){
		mZeusPrivacyPolicy = (IZeusPrivacyPolicy) ZeusApiImplManager.getApiImplObject(I_ZEUS_PRIVACY_POLICY);
	}

	public static IZeusPrivacyPolicy getInstance(){
		// The unlocked check skips taking LOCK after the first call. The second check inside the
		// lock stops two racing threads from each building an instance.
		if(sInstance == null){
			synchronized (LOCK) {
				if (sInstance == null) {
					sInstance = new ZeusPrivacyPolicy();
				}
			}
		}
		return sInstance;
	}

	@Override
	public String getChildPrivacyPolicyUrl() {
		Log.d(TAG, "[getChildPrivacyPolicyUrl] ");
		// Returns an empty string, not null, when there is no delegate; the other URL getters
		// follow the same rule.
		if(mZeusPrivacyPolicy != null){
			return mZeusPrivacyPolicy.getChildPrivacyPolicyUrl();
		}else{
			return "";
		}
	}

	@Override
	public String getChildUserProtocolUrl() {
		Log.d(TAG, "[getChildUserProtocolUrl] ");
		if(mZeusPrivacyPolicy != null){
			return mZeusPrivacyPolicy.getChildUserProtocolUrl();
		}else {
			return "";
		}
	}

	@Override
	public String getPrivacyPolicyUrl() {
		Log.d(TAG, "[getPrivacyPolicyUrl] ");
		if(mZeusPrivacyPolicy != null){
			return mZeusPrivacyPolicy.getPrivacyPolicyUrl();
		}else {
			return "";
		}
	}

	@Override
	public String getUserProtocolUrl() {
		Log.d(TAG, "[getUserProtocolUrl] ");
		if(mZeusPrivacyPolicy != null){
			return mZeusPrivacyPolicy.getUserProtocolUrl();
		}else {
			return "";
		}
	}

	@Override
	public boolean isAgreePolicy() {
		// The short-circuit returns false without a delegate, so no consent is reported when the
		// implementation is absent.
		boolean result = mZeusPrivacyPolicy != null  && mZeusPrivacyPolicy.isAgreePolicy();
		Log.d(TAG, "[isAgreePolicy] "+result);
		return result;
	}

	@Override
	public void setAgreePolicy(boolean agree) {
		Log.d(TAG, "[setAgreePolicy] "+agree);
		if(mZeusPrivacyPolicy != null){
			mZeusPrivacyPolicy.setAgreePolicy(agree);
		}
	}

	@Override
	public void setIsCustomPolicy(boolean isCustom) {
		Log.d(TAG, "[setIsCustomPolicy] "+isCustom);
		if(mZeusPrivacyPolicy != null){
			mZeusPrivacyPolicy.setIsCustomPolicy(isCustom);
		}
	}

	@Override
	public void showChildPrivacyPolicyDetail(final Activity activity) {
		Log.d(TAG, "[showChildPrivacyPolicyDetail] "+activity);
		// Posted rather than run directly, so this returns before the page shows; the null check
		// runs later, on the main thread.
		ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(mZeusPrivacyPolicy != null){
					mZeusPrivacyPolicy.showChildPrivacyPolicyDetail(activity);
				}
			}
		});
	}

	@Override
	public void showChildUserProtocolDetail(final Activity activity) {
		Log.d(TAG, "[showChildUserProtocolDetail] "+activity);
		ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(mZeusPrivacyPolicy != null){
					mZeusPrivacyPolicy.showChildUserProtocolDetail(activity);
				}
			}
		});
	}

	@Override
	public void showPrivacyPolicy(final Activity activity, final OnPrivacyPolicyListener onPrivacyPolicyListener) {
		Log.d(TAG, "[showPrivacyPolicy] "+activity);
		ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(mZeusPrivacyPolicy != null){
					// The listener is passed through unchanged; with no delegate, neither onAccept
					// nor onRefuse is ever called.
					mZeusPrivacyPolicy.showPrivacyPolicy(activity, onPrivacyPolicyListener);
				}
			}
		});
	}

	@Override
	public void showPrivacyPolicyDetail(final Activity activity) {
		Log.d(TAG, "[showPrivacyPolicyDetail] "+activity);
		ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(mZeusPrivacyPolicy != null){
					mZeusPrivacyPolicy.showPrivacyPolicyDetail(activity);
				}
			}
		});
	}

	@Override
	public void showPrivacyPolicyEvent() {
		Log.d(TAG, "[showPrivacyPolicyEvent] ");
		// Unlike the show methods, this is not posted to the main thread.
		if(mZeusPrivacyPolicy != null){
			mZeusPrivacyPolicy.showPrivacyPolicyEvent();
		}
	}

	@Override
	public void showUserProtocolDetail(final Activity activity) {
		Log.d(TAG, "[showUserProtocolDetail] "+activity);
		ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(mZeusPrivacyPolicy != null){
					mZeusPrivacyPolicy.showUserProtocolDetail(activity);
				}
			}
		});
	}
}
