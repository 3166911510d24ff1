/*
 * Holds the runtime permission list and a check that all of them are granted.
 */
package com.callevex.protocol;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtil {
    /**
     * The permissions SplashActivity asks for, in the same order.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * True when every permission is granted.
     */
    public static boolean verifyPermissions(Activity activity, String[] permissions) {
        // Stops at the first permission that is not granted; an empty array counts as all granted.
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
