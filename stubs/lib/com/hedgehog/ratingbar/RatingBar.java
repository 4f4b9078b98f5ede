// Stand-in for hedgehog RatingBar (not served by any registry here): only the members this app calls.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of five stars drawn in code (no resources or custom attributes). setStar(n) fills n
 * stars (a fraction fills part of a star). When made clickable with setmClickable(true), a click
 * on star i (0-based) sets the rating to i + 1 and reports it to the OnRatingChangeListener.
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private static final int STAR_COUNT = 5;

    private float star;
    private boolean mClickable;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        int gap = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int index = i;
            StarView starView = new StarView(context);
            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mClickable) {
                        return;
                    }
                    setStar(index + 1);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(star);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(size, size);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            addView(starView, lp);
        }
    }

    /** Whether a click on a star changes the rating. */
    public void setmClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    /** Sets the rating, kept between 0 and 5, and redraws the stars. */
    public void setStar(float starCount) {
        star = Math.max(0f, Math.min(STAR_COUNT, starCount));
        for (int i = 0; i < getChildCount(); i++) {
            ((StarView) getChildAt(i)).setFill(Math.max(0f, Math.min(1f, star - i)));
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    /** One five-pointed star: a grey outline, filled in orange from the left by the fill fraction. */
    private static class StarView extends View {
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private float fill;

        StarView(Context context) {
            super(context);
            fillPaint.setColor(0xFFFFA500);
            fillPaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(Color.LTGRAY);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(2f);
        }

        void setFill(float fill) {
            this.fill = fill;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            float cx = w / 2f;
            float cy = h / 2f;
            float outer = Math.min(w, h) / 2f - 1f;
            float inner = outer * 0.4f;
            path.reset();
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 2 + i * Math.PI / 5;
                float r = i % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy - (float) (r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(0, 0, w * fill, h);
                canvas.drawPath(path, fillPaint);
                canvas.restore();
            }
            canvas.drawPath(path, strokePaint);
        }
    }
}
