package com.ralrolin.frame.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images from a URL into an ImageView.
 */
public class GlideUtil {

    private static final GlideUtil instance = new GlideUtil();

    public static GlideUtil getInstance() {
        return instance;
    }

    /**
     * centerCrop fills the view, cutting off what doesn't fit; otherwise the image fits inside.
     */
    public void loadImage(Context context, ImageView imageView, String url, boolean centerCrop) {
        RequestOptions options = centerCrop ? RequestOptions.centerCropTransform() : RequestOptions.fitCenterTransform();
        // Glide.with ties the load to the context's lifecycle. Starting a load for an activity
        // that is already destroyed throws.
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public void loadCircleImage(Context context, ImageView imageView, String url) {
        // Crops the image to a circle. The corners outside the circle are left transparent.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
