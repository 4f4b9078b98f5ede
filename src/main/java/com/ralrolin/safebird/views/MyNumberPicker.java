package com.ralrolin.safebird.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * NumberPicker whose selection dividers can be recoloured to the app's blue.
 */
public class MyNumberPicker extends NumberPicker {

    private static final int DIVIDER_COLOR = Color.parseColor("#1b82d2");

    public MyNumberPicker(Context context) {
        super(context);
    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Paints the two lines around the selected value of {@code picker} in the app's blue. The
     * framework offers no public setter for this, so the private divider drawable is replaced;
     * where that field is not reachable the default divider stays.
     */
    public void setNumberPickerDividerColor(NumberPicker picker) {
        // Acts on whichever NumberPicker is passed in, not on this instance.
        try {
            // Where reflection cannot reach this field, the lookup throws and the catch keeps the
            // default divider.
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(DIVIDER_COLOR));
            // Without invalidate, the new colour would show only at the next redraw, such as a
            // scroll.
            picker.invalidate();
        } catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
            // keep the default divider
        }
    }
}
