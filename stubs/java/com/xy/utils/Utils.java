// Replacement for the maker's com.xy.utils library: Utils, small helpers for views, apps and links.
package com.xy.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Utils {
    private static final String TAG = "xyUtils";
    private static long nextClick;

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    // True for a call within 500 ms of the last accepted one.
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now < nextClick) {
            return true;
        }
        nextClick = now + 500;
        return false;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // Copies assets/home (when the app ships one) into files/home, once per app version.
    public static void copyGameHomeFile(Context context) {
        long version = DeviceUtils.getAppVersionCode(context);
        if ((long) SpUtils.getKey(context, "homeVersion", -1L) == version) {
            return;
        }
        try {
            copyAssets(context.getAssets(), "home", context.getFilesDir());
            SpUtils.put(context, "homeVersion", version);
        } catch (IOException e) {
            Log.w(TAG, "copy home failed", e);
        }
    }

    private static void copyAssets(AssetManager assets, String path, File dir) throws IOException {
        for (String name : assets.list(path)) {
            String child = path + "/" + name;
            if (assets.list(child).length > 0) {
                copyAssets(assets, child, dir);
                continue;
            }
            File to = new File(dir, child);
            to.getParentFile().mkdirs();
            try (InputStream in = assets.open(child)) {
                Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    public static boolean isContext(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    public static boolean isInstallApp(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setSchemeUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app for " + url);
        }
    }
}
