/*
 * Stand-in for the Aliyun SLS Android SDK's LogGroup, which is not served: logs under one topic and
 * source, written as {"__topic__","__source__","__logs__":[...]}.
 */
package com.aliyun.sls.android.sdk.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LogGroup {

    private final String mTopic;
    private final String mSource;
    private final List<Log> mLogs = new ArrayList<>();

    public LogGroup(String topic, String source) {
        mTopic = topic;
        mSource = source;
    }

    public void PutLog(Log log) {
        mLogs.add(log);
    }

    public String LogGroupToJsonString() {
        JSONArray logs = new JSONArray();
        for (Log log : mLogs) {
            JSONObject contents = new JSONObject();
            contents.putAll(log.mContent);
            logs.add(contents);
        }
        JSONObject json = new JSONObject();
        json.put("__topic__", mTopic);
        json.put("__source__", mSource);
        json.put("__logs__", logs);
        return json.toJSONString();
    }
}
