package com.example.mylibrary.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class AlertDialogUtil {

    /**
     * Shows a message dialog with a positive and a negative button. A null listener just closes
     * the dialog.
     */
    public static void show(Context context, String message, boolean cancelable,
                            String positiveText, String negativeText,
                            DialogInterface.OnClickListener positive,
                            DialogInterface.OnClickListener negative) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(negativeText, negative)
                .show();
    }
}
