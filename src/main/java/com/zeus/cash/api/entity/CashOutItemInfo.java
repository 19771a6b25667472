/*
 * Holds one cash-out option: an ID, an integer amount and a boolean state. As a Parcelable it
 * writes and reads the three fields in one fixed order. As a Comparable it places items whose
 * state is true ahead of the rest, sorted by ascending amount within each group.
 */
package com.zeus.cash.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：提现项数据
 */
public class CashOutItemInfo implements Parcelable, Comparable {

    /** 列表项ID */
    private int id;
    /** 提现金额 */
    private int cash;
    /** 状态 */
    private boolean state;

    public CashOutItemInfo() {
    }

    public CashOutItemInfo(int id, int cash, boolean state) {
        this.id = id;
        this.cash = cash;
        this.state = state;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (id, cash, then the state
     * byte); changing one order without the other corrupts every unparcelled item.
     */
    protected CashOutItemInfo(Parcel in) {
        id = in.readInt();
        cash = in.readInt();
        state = in.readByte() != 0;
    }

    public static final Creator<CashOutItemInfo> CREATOR = new Creator<CashOutItemInfo>() {
        @Override
        public CashOutItemInfo createFromParcel(Parcel in) {
            return new CashOutItemInfo(in);
        }

        @Override
        public CashOutItemInfo[] newArray(int size) {
            return new CashOutItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example: items (true, 50), (false, 10) and (true, 20) sort to (true, 20), (true, 50),
     * (false, 10). An argument of any other type compares as equal and returns 0.
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof CashOutItemInfo) {
            CashOutItemInfo info = (CashOutItemInfo) o;
            if (state && info.state) {
                return getCash() - info.getCash();
            } else if (state) {
                return -1;
            } else if (info.state) {
                return 1;
            } else {
                return getCash() - info.getCash();
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(cash);
        // The boolean travels as byte 1 or 0, and the reading constructor treats any non-zero byte
        // as true.
        dest.writeByte((byte) (state ? 1 : 0));
    }

    public int getCash() {
        return cash;
    }

    public int getId() {
        return id;
    }

    public boolean isState() {
        return state;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "CashOutItemInfo{" +
                "id=" + id +
                ", cash=" + cash +
                ", state=" + state +
                '}';
    }
}
