// Stand-in for citypickerview's WheelView (not served by any registry here): the app only declares
// it in a layout and binds it (no member is called), so this is a plain, empty view.
package com.lljjcoder.citypickerview.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
