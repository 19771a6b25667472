/*
 * Groups the SDK's encrypt and decrypt calls by key type. Each pair goes through handOn to
 * ZeusCore.encryptionData, differing only in the direction flag. encrypt, decrypt and
 * decryptLegacy choose which type the rest of the SDK uses, so callers name a purpose rather than
 * a key.
 */
package com.zeus.core.impl.internal.cipher;

import com.zeus.core.impl.KeyType;
import com.zeus.core.impl.ZeusCore;

/**
 * The SDK's ciphers live in the native library behind ZeusCore.encryptionData; every call hands on
 * to it with the key type's ordinal.
 */
public class CipherUtils {

    private static String handOn(String data, KeyType type, boolean isEncrypt) {
        // The ordinal is how the key is identified to ZeusCore, so reordering or inserting
        // constants in KeyType changes which key every call uses.
        return ZeusCore.encryptionData(data, type.ordinal(), isEncrypt);
    }

    public static String encryptTypeA(String data) {
        return handOn(data, KeyType.TYPE_A, true);
    }

    public static String decryptTypeA(String data) {
        return handOn(data, KeyType.TYPE_A, false);
    }

    public static String encryptTypeB(String data) {
        return handOn(data, KeyType.TYPE_B, true);
    }

    public static String decryptTypeB(String data) {
        return handOn(data, KeyType.TYPE_B, false);
    }

    public static String encryptTypeC(String data) {
        return handOn(data, KeyType.TYPE_C, true);
    }

    public static String decryptTypeC(String data) {
        return handOn(data, KeyType.TYPE_C, false);
    }

    /**
     * The current cipher for the SDK's own files and packaged data.
     */
    public static String encrypt(String data) {
        // Data written with encrypt must be read with decrypt; data written with the older cipher
        // goes through decryptLegacy instead.
        return encryptTypeC(data);
    }

    public static String decrypt(String data) {
        return decryptTypeC(data);
    }

    /**
     * The cipher that earlier versions wrote their files with.
     */
    public static String decryptLegacy(String data) {
        return decryptTypeB(data);
    }
}
