package com.ralrolin.safebird.b2b.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the order screens.
 */
public class ToolUtil {

    /**
     * Milliseconds since the epoch of date read with pattern (e.g. "yyyy/MM/dd HH:mm:ss"), in the
     * device's time zone; 0 when date is empty or does not match.
     */
    public static long getTimeStamp(String date, String pattern) {
        if (date == null || date.trim().length() == 0) {
            return 0;
        }
        try {
            // A new formatter is made per call because a SimpleDateFormat holds parse state. It is
            // lenient, so a month of 13 rolls into the next year, and text after the matched part
            // is ignored.
            Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date.trim());
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The time of day of millis as "HH:mm:ss".
     */
    public static String getHMS(long millis) {
        // This uses a 24-hour clock in the device's zone. millis 0 gives "08:00:00" on a device at
        // UTC+8.
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
