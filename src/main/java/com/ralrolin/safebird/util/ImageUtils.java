package com.ralrolin.safebird.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns what a gallery pick returns into an image file, and makes thumbnails of image files.
 */
public class ImageUtils {

    /**
     * The Uri of the picked image from the gallery's result. Some galleries answer with a
     * file:// Uri; it is turned into the media store's content:// Uri of that file when the media
     * store knows it. Any other Uri is returned as it is.
     */
    public static Uri getUri(Activity activity, Intent intent) {
        Uri uri = intent.getData();
        if (uri == null || !ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri;
        }
        String type = intent.getType();
        // A missing type does not stop the lookup. Only a declared non-image type keeps the file
        // Uri.
        if (type != null && !type.startsWith("image/")) {
            return uri;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return uri;
        }
        Cursor cursor = null;
        try {
            // Looks the file up by its absolute path in the DATA column. No matching row keeps the
            // file Uri.
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    MediaStore.Images.ImageColumns.DATA + " = ?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        } catch (RuntimeException e) {
            // If the provider throws, the original file Uri is returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }

    /**
     * A file path holding the image of uri: the path itself for a file:// Uri, the media store's
     * DATA column for a content:// Uri that has one (documents of the media provider included),
     * and otherwise a copy of the content in the app's cache. Null when nothing can be read.
     */
    public static String getFilePathByFileUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Other schemes, such as http or android.resource, are not read.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = null;
        // Media-provider documents have ids like "image:123" instead of a DATA column of their
        // own. Ids of other kinds, such as "video:7", leave path null and end in the copy.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // "image:123" → the media store row 123
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if (split.length == 2 && "image".equals(split[0])) {
                path = queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + " = ?", new String[]{split[1]});
            }
        } else {
            // Any other content Uri is asked for DATA directly. A provider without it gives null.
            path = queryData(context, uri, null, null);
        }
        // A DATA path may name a file this app cannot open, so it is used only when readable.
        // Otherwise the bytes are copied.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    /**
     * The image file at path scaled down to width x height (centre-cropped), decoded at the
     * smallest sample size that still covers that size; null when the file is not an image.
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        // With a width or height of 0, the condition of the sampling loop below would never turn
        // false.
        if (TextUtils.isEmpty(imagePath) || width <= 0 || height <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions. No pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        // Bounds of 0 or less mean the file could not be decoded as an image.
        if (w <= 0 || h <= 0) {
            return null;
        }
        int sample = 1;
        // Picks the largest power of two that keeps both sides at least the target. For 4000 x
        // 3000 to 500 x 500, sample 4 gives 1000 x 750, while 8 would give 500 x 375, so 4 is
        // used.
        while (w / (sample * 2) >= width && h / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        // Crops the centre to exactly width x height. The call recycles the decoded bitmap, so it
        // must not be used afterwards.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Returns the DATA column of the first row of uri matching selection and args. Returns null
     * when there is no row or no such column.
     */
    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The index is looked up by name instead of assuming 0. A result of -1 means the
                // provider returned no DATA column.
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // The provider has no DATA column.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Copies the content of uri into a new cache file and returns its path. Returns null when the
     * stream cannot be opened or read.
     */
    private static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // The time stamp keeps separate picks apart. The .jpg suffix is used whatever the
            // content's real format.
            File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
