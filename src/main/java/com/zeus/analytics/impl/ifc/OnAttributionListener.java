package com.zeus.analytics.impl.ifc;

import com.zeus.analytics.impl.ifc.entity.AttributionInfo;

/**
 * Set through IAnalyticsService.setOnAttributionListener; it receives the channel's
 * AttributionInfo.
 */
public interface OnAttributionListener {

    /**
     * SDK 平台归因监听
     *
     * @param attributionInfo 归因详情
     */
    void onAttribution(AttributionInfo attributionInfo);
}
