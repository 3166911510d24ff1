/*
 * Implements ISdk over Huawei banner and interstitial loaders, looking ids up in the configuration
 * under TAG. showBanner is throttled to one accepted call per 500 ms, closes any cross-promotion
 * banner and loads the configured banner id into the given container; closeBanner clears that
 * container through the same loader. showSpot picks a spot id for InterLoader, and splash opens
 * SplashActivity. init only stores the activity that every other call uses.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.callevex.cross.BannerCrossView;
import com.callevex.manager.huawei.BannerLoader;
import com.callevex.manager.huawei.InterLoader;
import com.callevex.manager.huawei.SplashActivity;
import com.callevex.sdk.Configure;
import com.xy.utils.Utils;

/**
 * banner：设置底部自定义横幅广告位
 * spot：设置半屏
 */
public class HuaweiSdk implements ISdk {
    /**
     * Key passed to Configure.getIdModel for every id this class reads.
     */
    public static final String TAG = "huawei";
    public static final boolean DEBUG = false;
    private static HuaweiSdk huaweiSdk;
    private Activity activity;

    public static HuaweiSdk getInstance() {
        if (huaweiSdk == null) {
            huaweiSdk = new HuaweiSdk();
        }
        return huaweiSdk;
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showBanner(ViewGroup viewGroup) {
        if (isFastClick()) {
            return;
        }
        BannerCrossView.getInstance(activity).closeBannerCross();
        BannerLoader.getInstance(activity).load(viewGroup, Configure.getIdModel(TAG).getBid());

    }

    /**
     * Static to this class, so this throttle runs separately from the native SDK classes; starting
     * at 0, it lets the first call through.
     */
    private static long lastClickTime;
    private static final long TIME = 500;

    /**
     * Only accepted calls update lastClickTime, so calls every 300 ms go pass, reject, pass.
     */
    public static boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    @Override
    public void closeBanner(ViewGroup viewGroup) {
        BannerLoader.getInstance(activity).closeBanner(viewGroup);
    }

    @Override
    public void showSplash(ViewGroup viewGroup) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    @Override
    public void showSpot(ViewGroup viewGroup) {
        // Prefers the Huawei-specific spot id and falls back to the general spot id when
        // Utils.isEmpty reports the first one empty; the fallback is passed on without a check.
        String huaweispoid = Configure.getIdModel(TAG).getHuaweispoid();
        if (Utils.isEmpty(huaweispoid)) {
            huaweispoid = Configure.getIdModel(TAG).getSpoid();
        }
        InterLoader.getInstance(activity).load(huaweispoid);
    }

    @Override
    public void loadSpot() {

    }

    @Override
    public void onDestroy() {

    }
}
