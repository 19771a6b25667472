/*
 * Holds one gold count, filled from the server's query JSON by fastjson through its setter.
 */
package com.zeus.user.api.activities.entity;

/**
 * 查询零钱数量的结果
 */
public class GoldInfo {

    private int gold;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
