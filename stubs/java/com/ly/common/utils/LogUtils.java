// Replacement for the maker's com.ly.common.utils library: LogUtils logs under one tag.
package com.ly.common.utils;

import android.util.Log;

public class LogUtils {
    public static void log(String msg) {
        Log.i("LogUtils", msg);
    }
}
