/*
 * Reports screen width and converts dp to pixels from the display metrics of the given context.
 */
package com.ralrolin.library.utils;

import android.content.Context;

/**
 * Screen size and dp conversion for the given context.
 */
public class DensityUtil {

    private final Context context;

    private DensityUtil(Context context) {
        this.context = context;
    }

    public static DensityUtil getInstance(Context context) {
        return new DensityUtil(context);
    }

    public int getWindowWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dipToPixels(Context context, int dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5; 10 dp gives 15.5, which becomes 15.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
