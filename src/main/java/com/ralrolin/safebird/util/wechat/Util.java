package com.ralrolin.safebird.util.wechat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Helpers for WeChat share messages.
 */
public class Util {

    /**
     * The bitmap as PNG bytes (for WXMediaMessage.thumbData); recycles it afterwards when
     * needRecycle is set.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 has no effect. The byte count grows with the
        // bitmap's pixel count.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycled only after compress has read it. The caller must not draw the bitmap again.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
