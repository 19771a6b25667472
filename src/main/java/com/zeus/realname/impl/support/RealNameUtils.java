/*
 * Static helpers that check an id card by its format, its weighted mod-11 check character and its
 * birth date, and that derive a whole-year age from that date. isValidIdCard and getAgeFromIdCard
 * both read the date through getBirthday and the strict parser. A date that can't be read
 * therefore makes the card invalid or the age 0.
 */
package com.zeus.realname.impl.support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of the 18-character resident id card: birth date at 6..14 (yyyyMMdd), check character
 * last.
 */
public class RealNameUtils {

    /**
     * One weight per leading digit. The weighted sum of the 17 digits, mod 11, indexes
     * CHECK_CODES.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by sum % 11. For example, a remainder of 2 gives 'X' and a remainder of 0 gives '1'.
     */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 17 digits, a valid past birth date and the matching check character (0-9 or X).
     */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
            return false;
        }
        Date birthday = parseBirthday(getBirthday(idCard));
        // A date that doesn't parse gives null. A birth date later than now is also rejected.
        return birthday != null && birthday.getTime() <= System.currentTimeMillis();
    }

    /**
     * The birth date as written in the card, yyyyMMdd.
     */
    public static String getBirthday(String idCard) {
        // The caller must pass at least 14 characters, or substring throws. getAgeFromIdCard
        // relies on this without validating first.
        return idCard.substring(6, 14);
    }

    /**
     * Full years from the birth date to today; 0 when the date can't be read.
     */
    public static int getAgeFromIdCard(String idCard) {
        Date birthday = parseBirthday(getBirthday(idCard));
        if (birthday == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Compares month*100+day so the age drops by one until this year's birthday. Born
        // 2008-03-15 and checked on 2024-03-14: 214 < 215, so 16 becomes 15.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // A future birth date would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * A numeric age string ("16", "16.0") as whole years; 0 when it is not a number.
     */
    public static int parseAge(String age) {
        try {
            // The cast truncates toward zero, so "16.9" gives 16. A null argument throws inside
            // the try and returns 0.
            return (int) Double.parseDouble(age.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static Date parseBirthday(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient, so an impossible date such as day 30 of February fails to parse instead of
        // rolling into the next month.
        format.setLenient(false);
        try {
            return format.parse(birthday);
        } catch (ParseException e) {
            return null;
        }
    }
}
