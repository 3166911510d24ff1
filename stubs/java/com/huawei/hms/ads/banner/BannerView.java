// Stand-in for Huawei's SDK class BannerView: one answer per load (no refresh); a loaded banner is a solid strip.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;

public class BannerView extends FrameLayout {
    private String adId;
    private BannerAdSize size;
    private AdListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
        this.size = size;
    }

    public void setBannerRefresh(long seconds) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        boolean fail = HwAds.fails(adId);
        HwAds.post(() -> {
            if (listener == null) {
                return; // destroyed before the answer
            }
            if (fail) {
                listener.onAdFailed(HwAds.NO_AD);
                return;
            }
            setBackgroundColor(0xFF3F51B5);
            setMinimumHeight((int) (size.getHeight() * getResources().getDisplayMetrics().density));
            listener.onAdLoaded();
        });
    }

    public void destroy() {
        // Dropping the listener makes a pending answer return early in loadAd; nothing else is
        // released in this stub.
        listener = null;
    }
}
