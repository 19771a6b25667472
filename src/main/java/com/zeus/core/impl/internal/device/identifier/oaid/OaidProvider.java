/*
 * Keeps the OAID in a volatile static, so a value set on one thread is seen by readers on others;
 * getOid turns an unset value into "".
 */
package com.zeus.core.impl.internal.device.identifier.oaid;

/**
 * Holds the device's OAID. No vendor OAID SDK is bundled, so the value is the one the game hands
 * over through ZeusSDK.setOID.
 */
public class OaidProvider {

    private static volatile String sOid;

    public static void setOid(String oid) {
        sOid = oid;
    }

    public static String getOid() {
        return sOid == null ? "" : sOid;
    }
}
