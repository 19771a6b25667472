/*
 * Describes one gift bag as an id and a count, and its identity depends on the id alone.
 */
package com.zeus.user.api.gift.entity;

/**
 * 礼包单元，包含了该礼包的基本信息。
 *
 */
public class GiftBagInfo {
    /**
     * 礼包码
     */
    private String giftId;

    private int count;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Two entries with the same giftId are equal whatever their counts, so a set keeps only one of
     * them. Any object that is not a GiftBagInfo, including null, is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GiftBagInfo){
            GiftBagInfo giftBagInfo = (GiftBagInfo) obj;
            return this.giftId.equals(giftBagInfo.giftId);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // A null giftId hashes to 0, which keeps hashCode in step with the id-only equality.
        return giftId == null ? 0 : giftId.hashCode();
    }

    @Override
    public String toString() {
        return "GiftBagInfo{" +
                "giftId='" + giftId + '\'' +
                ", count=" + count +
                '}';
    }
}
