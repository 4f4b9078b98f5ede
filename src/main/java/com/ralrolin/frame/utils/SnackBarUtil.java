/*
 * Shows a brief message, picking a Snackbar or a Toast by the type of context.
 */
package com.ralrolin.frame.utils;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

/**
 * Short messages: a Snackbar on a screen, a Toast from any other context (a service).
 */
public class SnackBarUtil {

    public static void show(Context context, String message) {
        // Only an Activity has a content view to anchor a Snackbar; if android.R.id.content isn't
        // found, control falls through to the Toast.
        if (context instanceof Activity) {
            View content = ((Activity) context).findViewById(android.R.id.content);
            if (content != null) {
                Snackbar.make(content, message, Snackbar.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the Snackbar unshown with only its background recoloured, so the caller can adjust
     * it further and must call show() itself.
     */
    public static Snackbar shortSnackbar(View view, String message, int backgroundColor) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(backgroundColor);
        return snackbar;
    }
}
