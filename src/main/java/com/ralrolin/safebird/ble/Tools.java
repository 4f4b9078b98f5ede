package com.ralrolin.safebird.ble;

/**
 * Small helpers for the Bluetooth LE layer.
 */
public final class Tools {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private Tools() {
    }

    /**
     * Uppercase hex of the bytes, two digits per byte and no separators ("" for null).
     */
    public static String byte2Hex(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] chars = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // & 0xFF keeps negative bytes to two digits: (byte) -1 → 0xFF → "FF".
            int v = data[i] & 0xFF;
            // The high nibble comes first: 0x3A → "3A".
            chars[i * 2] = HEX[v >>> 4];
            chars[i * 2 + 1] = HEX[v & 0x0F];
        }
        return new String(chars);
    }
}
