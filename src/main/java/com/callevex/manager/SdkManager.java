package com.callevex.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.callevex.sdk.Configure;

/**
 * Entry point of the ad slots: holds the ISdk chosen by the config key "sdk" and the banner
 * container added at the bottom of the activity's content.
 */
public class SdkManager {
    private static SdkManager sdkManager;
    /**
     * Set by showSpot; CustomNative reads and clears it.
     */
    public static boolean isshowspot = false;
    private ISdk iSdk;
    private RelativeLayout bannerLayout;

    public static SdkManager getInstance() {
        if (sdkManager == null) {
            sdkManager = new SdkManager();
        }
        return sdkManager;
    }

    /**
     * huawei (also the default), huaweinat, huaweinat2, huaweinat3 or huaweicross.
     */
    public void init(Activity activity) {
        // Matching is exact and case-sensitive; a missing or unknown value falls back to
        // HuaweiSdk.
        String sdk = Configure.getString(activity, "sdk");
        if ("huaweinat".equals(sdk)) {
            iSdk = HuaweiNatSdk.getInstance();
        } else if ("huaweinat2".equals(sdk)) {
            iSdk = HuaweiNatSdk2.getInstance();
        } else if ("huaweinat3".equals(sdk)) {
            iSdk = HuaweiNatSdk3.getInstance();
        } else if ("huaweicross".equals(sdk)) {
            iSdk = HuaweiCrossSdk.getInstance();
        } else {
            iSdk = HuaweiSdk.getInstance();
        }
        // The platform is initialised before the container exists, so init must not use it.
        iSdk.init(activity);
        // Each init adds a new container at the bottom of the content. Banner, spot and splash all
        // receive this same container.
        bannerLayout = new RelativeLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        activity.addContentView(bannerLayout, params);
    }

    public void showBanner() {
        iSdk.showBanner(bannerLayout);
    }

    public void closeBanner() {
        iSdk.closeBanner(bannerLayout);
    }

    public void showSpot() {
        // Set before the platform call, so the flag is already true while showSpot runs.
        isshowspot = true;
        iSdk.showSpot(bannerLayout);
    }

    public void showSplash() {
        iSdk.showSplash(bannerLayout);
    }
}
