// Stand-in for Huawei's SDK class AdListener: ad events, each empty for callers to override.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeave() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }
}
