package com.ralrolin.safebird.util;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class ValidateUtil {

    /**
     * For example, 13812345678 matches, while 12812345678 and ten-digit numbers do not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: eleven digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
