/*
 * Renders text as a square QR code bitmap. ZXing's QRCodeWriter encodes the text as UTF-8 with a
 * one-module quiet zone into a BitMatrix. Each matrix cell then becomes one black or white ARGB
 * pixel, and the pixels are set on a new Bitmap in a single call.
 */
package com.ralrolin.safebird.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a QR code.
 */
public class QRCodeUtil {

    /**
     * Requested width and height in pixels for the encoder.
     */
    private static final int SIZE = 500;

    /**
     * A 500 x 500 black-on-white QR code of contents (UTF-8), or null when contents is empty or
     * cannot be encoded.
     */
    public static Bitmap encodeAsBitmap(String contents) {
        if (contents == null || contents.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Quiet zone width in modules around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Dimensions are read back from the matrix, so the pixel array always matches what the
        // writer produced.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Row-major layout with stride width, as setPixels expects. With width 500, cell (3,
            // 2) lands at index 1003.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // A set cell is a dark module.
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
