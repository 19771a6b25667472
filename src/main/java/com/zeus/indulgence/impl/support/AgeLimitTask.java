/*
 * Runnable that refreshes the stored age and then installs fixed payment and play-time rules. For
 * a certified user, age comes from a valid ID card number, which also sets the birthday, and
 * otherwise from a stored numeric age string. Age is written only when it exceeds
 * IndulgenceManager.getStoredAge(). Any exception is printed and swallowed, which also skips the
 * remaining steps.
 */
package com.zeus.indulgence.impl.support;

import android.text.TextUtils;

import com.zeus.core.impl.utils.NumberUtils;
import com.zeus.realname.impl.support.RealNameManager;
import com.zeus.realname.impl.support.RealNameUtils;

final class AgeLimitTask implements Runnable {
    @Override
    public void run() {
        try {
            if (IndulgenceManager.isRealNameCertified()) {
                String idcard = RealNameManager.getIdCardNo();
                if (!TextUtils.isEmpty(idcard) && RealNameUtils.isValidIdCard(idcard)) {
                    int age = RealNameUtils.getAgeFromIdCard(idcard);
                    // Only a larger value is stored. With a stored 15, a card giving 16 writes 16,
                    // while a card giving 14 leaves 15.
                    if (age > IndulgenceManager.getStoredAge()) {
                        RealNameManager.setAge(age);
                    }
                    // The birthday is written whether or not the age comparison passed.
                    RealNameManager.setBirthday(RealNameUtils.getBirthday(idcard));
                } else {
                    String ageStr = RealNameManager.getAgeString();
                    if (!TextUtils.isEmpty(ageStr) && NumberUtils.isNumber(ageStr)) {
                        int age = RealNameUtils.parseAge(ageStr);
                        if (age > IndulgenceManager.getStoredAge()) {
                            RealNameManager.setAge(age);
                        }
                    }
                }
            }
            // Three age bands, each with a per-payment cap (everyTime) and a monthly cap
            // (everyMonth). For example, band 8-15 has 50 and 200, and band 0-7 has both set to 0.
            String rule = "[{\"age\":\"0-7\",\"everyTime\":0,\"everyMonth\":0},{\"age\":\"8-15\",\"everyTime\":50,\"everyMonth\":200},{\"age\":\"16-17\",\"everyTime\":100,\"everyMonth\":400}]";
            if (!TextUtils.isEmpty(rule)) {
                IndulgenceManager.setPayRules(rule);
            }
            // Entries are typed "dayrange", a span of days, or "weekdays", listed as 5,6,7. Every
            // entry carries the same hour-long time window.
            String timeRuleJson = "[{\"type\":\"dayrange\",\"days\":\"20240501-20240505\",\"time\":\"20:00-21:00\"},{\"type\":\"dayrange\",\"days\":\"20240915-20240917\",\"time\":\"20:00-21:00\"},{\"type\":\"dayrange\",\"days\":\"20241001-20241007\",\"time\":\"20:00-21:00\"},{\"type\":\"weekdays\",\"days\":\"5,6,7\",\"time\":\"20:00-21:00\"}]";
            if (!TextUtils.isEmpty(timeRuleJson)) {
                IndulgenceManager.setPlayTimeRules(timeRuleJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
