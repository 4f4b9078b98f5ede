package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;

import java.util.List;

/**
 * Image grid of photos (URLs) attached to a return request, on the tracking-number screen. One picture per cell.
 */
public class UploadExpressNumberAdapter extends ImageGridAdapter<String> {

    public UploadExpressNumberAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected String getImgUrl(String item) {
        return item;
    }
}
