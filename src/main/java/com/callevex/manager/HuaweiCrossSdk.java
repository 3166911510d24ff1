/*
 * Implements ISdk with the in-house cross-promotion views rather than a network ad: banners go
 * through BannerCrossView, spots through SpotsCrossView and splash through SplashActivity. All of
 * them use the activity stored by init, so init must come first. The ViewGroup arguments are
 * ignored, and loadSpot and onDestroy do nothing.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.callevex.cross.BannerCrossView;
import com.callevex.cross.SpotsCrossView;
import com.callevex.manager.huawei.SplashActivity;

/**
 * banner：设置底部自定义横幅广告位
 * spot：设置半屏
 */
public class HuaweiCrossSdk implements ISdk {
    /**
     * Lazily created single instance; getInstance does no synchronization.
     */
    private static HuaweiCrossSdk huaweiSdk;
    private Activity activity;

    public static HuaweiCrossSdk getInstance() {
        if (huaweiSdk == null) {
            huaweiSdk = new HuaweiCrossSdk();
        }
        return huaweiSdk;
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;

    }

    @Override
    public void showBanner(ViewGroup viewGroup) {
        // Each call looks up the BannerCrossView instance for the stored activity, so show and
        // close reach the same view only while the activity is unchanged.
        BannerCrossView.getInstance(activity).showBannerCross();
    }

    @Override
    public void closeBanner(ViewGroup viewGroup) {
        BannerCrossView.getInstance(activity).closeBannerCross();
    }

    @Override
    public void showSplash(ViewGroup viewGroup) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    @Override
    public void showSpot(ViewGroup viewGroup) {
        // SpotsCrossView makes a new instance when this activity is not the one it holds.
        SpotsCrossView.getInstance(activity).showSpotsCross();
    }

    @Override
    public void loadSpot() {

    }

    @Override
    public void onDestroy() {

    }
}
