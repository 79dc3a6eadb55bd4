package com.example.mylibrary.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permission checks. The request code names the permission: 0 = coarse location,
 * 1 = fine location. The result comes back through BaseActivity.onRequestPermissionsResult.
 */
public class PermissionUtil {

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private static final Map<Integer, PermissionResult> results = new HashMap<>();

    public interface PermissionResult {
        void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * @return true when the permission is already granted; otherwise requests it, remembers
     * result for the answer and returns false
     */
    public static boolean check(Activity activity, int requestCode, PermissionResult result) {
        String permission = PERMISSIONS[requestCode];
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        results.put(requestCode, result);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * Hands the answer to the callback remembered for requestCode, if any, and forgets it.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResult result = results.remove(requestCode);
        if (result != null) {
            result.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
