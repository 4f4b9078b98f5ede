/*
 * Compound view that fills itself from the loading layout and starts a frame animation on its
 * image as soon as it is built, so the spinner runs with no call from its owner.
 */
package com.ralrolin.safebird.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrolin.safebird.R;

public class Loading extends RelativeLayout {

    private Context context;

    public Loading(Context context) {
        super(context);
        this.context = context;
        setupView();
    }

    public Loading(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupView();
    }

    public Loading(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupView();
    }
    /**
     * Every constructor ends here; the cast to AnimationDrawable holds only while the loading
     * drawable resource is an animation list.
     */
    private void setupView() {
        inflate(getContext(), R.layout.loading, this);
        ImageView v = (ImageView) findViewById(R.id.img);
        v.setImageResource(R.drawable.loading);
        AnimationDrawable drawable = (AnimationDrawable) v.getDrawable();
        drawable.start();

    }
}
