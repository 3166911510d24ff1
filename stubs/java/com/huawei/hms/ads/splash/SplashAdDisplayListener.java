// Stand-in for Huawei's SDK listener SplashAdDisplayListener: the splash ad was shown / clicked.
package com.huawei.hms.ads.splash;

public interface SplashAdDisplayListener {
    void onAdShowed();

    void onAdClick();
}
