package com.example.mylibrary.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.example.mylibrary.util.ScreenManager;

/**
 * One app-wide, non-cancelable progress dialog shown while a request runs. The network
 * observers dismiss it when the request ends.
 */
public class LoadingDialog {

    private static Dialog sDialog;

    /**
     * Shows the dialog over ScreenManager's current activity.
     */
    public static void showDialog() {
        showDialog(ScreenManager.getScreenManager().currentActivity());
    }

    /**
     * Shows the dialog over context, which must be a running activity; anything else is ignored.
     */
    public static void showDialog(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dismissDialog();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        sDialog = dialog;
    }

    public static void dismissDialog() {
        if (sDialog == null) {
            return;
        }
        Dialog dialog = sDialog;
        sDialog = null;
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window went away with its activity ("not attached to window manager").
                e.printStackTrace();
            }
        }
    }
}
