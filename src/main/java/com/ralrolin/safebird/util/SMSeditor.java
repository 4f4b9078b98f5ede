package com.ralrolin.safebird.util;

import java.util.Random;

/**
 * Makes the SMS verification code that the server sends to the phone.
 */
public class SMSeditor {

    private static final Random random = new Random();

    /**
     * A six-digit code.
     */
    public static int getRandom() {
        // nextInt(900000) gives 0..899999, so codes run from 100000 to 999999 and never start with
        // 0.
        return 100000 + random.nextInt(900000);
    }
}
