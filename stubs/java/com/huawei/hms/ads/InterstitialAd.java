// Stand-in for Huawei's SDK class InterstitialAd: loads as HwAds says; show only reports onAdOpened.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private String adId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        boolean fail = HwAds.fails(adId);
        HwAds.post(() -> {
            if (fail) {
                listener.onAdFailed(HwAds.NO_AD);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        // Clearing loaded makes isLoaded false until a later load succeeds.
        loaded = false;
        listener.onAdOpened();
    }
}
