// Stand-in for Huawei's SDK class RewardAd: loads as HwAds says; show reports opened, rewarded, closed (posted).
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class RewardAd {
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        boolean fail = HwAds.fails(adId);
        HwAds.post(() -> {
            if (fail) {
                listener.onRewardAdFailedToLoad(HwAds.NO_AD);
            } else {
                loaded = true;
                listener.onRewardedLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Here show rewards at once, without playing any video, while Huawei's RewardAd reports
     * onRewarded only after the video is watched.
     */
    public void show(Activity activity, RewardAdStatusListener listener) {
        loaded = false;
        HwAds.post(() -> {
            listener.onRewardAdOpened();
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        });
    }

    public void destroy() {
        loaded = false;
    }
}
