// Stand-in for Huawei's SDK class NativeAdLoader: a load answers (posted) with a NativeAd, or onAdFailed per HwAds.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class NativeAdLoader {
    private final Builder builder;

    private NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Here the AdParam and the options given to setNativeAdOptions are ignored and HwAds.fails
     * decides the outcome, unlike Huawei's loader, which requests ads with them.
     */
    public void loadAd(AdParam param) {
        boolean fail = HwAds.fails(builder.adId);
        HwAds.post(() -> {
            if (fail) {
                builder.adListener.onAdFailed(HwAds.NO_AD);
            } else {
                builder.loadedListener.onNativeAdLoaded(new NativeAd(builder.adId, builder.adListener));
                builder.adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
