/*
 * Implements ISdk over Huawei native ads. init stores the activity and splits the native ids
 * configured under "huawei" into a banner list and a spot list. showBanner is throttled to one
 * accepted call per 500 ms; it closes any cross-promotion banner and hands the banner list to
 * BannerNatLoader. showSpot loads a single configured native id through NativeLoader, and splash
 * opens SplashActivity.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.callevex.cross.BannerCrossView;
import com.callevex.manager.huawei.BannerNatLoader;
import com.callevex.manager.huawei.NativeLoader;
import com.callevex.manager.huawei.SplashActivity;
import com.callevex.sdk.Configure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * banner：设置底部自定义横幅广告位
 * spot：设置半屏
 */
public class HuaweiNatSdk implements ISdk {
    private static HuaweiNatSdk huaweiSdk;
    private Activity activity;
    /**
     * Filled by getList. The lists belong to the singleton, so each init adds to whatever earlier
     * calls left in them.
     */
    private List<String> bannerlist = new ArrayList<String>();
    private List<String> spotlist = new ArrayList<String>();

    public static HuaweiNatSdk getInstance() {
        if (huaweiSdk == null) {
            huaweiSdk = new HuaweiNatSdk();
        }
        return huaweiSdk;
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;
        getList();
    }

    private void getList() {
        // A single id is shared by banner and spot. Otherwise, after shuffling, ids move into
        // spotlist while spotlist is smaller than bannerlist. The loop also stops as bannerlist
        // shrinks. Example: 4 ids leave 2 for banner and 2 for spot.
        List<String> nativeidList = Configure.getIdModel("huawei").getNativeidList();
        if (nativeidList == null || nativeidList.size() == 0) {
            return;
        }
        // With 3 ids the first pass moves one id (0/3 is 0), the second moves another (1/2 is 0),
        // and then i=2 is not below the remaining size 1, so the banner list keeps 1 id and the
        // spot list gets 2. Removing at i shifts the next id into slot i, and that id is skipped.
        if (nativeidList.size() <= 1) {
            bannerlist.addAll(nativeidList);
            spotlist.addAll(nativeidList);
        } else {
            bannerlist.addAll(nativeidList);
            //随机乱序
            Collections.shuffle(bannerlist);
            for (int i = 0; i < bannerlist.size(); i++) {
                if (spotlist.size() / bannerlist.size() < 1) {
                    spotlist.add(bannerlist.get(i));
                    bannerlist.remove(i);
                }
            }
        }

    }

    @Override
    public void showBanner(ViewGroup viewGroup) {
        // A call within 500 ms of the last accepted one is dropped without closing or loading
        // anything.
        if (isFastClick()) {
            return;
        }
        BannerCrossView.getInstance(activity).closeBannerCross();
        BannerNatLoader.getInstance().setInterstShow(activity, viewGroup, this.bannerlist);

    }

    /**
     * Static, so one throttle covers every caller of this class, separate from the copies in the
     * other SDK classes. It starts at 0, so the first call always passes.
     */
    private static long lastClickTime;
    private static final long TIME = 500;

    /**
     * Only an accepted call moves lastClickTime. Calls 300 ms apart therefore go pass at 0 ms,
     * reject at 300 ms, pass at 600 ms.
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
        BannerNatLoader.getInstance().destroy(viewGroup);
    }

    @Override
    public void showSplash(ViewGroup viewGroup) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    @Override
    public void showSpot(ViewGroup viewGroup) {
        // Unlike the banner, the spot uses the single id from getNativeid rather than one of the
        // split lists.
        NativeLoader.getInstance(activity).load(Configure.getIdModel("huawei").getNativeid());
    }

    @Override
    public void loadSpot() {

    }

    @Override
    public void onDestroy() {

    }
}
