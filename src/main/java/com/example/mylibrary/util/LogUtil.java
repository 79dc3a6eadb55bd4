package com.example.mylibrary.util;

import android.util.Log;

import com.example.mylibrary.RepairMasterApp;

/**
 * Debug log, written only while RepairMasterApp.DEBUG is on.
 */
public class LogUtil {

    private static final String TAG = "GCTAG";

    public static void log(String msg) {
        if (RepairMasterApp.DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
