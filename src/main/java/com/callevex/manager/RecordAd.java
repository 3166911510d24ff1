package com.callevex.manager;

import android.content.Context;
import android.util.Log;

import com.xy.utils.SpUtils;

/**
 * Local ad statistics: one counter per type and action, kept in SpUtils under
 * "RecordAd_" + type + "_" + action and logged under the tag "RecordAd".
 */
public class RecordAd {
    public static final String TAG = "RecordAd";

    public enum Type {
        Banner, NativeBanner, NativeCustom, NativeSpot, NativeSpot2, NativeSpot3, Spot, Splash, NativeSplash, Award,
        Cross_Exit, Cross_Float, Cross_Spot, Cross_Banner
    }

    public enum Action {
        req, ready, show, fail, click, close
    }

    /**
     * Each call adds one to the stored count, e.g. under "RecordAd_Cross_Banner_click". The enum
     * names form the key, so renaming a constant starts a new count.
     */
    public static void record(Context context, Type type, Action action) {
        String key = TAG + "_" + type + "_" + action;
        int count = SpUtils.getInt(context, key) + 1;
        SpUtils.put(context, key, count);
        Log.i(TAG, type + " " + action + " " + count);
    }
}
