/*
 * Enumerates the analytics channels an IAnalyticsService reports through getAnalyticsChannel, each
 * paired with a lowercase string id; KUAISHOU's id is "ks", the others use their own name.
 */
package com.zeus.analytics.impl.ifc;

/**
 * 埋点渠道
 */
public enum AnalyticsChannel {

    ADJUST("adjust"),
    ALIYUN("aliyun"),
    CSJACTION("csjaction"),
    EASPRO("easpro"),
    ES("es"),
    GDTACTION("gdtaction"),
    BAIDUACTION("baiduaction"),
    KUAISHOU("ks"),
    REYUN("reyun"),
    UMENG("umeng"),
    ;

    String channel;

    AnalyticsChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
