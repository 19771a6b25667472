/*
 * Builds pay events from channel payment data and forwards them to the analytics manager. Gaps are
 * filled from static state kept across calls. payAnalytics copies order and product fields from a
 * PayInfo into a new PayEvent and passes it to analytics, which does the reporting. The last
 * non-empty platform given to payAnalytics and the last non-empty scene seen by analytics are
 * remembered, so later events that lack either value inherit the earlier one.
 */
package com.zeus.pay.impl.ifc;

import android.text.TextUtils;

import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.pay.impl.ifc.entity.PayInfo;

public final class ChannelPayAnalytics {
	
	/**
	 * Written only by analytics; payAnalytics falls back to it when the order's own scene is
	 * empty.
	 */
	private static String lastPayScene;
	private static String defaultPayPlatform;
	
	public synchronized static void analytics(PayEvent event){
		// Events with no event name are dropped before either field is updated.
		if(event == null || event.getPayEvent() == null){
			return;
		}
		if(TextUtils.isEmpty(event.getPayPlatform())){
			event.setPayPlatform(defaultPayPlatform);
		}
		String payScene = event.getPayScene();
		if(!TextUtils.isEmpty(payScene)){
			lastPayScene = payScene;
		}
		AnalyticsManager.getInstance().reportPayEvent(event);
	}

	/**
	 * Reports nothing when payInfo or its params are null; a non-empty platform also becomes the
	 * default for later events.
	 */
	public static void payAnalytics(String platform, String eventName, PayInfo payInfo, String detail) {
		if (payInfo == null || payInfo.getPayParams() == null) {
			return;
		}
		if(!TextUtils.isEmpty(platform)){
			defaultPayPlatform = platform;
		}
		String payScene = payInfo.getPayParams().getPayScene();
		if(TextUtils.isEmpty(payScene)){
			payScene = lastPayScene;
		}
		PayEvent payEvent = new PayEvent();
		payEvent.setPayEvent(eventName);
		payEvent.setPayScene(payScene);
		payEvent.setProductCategory(payInfo.getPayParams().getProductCategory());
		payEvent.setZeusOrderId(payInfo.getZeusOrderId());
		payEvent.setGameOrderId(payInfo.getPayParams().getOrderId());
		payEvent.setChannelOrderId(payInfo.getChannelOrderId());
		payEvent.setProductId(payInfo.getPayParams().getProductId());
		payEvent.setProductName(payInfo.getPayParams().getProductName());
		payEvent.setProductDesc(payInfo.getPayParams().getProductDesc());
		payEvent.setPrice(payInfo.getPayParams().getPrice());
		payEvent.setExtraMessage(payInfo.getPayParams().getDeveloperPayload());
		payEvent.setDetail(detail);
		payEvent.setPayPlatform(platform);
		analytics(payEvent);
	}
}
