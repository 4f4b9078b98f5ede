package com.ralrolin.safebird.b2b.util;

/**
 * Null-safe reading of the numbers the server sends as strings.
 */
public class StringUtil {

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isEmpty(String str) {
        // trim only removes characters up to ' ', so a full-width space U+3000 still counts as
        // content.
        return str == null || str.trim().length() == 0;
    }

    /**
     * The integer in str, or 0 when str is empty or not a number. "2.0" gives 2.
     */
    public static int getInt(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        String s = str.trim();
        try {
            // Plain integers take this path; "2.0", "1e3" and out-of-range values fall to the
            // double parse.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                // The cast truncates toward zero and clamps: "-2.7" gives -2, "3000000000" gives
                // Integer.MAX_VALUE, "NaN" gives 0.
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    /**
     * The number in str, or 0 when str is empty or not a number.
     */
    public static double getDouble(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            // "NaN" and "Infinity" parse and are returned as they are, not as 0.
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
