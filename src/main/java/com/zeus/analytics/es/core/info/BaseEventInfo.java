/*
 * Holds the event fields shared by all ES events. Subclasses fill them through the setters and
 * turn them into JSON in toJSONObject.
 */
package com.zeus.analytics.es.core.info;

import org.json.JSONObject;

/**
 * Fields every ES event carries (wire keys v, e, ts, tid, ctag, lv, stage, round, network,
 * ab_group). Subclasses write them first in their toJSONObject.
 */
public abstract class BaseEventInfo {

    /**
     * Defaults to "1" unless a subclass changes it.
     */
    protected String analyticsApiVersion = "1";
    protected String eventName;
    protected long timestamp;
    protected String traceId;
    protected String configTag;
    /**
     * A primitive, so it is 0 when never set.
     */
    protected int lv;
    protected String stage;
    protected String round;
    protected String network;
    protected String abGroup;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * In seconds.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setConfigTag(String configTag) {
        this.configTag = configTag;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setAbGroup(String abGroup) {
        this.abGroup = abGroup;
    }

    /**
     * Each subclass builds its own JSON object.
     */
    public abstract JSONObject toJSONObject();
}
