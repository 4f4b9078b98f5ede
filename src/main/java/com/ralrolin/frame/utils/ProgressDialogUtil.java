/*
 * Builds a non-cancelable, undimmed dialog whose content is a LinearLayout inflated from the given
 * layout and sized to the default display's full width and height. The most recent dialog,
 * inflater and view are kept in static fields, so setCancelable later acts on whichever dialog was
 * built last.
 */
package com.ralrolin.frame.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * progress工具
 */

public class ProgressDialogUtil {


  static Dialog progressDialog;
  static LayoutInflater inflater;
  static LinearLayout contentView;

  public static Dialog getProgressDialog(Context context, int layout, int style) {

    Activity activity = null;
    if (context instanceof Activity) {
      activity = (Activity) context;
    }
    WindowManager windowManager = activity.getWindowManager();
    Display display = windowManager.getDefaultDisplay();

    inflater = LayoutInflater.from(context);
    // The layout's root view must be a LinearLayout, or this cast throws.
    contentView = (LinearLayout) inflater.inflate(layout, null);
    progressDialog = new Dialog(context, style);
    progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    progressDialog.setCancelable(false);

    // Display width and height are in pixels, so the content fills the screen.
    progressDialog.setContentView(contentView, new LinearLayout.LayoutParams((display.getWidth()),
        (display.getHeight())));

    progressDialog.setCanceledOnTouchOutside(false);

    return progressDialog;
  }

  /**
   * Does nothing until getProgressDialog has built a dialog.
   */
  public void setCancelable(boolean cancel) {
    if (progressDialog != null) {
      progressDialog.setCancelable(cancel);
    }
  }

}
