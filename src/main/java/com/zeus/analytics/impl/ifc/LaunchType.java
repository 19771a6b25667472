/*
 * Lists app launch types with their reported string; a desktop launch is sent as "icon".
 */
package com.zeus.analytics.impl.ifc;

/**
 * app启动类型
 *
 */
public enum LaunchType {

    DESKTOP("icon");

    String type;

    LaunchType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
