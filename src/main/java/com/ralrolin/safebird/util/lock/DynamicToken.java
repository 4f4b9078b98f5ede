package com.ralrolin.safebird.util.lock;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Offline, time-limited door lock passwords, typed on the lock's keypad. The lock checks them with
 * its own clock and the open password it was bound with, without any network.
 * <p>
 * {@code rand} (1..99) picks the unit of the validity period and salts the code: 1..33 minutes,
 * 34..66 hours, 67..99 days; {@code n} (1..99) is the number of units.
 * <p>
 * Code = 10 digits, {@code HHHH OOOOOO}:
 * <ul>
 * <li>HHHH = (rand × 100 + n + M) mod 10000, where M = (first two bytes of
 * MD5(password ‖ device), big-endian) mod 10000;</li>
 * <li>OOOOOO = 6-digit truncation (as in HOTP, RFC 4226, but with offset = (last byte &amp; 0x0F)
 * mod 13) of HMAC-MD5(key = MD5(password), "device|window|rand|n"), where window =
 * timeMillis / unit in milliseconds (UTC).</li>
 * </ul>
 * The lock unmasks HHHH into rand and n, and accepts the code when OOOOOO matches a window w with
 * {@code current window - n <= w <= current window}, so a code works for at least n units after it
 * was made. Strings are UTF-8; a null password counts as "".
 */
public final class DynamicToken {

    private static final long MINUTE = 60L * 1000L;
    private static final long HOUR = 60L * MINUTE;
    private static final long DAY = 24L * HOUR;

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private DynamicToken() {
    }

    /**
     * The time-limited password for {@code device} (the lock name without its "a-" prefix).
     *
     * @param password   the lock's open password
     * @param device     the lock name without "a-"
     * @param timeMillis creation time
     * @param rand       1..33 minutes, 34..66 hours, 67..99 days
     * @param n          number of units the code stays valid, 1..99
     */
    public static String getCode(String password, String device, long timeMillis, int rand, int n) {
        String pwd = password == null ? "" : password;
        String dev = device == null ? "" : device;
        // With rand 5 (minutes), 90000 ms is window 1. With rand 40 (hours), the same time is
        // window 0.
        long window = timeMillis / unitMillis(rand);

        int mask = mask(pwd, dev);
        // rand × 100 + n is at most 9999, so the inner mod leaves valid input unchanged. For
        // example, rand 5, n 10 and mask 7300 give 7810, and a mask of 9800 wraps it to 0310.
        int header = ((rand * 100 + n) % 10000 + mask) % 10000;

        int otp = otp(pwd, dev, window, rand, n);

        // The zero padding keeps the code at exactly 10 digits. Locale.US keeps the digits ASCII.
        return String.format(java.util.Locale.US, "%04d%06d", header, otp);
    }

    /** Length of one unit of the validity period for {@code rand}. */
    static long unitMillis(int rand) {
        // rand outside 1..99 is not rejected: values of 0 or less count as minutes, values of 100
        // or more as days.
        if (rand <= 33) {
            return MINUTE;
        } else if (rand <= 66) {
            return HOUR;
        }
        return DAY;
    }

    /** M: hides rand and n in the first four digits. */
    static int mask(String password, String device) {
        byte[] digest = md5(utf8(password + device));
        // The 16-bit value 0..65535 is reduced to 0..9999. For example, bytes 0x1A 0x2B give 6699,
        // which stays 6699.
        return (((digest[0] & 0xFF) << 8) | (digest[1] & 0xFF)) % 10000;
    }

    /** The six code digits for one time window. */
    static int otp(String password, String device, long window, int rand, int n) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            // The HMAC key is the 16-byte MD5 of the password, not the password bytes.
            mac.init(new SecretKeySpec(md5(utf8(password)), "HmacMD5"));
            byte[] h = mac.doFinal(utf8(device + "|" + window + "|" + rand + "|" + n));
            // HOTP's dynamic truncation, with the offset kept inside the 16-byte MD5 value.
            int offset = (h[h.length - 1] & 0x0F) % (h.length - 3);
            // Clearing the top bit keeps the 31-bit value non-negative, so % 1000000 gives
            // 0..999999. The offset is at most 12, so offset + 3 stays within the 16 bytes.
            int binary = ((h[offset] & 0x7F) << 24)
                    | ((h[offset + 1] & 0xFF) << 16)
                    | ((h[offset + 2] & 0xFF) << 8)
                    | (h[offset + 3] & 0xFF);
            return binary % 1000000;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("HmacMD5 not available", e);
        }
    }

    /** Uppercase hex, two digits per byte ("" for null). */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            chars[i * 2] = HEX[v >>> 4];
            chars[i * 2 + 1] = HEX[v & 0x0F];
        }
        return new String(chars);
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
