// Stand-in for Huawei's SDK class HwAds: init does nothing; it holds the ad test switch and the ad stand-ins' helpers.
// Test switch: failLoads (default false); true makes every ad load fail with NO_AD, as an empty or null ad id does.
// It is read when a load is called (the answer comes later), so a test can change it between two loads.
package com.huawei.hms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HwAds {
    public static final int NO_AD = 3;
    public static boolean failLoads;

    public static void init(Context context) {
    }

    public static boolean fails(String adId) {
        return failLoads || adId == null || adId.isEmpty();
    }

    // ad answers come later on the main thread, never inside the call
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
