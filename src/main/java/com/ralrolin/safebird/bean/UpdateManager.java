package com.ralrolin.safebird.bean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralrolin.frame.utils.Util;
import com.ralrolin.safebird.util.DownloadTask;

import java.io.File;
import java.util.List;

/**
 * Compares the version the server publishes with the installed one and, when the server's is
 * newer, offers the download in a dialog (the APK is fetched by DownloadTask and handed to the
 * installer). A forced update (FORCEFLAG "1") cannot be dismissed: the user updates or leaves.
 */
public class UpdateManager {

    /**
     * Compared as FORCE.equals(flag), so a null FORCEFLAG is simply not forced.
     */
    private static final String FORCE = "1";

    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * True when the first entry of update names a newer version than the installed one; the
     * update dialog is then shown. False (and nothing shown) otherwise.
     */
    public boolean isUpdate(Update update) {
        if (update == null) {
            return false;
        }
        List<UpdateContent> contents = update.getContents();
        if (contents == null || contents.isEmpty() || contents.get(0) == null) {
            return false;
        }
        UpdateContent content = contents.get(0);
        boolean newer;
        // A version name, when present, decides alone; VERCODE is only the fallback for entries
        // without one.
        if (!TextUtils.isEmpty(content.getVER())) {
            newer = compareVersion(content.getVER(), Util.getVersion(context)) > 0;
        } else {
            newer = content.getVERCODE() > getVersionCode();
        }
        if (newer) {
            showUpdateDialog(content);
        }
        return newer;
    }

    /**
     * Returns 0 when the package lookup fails, so any positive VERCODE then counts as newer.
     */
    private int getVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Compares dotted version names part by part as numbers ("1.10" > "1.9", "1.0" == "1");
     * characters other than digits separate parts.
     */
    static int compareVersion(String v1, String v2) {
        // "1.2.0-beta3" splits to [1, 2, 0, 3]; a leading non-digit leaves an empty first part,
        // which counts as 0 ("v2" gives ["", "2"]).
        String[] a = v1 == null ? new String[0] : v1.trim().split("[^0-9]+");
        String[] b = v2 == null ? new String[0] : v2.trim().split("[^0-9]+");
        // A missing trailing part counts as 0: "1.0" vs "1" compares 1=1, then 0=0, so the result
        // is 0.
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            long x = i < a.length ? parsePart(a[i]) : 0;
            long y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parsePart(String part) {
        if (TextUtils.isEmpty(part)) {
            return 0;
        }
        try {
            // A part too long for a long throws NumberFormatException and counts as 0.
            return Long.parseLong(part);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showUpdateDialog(final UpdateContent content) {
        // A dialog needs a live Activity. With any other context, or a finishing one, nothing is
        // shown, but isUpdate still returns true.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        final Activity activity = (Activity) context;
        final boolean force = FORCE.equals(content.getFORCEFLAG());
        // setCancelable(!force) stops back and outside taps from dismissing a forced dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本" + (TextUtils.isEmpty(content.getVER()) ? "" : " " + content.getVER()))
                .setMessage(TextUtils.isEmpty(content.getREMARK()) ? "是否下载并安装新版本？" : content.getREMARK())
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button click closes the dialog; a failed forced download shows it
                        // again.
                        download(activity, content, force);
                    }
                })
                .setNegativeButton(force ? "退出" : "以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (force) {
                            // Leaving the screen is the only way past a forced update without
                            // downloading.
                            activity.finish();
                        }
                    }
                });
        builder.show();
    }

    private void download(final Activity activity, final UpdateContent content, final boolean force) {
        Toast.makeText(activity, "正在下载新版本…", Toast.LENGTH_SHORT).show();
        // Example: VER "1.2.0" gives "safebird_1.2.0.apk"; an empty VER gives "safebird.apk".
        String fileName = "safebird" + (TextUtils.isEmpty(content.getVER()) ? "" : "_" + content.getVER()) + ".apk";
        DownloadTask.startDownload(fileName, content.getURL(), new DownloadTask.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                DownloadTask.openFile(activity, file);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // The download can outlive the screen; a finishing activity gets no toast and no
                // dialog.
                if (activity.isFinishing()) {
                    return;
                }
                Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                if (force) {
                    // A forced update leaves no way on but retrying or leaving.
                    showUpdateDialog(content);
                }
            }
        });
    }
}
