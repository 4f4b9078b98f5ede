package com.ralrolin.safebird.b2b.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical timeline of steps (logistics or return progress). Each row has a dot with a line on the
 * left and a step text over its time on the right. The first item is the current step and is
 * drawn highlighted. What a row shows is filled in by the {@link BindViewListener}, which gets the
 * row's two TextViews and the item; data and listener may be set in either order.
 */
public class StepView extends LinearLayout {

    private static final int COLOR_CURRENT = Color.parseColor("#1b82d2");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_OTHER = Color.parseColor("#999999");
    private static final int COLOR_LINE = Color.parseColor("#E1E1E1");

    /**
     * Never null, so rebuild can always call size().
     */
    private List<?> datas = new ArrayList<>();
    private BindViewListener bindViewListener;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Shows one row per item, in list order (the first is the current step).
     */
    public void setDatas(List<?> datas) {
        // The list is kept by reference; edits to it show only after the next setDatas or
        // setBindViewListener.
        this.datas = datas == null ? new ArrayList<>() : datas;
        rebuild();
    }

    public void setBindViewListener(BindViewListener bindViewListener) {
        this.bindViewListener = bindViewListener;
        // Rebuilt here too, so rows made before the listener existed get filled; without a
        // listener, rows show empty text.
        rebuild();
    }

    private void rebuild() {
        // Every call drops and recreates all rows, so the cost grows with the list.
        removeAllViews();
        int count = datas.size();
        for (int i = 0; i < count; i++) {
            addView(createRow(i, count));
        }
    }

    private View createRow(int position, int count) {
        boolean current = position == 0;
        Context context = getContext();

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Left column: a short line above the dot, the dot, then a line down to the next row.
        LinearLayout indicator = new LinearLayout(context);
        indicator.setOrientation(VERTICAL);
        indicator.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        // MATCH_PARENT height makes the column as tall as the texts beside it.
        LayoutParams indicatorParams = new LayoutParams(dp(24), LayoutParams.MATCH_PARENT);
        indicatorParams.leftMargin = dp(12);
        row.addView(indicator, indicatorParams);

        View topLine = new View(context);
        // Hidden on the first row, as the bottom line is on the last, so lines only join steps;
        // with one row, neither shows.
        topLine.setBackgroundColor(position == 0 ? Color.TRANSPARENT : COLOR_LINE);
        indicator.addView(topLine, new LayoutParams(dp(1), dp(14)));

        View dot = new View(context);
        GradientDrawable dotDrawable = new GradientDrawable();
        dotDrawable.setShape(GradientDrawable.OVAL);
        dotDrawable.setColor(current ? COLOR_CURRENT : COLOR_LINE);
        dot.setBackground(dotDrawable);
        // The current dot is larger (12dp against 8dp) as well as colored.
        int dotSize = current ? dp(12) : dp(8);
        indicator.addView(dot, new LayoutParams(dotSize, dotSize));

        View bottomLine = new View(context);
        bottomLine.setBackgroundColor(position == count - 1 ? Color.TRANSPARENT : COLOR_LINE);
        // Height 0 with weight 1 stretches the line over what is left of the row's height, so it
        // meets the next row's top line.
        indicator.addView(bottomLine, new LayoutParams(dp(1), 0, 1f));

        // Right column: step text and its time.
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(8), dp(10), dp(12), dp(10));
        // Width 0 with weight 1 gives the texts all the width left after the indicator column.
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView msg = new TextView(context);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        msg.setTextColor(current ? COLOR_CURRENT : COLOR_TEXT);
        texts.addView(msg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView date = new TextView(context);
        date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        date.setTextColor(current ? COLOR_CURRENT : COLOR_OTHER);
        LayoutParams dateParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dateParams.topMargin = dp(4);
        texts.addView(date, dateParams);

        if (bindViewListener != null) {
            // Called once per row on every rebuild, so it must set both views each time.
            bindViewListener.onBindView(msg, date, datas.get(position));
        }
        return row;
    }

    private int dp(int value) {
        // Adding 0.5 rounds to nearest. Example: 1dp at density 1.75 is 2.25, giving 2px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface BindViewListener {
        /**
         * Fills one row.
         *
         * @param tvMsg  the step text
         * @param tvDate the step time
         * @param data   the item at this row's position in the list given to setDatas
         */
        void onBindView(TextView tvMsg, TextView tvDate, Object data);
    }
}
