/*
 * Shows a Huawei native ad as a centred overlay that fills the Activity's content area. load
 * removes any current overlay and requests an ad for the given id. Each ad that arrives replaces
 * and destroys the previously kept one, and initview builds a view for it through
 * NativeViewFactory, choosing the layout from the ad's creative type. A failed request re-shows
 * the kept ad if there is one; otherwise it falls back to cross-promotion or, for the first two
 * failures in a row, to SdkManager's banner. Close, dislike and click all tear down the overlay
 * through destroy, which leaves the kept ad alive for reuse.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.callevex.cross.SpotsCrossView;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.protocol.UiHelper;
import com.callevex.sdk.Configure;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.utils.Utils;

public class NativeLoader {
    /**
     * Full-screen holder added to the Activity's content. It is created lazily in initview and set
     * to null by destroy, so the next show attaches a new one to the current Activity.
     */
    private LinearLayout container;
    /**
     * Last ad that arrived, reused when a later request fails; destroyed only when a newer ad
     * replaces it.
     */
    private NativeAd oldnativeAd;
    private Activity activity;
    private String nativeid;
    private static NativeLoader nativeLoader;
    /**
     * Failures in a row with no kept ad to fall back on; reset whenever an ad arrives.
     */
    private int errornum=0;

    public NativeLoader(Activity activity) {
        this.activity=activity;
    }

    /**
     * Each call hands the instance the caller's Activity, so a new game screen gets the overlays.
     */
    public static synchronized NativeLoader getInstance(Activity activity) {
        if (nativeLoader == null) {
            nativeLoader = new NativeLoader(activity);
        }
        nativeLoader.activity = activity;
        return nativeLoader;
    }

    public void load(final String nativeid) {
        this.nativeid=nativeid;
        // The old overlay is removed before requesting, so nothing is on screen until a callback
        // shows an ad.
        destroy();
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, nativeid);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                errornum=0;
                if(oldnativeAd!=null){
                    oldnativeAd.destroy();
                    oldnativeAd=null;
                }
                oldnativeAd=ad;
                initview(ad);
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                Log.e("=====原生插屏错误",  "onAdFailed" + errorCode);
                // With a kept ad, a failure just shows it again: no fail record, no fallback, and
                // no change to errornum.
                if (oldnativeAd!=null){
                    initview(oldnativeAd);
                }else {
                    destroy();
                    errornum++;
                    RecordAd.record(activity, RecordAd.Type.NativeSpot, RecordAd.Action.fail);
                    if (Configure.isOpen(activity,"spotcross") && Configure.isCross()&& Configure.isCrossBanner()) {
                        SpotsCrossView.getInstance(activity).showSpotsCross();
                    }else {
                        // Example: the 1st and 2nd failures in a row (errornum 1 and 2) show the
                        // banner; the 3rd and later do not, until an ad arrives and resets the
                        // count.
                        if (errornum < 3) {
                            SdkManager.getInstance().showBanner();
                        }
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                // "ready" is recorded here on onAdLoaded, separately from the view being built in
                // onNativeAdLoaded.
                RecordAd.record(activity, RecordAd.Type.NativeSpot, RecordAd.Action.ready);
            }

            @Override
            public void onAdClosed() {
                RecordAd.record(activity, RecordAd.Type.NativeSpot, RecordAd.Action.close);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {
                // A click closes the whole overlay before it is recorded.
                destroy();
                RecordAd.record(activity, RecordAd.Type.NativeSpot, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.nativespot,AdType.onclick,AdType.unknown,null,nativeid);
            }
        });
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)
                .build();
        NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(adConfiguration).build();
        AdParam adParam = new AdParam.Builder().build();
        nativeAdLoader.loadAd(adParam);
        RecordAd.record(activity, RecordAd.Type.NativeSpot, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.nativespot,AdType.request,AdType.unknown,null,this.nativeid);
    }

    private void initview(NativeAd nativeAd){
        if (nativeAd==null){
            return;
        }
        if(container==null){
            container=new LinearLayout(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // MATCH_PARENT in both directions makes the overlay cover the content area, and CENTER
            // gravity centres the ad view inside it.
            params.gravity= Gravity.CENTER;
            container.setGravity(Gravity.CENTER);
            activity.addContentView(container,params);
            container.setPadding(20,20,20,20);
            // An empty listener makes the container clickable, so taps on the backdrop are
            // consumed and do not reach the views beneath.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        View nativeView = createNativeView(nativeAd, container, new NativeViewFactory.onCloseClickListener() {
            @Override
            public void onClose() {
                RecordAd.record(activity, RecordAd.Type.NativeSpot, RecordAd.Action.close);
                destroy();
            }
        });

        // A null view, from an unmatched creative type, leaves the container as it is and records
        // no show.
        if (nativeView != null) {
            nativeAd.setDislikeAdListener(new DislikeAdListener() {
                @Override
                public void onAdDisliked() {
                    RecordAd.record(activity, RecordAd.Type.NativeSpot, RecordAd.Action.close);
                    // Disliking closes the overlay, the full-screen container with the ad view.
                    destroy();
                }
            });
            // Earlier children are cleared, so the overlay holds only one ad view at a time.
            container.removeAllViews();
            // In landscape, the ad is 360dp wide with wrapped height; in portrait, addView's
            // default parameters are used.
            if(UiHelper.isLandscape(activity) ) {
                FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(Utils.dip2px(activity,360), ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(nativeView,layoutParams);
            }else {
                container.addView(nativeView);
            }
            RecordAd.record(activity, RecordAd.Type.NativeSpot, RecordAd.Action.show);
            AdReqUtils.getInstance().setRecord(AdType.nativespot,AdType.show,AdType.unknown,null,nativeid);
        }
    }

    /**
     * Picks one of five NativeViewFactory builders, each for its own pair of creative type codes,
     * and returns null for any other code; the view is built into parent, and the listener runs
     * when the close control is used.
     */
    private View createNativeView(NativeAd nativeAd, ViewGroup parent, NativeViewFactory.onCloseClickListener listener) {
        int createType = nativeAd.getCreativeType();
        Log.i("======", "Native ad createType is " + createType);
        // creative type codes reported by the HMS native ad
        if (createType == 7 || createType == 107) {
            return NativeViewFactory.createSmallImageAdView(activity, nativeAd, parent, listener);
        } else if (createType == 3 || createType == 6) {
            return NativeViewFactory.createMediumAdView(activity, nativeAd, parent, listener);
        } else if (createType == 8 || createType == 108) {
            return NativeViewFactory.createThreeImagesAdView(activity, nativeAd, parent, listener);
        } else if (createType == 2 || createType == 102) {
            return NativeViewFactory.createImageOnlyAdView(activity, nativeAd, parent, listener);
        } else if (createType == 103 || createType == 106) {
            return NativeViewFactory.createAppDownloadButtonAdView(activity, nativeAd, parent, listener);
        } else {
            return null;
        }
    }

    /**
     * Removes the ad views and the container itself, then clears the field so a later show builds
     * a fresh container. It can be called repeatedly, and the kept NativeAd is not destroyed here.
     */
    public void destroy() {
        if(container!=null){
            container.removeAllViews();
            if(container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            container =null;
        }
    }

}
