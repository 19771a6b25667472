/*
 * Provides a stable per-install identifier as a UUID-format string. getUUID first reads an
 * encrypted value from the app's internal files directory, then falls back to two older files,
 * then to identifiers derived from the SDK's IID, OID or AID, and last to a random value. Any
 * valid result is cached in sUUID and written, encrypted, to the newest file. randomUUID keeps its
 * own process-wide cache, so repeated fallbacks within one process return the same string. Nothing
 * is read or stored until the user has agreed to the privacy policy.
 */
package com.zeus.core.impl.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.internal.cipher.CipherUtils;
import com.zeus.core.impl.common.storage.StoragePathHelper;
import com.zeus.log.api.LogUtils;

import java.io.File;
import java.util.Random;
import java.util.UUID;

public class UUIDUtils {
    private static final String TAG = UUIDUtils.class.getName();

    /**
     * Alphabet of 36 characters, 26 lowercase letters and 10 digits, from which randomUUID draws
     * its 32-character seed.
     */
    private static char[] CHAR = {
            'a', 'b', 'c', 'd',
            'e', 'f', 'g', 'h',
            'i', 'j', 'k', 'l',
            'm', 'n', 'o', 'p',
            'q', 'r', 's', 't',
            'u', 'v', 'w', 'x',
            'y', 'z', '0', '1',
            '2', '3', '4', '5',
            '6', '7', '8', '9'
    };

    /**
     * Storage files relative to the internal files directory: UUID3 holds the current encrypted
     * value, while UUID2 and UUID are only read as fallbacks.
     */
    private static String sUUIDPath1 = File.separator + "zeus" + File.separator + "UUID";
    private static String sUUIDPath2 = File.separator + "zeus" + File.separator + "UUID2";
    private static String sUUIDPath3 = File.separator + "zeus" + File.separator + "UUID3";
    /**
     * Cache of the resolved identifier; while it is empty, getUUID re-runs the lookup on every
     * call.
     */
    private static String sUUID;
    private static String sRandomUUID;

    private static String getInternalFileDir(Context context) {
        if (context != null) {
            return context.getFilesDir().getAbsolutePath();
        }
        return null;
    }

    public static String getUUID(Context context) {

        // 未同意隐私政策前，不获取uuid。
        // 内存缓存uuid
        if (ZeusSDK.getInstance().isAgreePrivacyPolicy() && TextUtils.isEmpty(sUUID)) {
            String newPath = null;
            String fileDir = getInternalFileDir(context);
            if (!TextUtils.isEmpty(fileDir)) {
                newPath = fileDir + sUUIDPath3;
            }
            // 1. UUID3
            String uuid = StoragePathHelper.readFile(newPath);

            // The raw file content is checked before decrypting, and the decrypted result is
            // checked again below, so unreadable content falls through to the next source.
            if (UUIDUtils.isValidUUID(uuid)) {
                uuid = CipherUtils.decrypt(uuid);
            }

            // 2. UUID2
            if (!UUIDUtils.isValidUUID(uuid)) {
                fileDir = getInternalFileDir(context);
                if (!TextUtils.isEmpty(fileDir)) {
                    newPath = fileDir + sUUIDPath2;
                }
                uuid = StoragePathHelper.readFile(newPath);
                if (UUIDUtils.isValidUUID(uuid)) {
                    uuid = CipherUtils.decryptLegacy(uuid);
                }

                // 3. UUID
                if (!UUIDUtils.isValidUUID(uuid)) {
                    fileDir = getInternalFileDir(context);
                    if (!TextUtils.isEmpty(fileDir)) {
                        newPath = fileDir + sUUIDPath1;
                    }
                    uuid = StoragePathHelper.readFile(newPath);
                    // The oldest file is read as plain text; an empty or malformed value, or this
                    // one fixed value, is rejected and an identifier is derived instead.
                    if (TextUtils.isEmpty(uuid) || "cad25729-ddc3-3ee5-9dad-f1b84807c9b2".equals(uuid) || !UUIDUtils.isValidUUID(uuid)) {
                        // 4. iid
                        String iid = ZeusSDK.getInstance().getIID();
                        try {
                            UUID uid;
                            if (!TextUtils.isEmpty(iid)) {
                                // nameUUIDFromBytes gives the same name-based (version 3) UUID for
                                // the same bytes, so an unchanged IID yields the same identifier
                                // on every run.
                                uid = UUID.nameUUIDFromBytes(iid.getBytes("UTF-8"));
                                uuid = uid.toString();
                            } else {
                                // 5. oid
                                String oid = ZeusSDK.getInstance().getOID();
                                if (!TextUtils.isEmpty(oid)) {
                                    uid = UUID.nameUUIDFromBytes(oid.getBytes("UTF-8"));
                                    uuid = uid.toString();
                                } else {
                                    // 6. aid
                                    String aid = ZeusSDK.getInstance().getAID();
                                    // An empty AID or this one fixed value is not used; a random
                                    // identifier is generated instead.
                                    if (TextUtils.isEmpty(aid) || "9774d56d682e549c".equals(aid)) {
                                        // 7. random uuid
                                        uuid = randomUUID();
                                    } else {
                                        uid = UUID.nameUUIDFromBytes(aid.getBytes("UTF-8"));
                                        uuid = uid.toString();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // 7. random uuid
                            uuid = randomUUID();
                        }
                    }
                }
            }

            // A value found in UUID2 or UUID, or newly derived, is written encrypted to UUID3, so
            // the next run resolves it at the first step.
            if (isValidUUID(uuid)) {

                // 存储新UUID
                sUUID = uuid;
                saveUUID(context, CipherUtils.encrypt(uuid));

            }
            LogUtils.d(TAG, "[uuid] " + sUUID);
        }
        // Before consent, or if nothing valid was resolved, the caller gets the process-wide
        // random identifier, which this branch does not persist.
        if (isValidUUID(sUUID)) {
            return sUUID;
        } else {
            // 7. random uuid
            return randomUUID();
        }
    }

    /**
     * Accepts a non-empty string made entirely of letters, digits, underscore, equals sign and
     * hyphen: "ab-12=" passes, while "ab 12" or null fails. The check is also applied to encrypted
     * file content, not only to plain UUIDs.
     */
    private static boolean isValidUUID(String uuid) {
        //验证uuid内容是否符合规范
        return !TextUtils.isEmpty(uuid) && uuid.matches("[0-9a-zA-Z_=\\-]+");
    }

    private static final String CHARSET_NAME = "UTF-8";

    /**
     * On the first call, builds 32 random characters from CHAR, hashes them with nameUUIDFromBytes
     * into standard UUID form and caches the result; later calls return that cached string. If the
     * conversion throws, the cache stays empty and null is returned.
     */
    public static String randomUUID() {
        try {

            if (TextUtils.isEmpty(sRandomUUID)) {
                StringBuilder sb = new StringBuilder();
                Random random = new Random();
                for (int i = 0; i < 32; i++) {
                    sb.append(CHAR[random.nextInt(CHAR.length)]);
                }
                sRandomUUID = UUID.nameUUIDFromBytes(sb.toString().toLowerCase().trim().getBytes(CHARSET_NAME)).toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "[randomUUID] " + sRandomUUID);
        return sRandomUUID;
    }

    /**
     * Writes only to UUID3, and the caller has already encrypted the value; with a null context or
     * no files directory, nothing is saved.
     */
    private static void saveUUID(Context context, String uuid) {

        String fileDir = getInternalFileDir(context);
        if (!TextUtils.isEmpty(fileDir)) {
            //保存uuid到本地文件
            StoragePathHelper.writeFile(fileDir + sUUIDPath3, uuid);
        }
    }

}
