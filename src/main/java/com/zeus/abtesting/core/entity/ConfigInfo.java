/*
 * Plain holder for one parsed config: a numeric id, the tag taken from the JSON "name" field, and
 * a map of keys to string values.
 */
package com.zeus.abtesting.core.entity;

import java.util.Map;

public class ConfigInfo {

    long id;

    private String tag;

    /**
     * Null until setConfig is called, which is why ConfigManager checks it before lookups.
     */
    private Map<String, String> config;

    public Map<String, String> getConfig() {
        return config;
    }

    public long getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public void setConfig(Map<String, String> config) {
        this.config = config;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Used by the debug log written after a successful parse.
     */
    @Override
    public String toString() {
        return "ConfigInfo{" +
                "id=" + id +
                ", tag='" + tag + '\'' +
                ", config=" + config +
                '}';
    }
}
