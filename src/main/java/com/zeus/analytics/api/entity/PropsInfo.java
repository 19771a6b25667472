/*
 * Plain mutable record of one item or virtual-currency change used in props get and consume
 * reports: a category, an id, the amount, and the balance before and after the change, with
 * toString for logging.
 */
package com.zeus.analytics.api.entity;

public class PropsInfo {

    /**
     * 玩家游戏内货币消耗或获得途径定义
     */
    public interface PropsCategory {
    }

    /**
     * 虚拟货币或道具等类型
     */
    private String propsCategory;
    /**
     * 道具/虚拟货币ID
     */
    private String propsId;
    /**
     * 道具/虚拟货币数量
     */
    private int propsNum;

    /**
     * 发生消费行为前的虚拟货币余额为多少
     */
    private int beforeNum;

    /**
     * 发生消费行为后的虚拟货币余额为多少
     */
    private int afterNum;

    public int getAfterNum() {
        return afterNum;
    }

    public int getBeforeNum() {
        return beforeNum;
    }

    public String getPropsCategory() {
        return propsCategory;
    }

    public String getPropsId() {
        return propsId;
    }

    public int getPropsNum() {
        return propsNum;
    }

    /**
     * Nothing here checks that the three amounts agree, for example beforeNum 100, propsNum 30
     * consumed, afterNum 70; callers must set them consistently.
     */
    public void setAfterNum(int afterNum) {
        this.afterNum = afterNum;
    }

    public void setBeforeNum(int beforeNum) {
        this.beforeNum = beforeNum;
    }

    public void setPropsCategory(String propsCategory) {
        this.propsCategory = propsCategory;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public void setPropsNum(int propsNum) {
        this.propsNum = propsNum;
    }

    @Override
    public String toString() {
        // Wraps the two string fields in single quotes so leading or trailing spaces stay visible
        // in log output.
        return "PropsInfo{" +
                "propsCategory='" + propsCategory + '\'' +
                ", propsId='" + propsId + '\'' +
                ", propsNum=" + propsNum +
                ", beforeNum=" + beforeNum +
                ", afterNum=" + afterNum +
                '}';
    }
}
