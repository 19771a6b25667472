/*
 * Gathers device, app and user facts and turns them into the three nested JSON objects of the ES
 * "common" section. Callers fill it through the setters before calling toJSONObject. Each object
 * sits under its EsEventConstants key.
 */
package com.zeus.analytics.es.core.info;

import com.zeus.analytics.es.core.event.EsEventConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "common" part of an ES upload: device ("d"), app ("app") and user ("u") facts. Fields never
 * set are left out.
 */
public class CommonInfo {

    private String userId;
    /**
     * A primitive, so it is 0 when never set.
     */
    private long userCreateTime;
    private String userSource;
    /**
     * A primitive, so it is false when never set.
     */
    private boolean newUser;
    private String appKey;
    private String channel;
    private String channelTag;
    private String appVersionName;
    private String deviceId;
    private String androidId;
    private String imei;
    private String oaid;
    private String operator;
    private String manufacturer;
    private String model;
    private String os;
    private String sdkVersion;
    private String reyunDeviceId;
    private String reyunAppKey;
    private String userSourceId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * In seconds.
     */
    public void setUserCreateTime(long userCreateTime) {
        this.userCreateTime = userCreateTime;
    }

    public void setUserSource(String userSource) {
        this.userSource = userSource;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setReyunDeviceId(String reyunDeviceId) {
        this.reyunDeviceId = reyunDeviceId;
    }

    public void setReyunAppKey(String reyunAppKey) {
        this.reyunAppKey = reyunAppKey;
    }

    public void setUserSourceId(String userSourceId) {
        this.userSourceId = userSourceId;
    }

    /**
     * Returns null on JSONException.
     */
    public JSONObject toJSONObject() {
        try {
            JSONObject device = new JSONObject();
            // On Android, org.json drops a key whose value put receives as null, so unset string
            // fields are absent from the JSON.
            device.put("device_id", deviceId);
            device.put("android_id", androidId);
            device.put("imei", imei);
            device.put("oaid", oaid);
            device.put("operator", operator);
            device.put("manufacturer", manufacturer);
            device.put("model", model);
            device.put("os", os);
            device.put("reyun_device_id", reyunDeviceId);

            JSONObject app = new JSONObject();
            app.put("app_key", appKey);
            app.put("channel", channel);
            app.put("channel_tag", channelTag);
            app.put("version", appVersionName);
            app.put("sdk_version", sdkVersion);
            app.put("reyun_app_key", reyunAppKey);

            JSONObject user = new JSONObject();
            user.put("user_id", userId);
            // Primitive values are always written: an unset create time appears as 0 and an unset
            // new_user flag as false.
            user.put("create_time", userCreateTime);
            user.put("source", userSource);
            user.put("source_id", userSourceId);
            user.put("new_user", newUser);

            // Resulting shape: {device key: {...}, app key: {...}, user key: {...}}, with each
            // inner object built from its own group of fields.
            JSONObject common = new JSONObject();
            common.put(EsEventConstants.Common.Device.DEVICE, device);
            common.put(EsEventConstants.Common.App.APP, app);
            common.put(EsEventConstants.Common.User.USER, user);
            return common;
        } catch (JSONException e) {
            // The stack trace is printed and the method falls through to return null, so callers
            // must check for null.
            e.printStackTrace();
        }
        return null;
    }
}
