/*
 * Reads a whole asset file into a String through a UTF-8 reader, one chunk at a time. Read and
 * close errors are only logged, so the caller gets the text read so far, which is "" when the file
 * cannot be opened.
 */
package com.ralrolin.safebird.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Reads a text file of the app's assets.
 */
public class GetJsonDataUtil {

    /**
     * The whole of assets/fileName as UTF-8 text; "" when it cannot be read.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName),
                    Charset.forName("UTF-8")));
            // Each read fills up to 4096 chars and returns how many it filled, so only buf[0..n)
            // is appended. A 5000-char file takes one read of 4096, then one of 904, then -1.
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1) {
                builder.append(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // reader stays null when open throws, so close is tried only on a reader that was
            // made.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }
}
