// Replacement for the maker's com.xy.utils library: DeviceUtils reads the app's version code.
package com.xy.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtils {
    public static long getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
