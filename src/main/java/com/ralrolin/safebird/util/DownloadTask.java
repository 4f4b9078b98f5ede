package com.ralrolin.safebird.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.safebird.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL (a relative one is a path on the app's server) to a file of the app's download
 * folder (external files dir "Download", or the internal files dir when there is no external
 * storage) on OkHttp's worker thread. The listener is called on the main thread. With no
 * listener, the finished file is opened in a viewer, or its place is shown when no viewer can
 * take it.
 */
public class DownloadTask {

    /**
     * One shared client, so all downloads share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnDownloadListener {

        void onDownloadSuccess(File file);

        void onDownloadFailed(Exception e);
    }

    /**
     * Starts downloading url to fileName (an existing file of that name is replaced).
     */
    public static void startDownload(String fileName, String url, final OnDownloadListener listener) {
        final Context context = MyApplication.getInstance();
        if (context == null) {
            fail(null, listener, new IllegalStateException("no application context"));
            return;
        }
        // A full http(s) address stays; any other is a path from the root of the app's server.
        HttpUrl server = HttpUrl.parse(String.valueOf(RetrofitManager.getInstance(context).getBaseUrl()));
        HttpUrl address = TextUtils.isEmpty(url) ? null
                : server == null ? HttpUrl.parse(url) : server.resolve("/").resolve(url);
        if (address == null) {
            fail(context, listener, new IllegalArgumentException("bad url: " + url));
            return;
        }
        final Request request = new Request.Builder().url(address).build();
        // Null when external storage is unavailable. save creates the fallback folder.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        final File target = new File(dir, TextUtils.isEmpty(fileName) ? "download" : fileName);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(context, listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx reply is a failure and nothing is written.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    save(response.body(), target);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDownloadSuccess(target);
                            } else {
                                openFile(context, target);
                            }
                        }
                    });
                } catch (IOException e) {
                    fail(context, listener, e);
                } finally {
                    // This always releases the connection, even when save throws.
                    response.close();
                }
            }
        });
    }

    /**
     * Shows file in an app that handles its type (chosen from the file extension); tells the user
     * where the file is when none can.
     */
    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getName()));
        // NEW_TASK is needed because the context can be the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "已下载到 " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (RuntimeException e) {
            // A file:// Uri cannot leave the app on Android 7+ (FileUriExposedException).
            Toast.makeText(context, "已下载到 " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }

    private static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
        if ("apk".equals(ext)) {
            return "application/vnd.android.package-archive";
        }
        if ("pdf".equals(ext)) {
            return "application/pdf";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }

    private static void save(ResponseBody body, File target) throws IOException {
        if (body == null) {
            throw new IOException("empty body");
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The body is written to "<name>.part" first, so target never holds a partial file, and a
        // failed download leaves an earlier target as it was.
        File part = new File(target.getPath() + ".part");
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(part);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        // The old file is deleted first, because File.renameTo may fail when the destination
        // exists.
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + target);
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot rename " + part);
        }
    }

    /**
     * context is null only when there is no application; with no listener as well, the failure is
     * then not shown.
     */
    private static void fail(final Context context, final OnDownloadListener listener, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadFailed(e);
                } else if (context != null) {
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
