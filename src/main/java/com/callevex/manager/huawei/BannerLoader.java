/*
 * Shows one auto-refreshing banner ad in a container supplied by the caller and keeps request,
 * show, fail, click and close counts through RecordAd and AdReqUtils. load tears down the previous
 * banner, builds a new BannerView with a listener, starts the request and adds the view to the
 * container. The listener shares isload, isclick and errornum with load, because the banner
 * refreshes itself and keeps firing callbacks after the first one. On failure the container is
 * cleared and control passes either to the cross-promotion banner or to SdkManager.showBanner,
 * which stops after three failures in a row.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.ly.common.utils.LogUtils;
import com.callevex.cross.BannerCrossView;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.protocol.UiHelper;
import com.callevex.sdk.Configure;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.utils.Utils;

public class BannerLoader {
    private static BannerLoader bannerLoader;
    private Activity activity;
    private BannerView bannerView;
    /**
     * False until the current BannerView's first callback; once true, each further callback comes
     * from a self-refresh that never passed through load, so its request is recorded there.
     */
    private boolean isload = false;
    /**
     * Stops repeated clicks on one creative from being counted; cleared on each new load and on
     * each loaded refresh.
     */
    private boolean isclick = false;
    /**
     * Consecutive failures, kept across loads because the instance is shared, and reset on any
     * successful load.
     */
    private int errornum = 0;

    public BannerLoader(Activity activity) {
        this.activity = activity;

    }

    /**
     * One instance for the life of the process; each call hands it the caller's Activity, so a
     * new game screen gets the banners and the old banner is still closed by the next load.
     */
    public synchronized static BannerLoader getInstance(Activity activity) {
        if (bannerLoader == null) {
            bannerLoader = new BannerLoader(activity);
        }
        bannerLoader.activity = activity;
        return bannerLoader;
    }


    public void load(final ViewGroup mViewGroup, final String bannerid) {
        // Reset before the early returns, so even an ignored call makes the next callback count as
        // a first one.
        isload = false;
        if (bannerid == null || "".equals(bannerid)) {
            return;
        }

        if (Utils.isFastClick()) {
            return;

        }
        // Clears the old banner and everything in the container, so at most one banner is ever
        // attached.
        closeBanner(mViewGroup);
        LogUtils.log("huawei-banner");
        bannerView = new BannerView(activity);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Counts another request for the refresh that led here, since the load itself was
                // already counted in load.
                errornum = 0;

                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.ready);
                if (isload) {
                    AdReqUtils.getInstance().setRecord(AdType.banner, AdType.request, AdType.unknown, null, bannerid);
                    RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req);

                }
                AdReqUtils.getInstance().setRecord(AdType.banner, AdType.show, AdType.unknown, null, bannerid);
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.show);
                isload = true;
                isclick = false;

            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.e("=====系统banner错误", "onAdFailed" + errorCode + "===" + bannerid);
                errornum++;
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.fail);
                if (isload) {
                    AdReqUtils.getInstance().setRecord(AdType.banner, AdType.request, AdType.unknown, null, bannerid);
                    RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req);
                }
                isload = true;
                if (Configure.isOpen(activity, "bannercross") && Configure.isCross() && Configure.isCrossBanner()) {
                    closeBanner(mViewGroup);
                    BannerCrossView.getInstance(activity).showBannerCross();
                } else {
                    closeBanner(mViewGroup);
                    // Example: the first and second failures in a row give errornum 1 and 2 and
                    // retry; the third gives 3 and stops retrying until a success resets it.
                    if (errornum < 3) {
                        SdkManager.getInstance().showBanner();
                    }

                }

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {
                // Only the first click after each load or refresh is recorded.
                if (isclick) {
                    return;
                }
                AdReqUtils.getInstance().setRecord(AdType.banner, AdType.onclick, AdType.unknown, null, bannerid);
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.click);
                isclick = true;

            }

            @Override
            public void onAdLeave() {

            }

            @Override
            public void onAdClosed() {
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.close);
            }

            @Override
            public void onAdImpression() {

            }
        });

        bannerView.setAdId(bannerid);
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        // Refresh interval in seconds; each refresh fires onAdLoaded or onAdFailed again.
        bannerView.setBannerRefresh(30);
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);
        // The load request is recorded here when the call is made, not in the listener.
        isclick = false;
        AdReqUtils.getInstance().setRecord(AdType.banner, AdType.request, AdType.unknown, null, bannerid);
        RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req);
        // In landscape the banner is capped at 360 dp wide and centered at the bottom; the cast
        // fails, before the add, for containers other than RelativeLayout, which then get a
        // full-width banner.
        if (UiHelper.isLandscape(activity)) {
            try {
                ((RelativeLayout) mViewGroup).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                mViewGroup.addView(bannerView, new ViewGroup.LayoutParams(Utils.dip2px(activity, 360), ViewGroup.LayoutParams.WRAP_CONTENT));

            } catch (Exception e) {
                mViewGroup.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

        } else {
            mViewGroup.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }


    }

    public void closeBanner(ViewGroup mViewGroup) {
        // Destroying the ad view before dropping the reference releases the SDK's resources for
        // it.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView.removeAllViews();
            bannerView = null;
        }
        if (mViewGroup != null) {
            // Runs even with no banner, so the container is also emptied of cross banners or any
            // other views.
            mViewGroup.removeAllViews();
        }

    }

}
