/*
 * Shows a native ad as a banner in a caller's container and reloads it on a timer, taking ad unit
 * ids in turn from a list. setInterstShow stores the activity, list and container, cancels any
 * pending reload and calls setBannerNative. Each call to that method schedules the next call
 * through the handler before it makes its own request, so the chain keeps running until destroy
 * cancels it. A loaded ad is drawn by initView and kept in oldnativeAd. That kept ad is drawn
 * again when a later request fails or returns null. Only when there is no kept ad does a failure
 * clear the container and pass control to the cross-promotion banner or to SdkManager.showBanner.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdSize;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.callevex.cross.BannerCrossView;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.ArrayList;
import java.util.List;

public class BannerNatLoader {
    private static BannerNatLoader bannerNatLoader;
    private ViewGroup mviewGroup;
    private Activity activity;
    /**
     * Ad unit ids used in rotation; when empty, the configured default native id is used.
     */
    private List<String> mlist = new ArrayList<>();
    private String nativeid = "";
    /**
     * Rotation counter that is never reset, so a new list continues from where the old one left
     * off.
     */
    private int num;
    /**
     * The ad now on screen; it is destroyed only when a newer ad replaces it.
     */
    private NativeAd oldnativeAd = null;
    private View mView;

    public static synchronized BannerNatLoader getInstance() {
        if (bannerNatLoader == null) {
            bannerNatLoader = new BannerNatLoader();
        }
        return bannerNatLoader;
    }

    /**
     * Created with no Looper argument, so it posts to the thread that first builds the instance;
     * that thread needs a Looper.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        public void run() {
            // Each run schedules the next, which makes the reload periodic.
            setBannerNative();

        }
    };
    private int errornum = 0;

    public void setInterstShow(Activity activity, ViewGroup viewGroup, List<String> mlist) {
        this.activity = activity;
        this.mlist = mlist;
        mviewGroup = viewGroup;
        // Cancels the pending reload before starting a new one, so two timer chains never run at
        // once.
        destroy(viewGroup);
        setBannerNative();
    }

    private void setBannerNative() {
        if (mlist.size() > 0) {
            // Example: with three ids and num at 4, index 4 % 3 = 1 is used and num becomes 5.
            nativeid = mlist.get(num % mlist.size());
            num++;
        } else {
            nativeid = Configure.getIdModel("huawei").getNativeid();
        }
        int reTime = 15;
        // A refTime below 1 falls back to 15 seconds, and audit mode forces 30 whatever refTime
        // holds; with refTime 20 the next reload runs after 20000 ms.
        if (Configure.getInt(activity, "refTime") < 1) {
            reTime = 15;
        } else {
            reTime = Configure.getInt(activity, "refTime");
        }
        if (Configure.isOpen(activity, "isAudit")) {
            reTime = 30;
        }

        // Scheduled before the request, so the reload happens whether this load succeeds, fails or
        // never answers.
        handler.postDelayed(runnable, reTime * 1000);
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, nativeid);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                errornum = 0;

                RecordAd.record(activity, RecordAd.Type.NativeBanner, RecordAd.Action.ready);
                if (nativeAd != null) {
                    if (oldnativeAd != null) {
                        // Destroys the old ad before replacing it, so only the ad on screen holds
                        // SDK resources.
                        oldnativeAd.destroy();

                        oldnativeAd = null;
                    }
                    oldnativeAd = nativeAd;
                    initView(nativeAd);
                } else if (oldnativeAd != null) {

                    initView(oldnativeAd);
                }

            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.e("=====原生banner错误", "onAdFailed" + errorCode + "===" + nativeid);
                // With an ad still kept, a failure just redraws it and is not counted as a
                // failure.
                if (oldnativeAd != null) {
                    initView(oldnativeAd);
                } else {
                    errornum++;
                    // Stops the reload chain and empties the container, so the fallback below
                    // takes over.
                    destroy(mviewGroup);
                    RecordAd.record(activity, RecordAd.Type.NativeBanner, RecordAd.Action.fail);
                    if (Configure.isOpen(activity, "bannercross") && Configure.isCross() && Configure.isCrossBanner()) {
                        BannerCrossView.getInstance(activity).showBannerCross();
                    } else if (errornum < 3) {
                        SdkManager.getInstance().showBanner();
                    }

                }


            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {
                if (mviewGroup != null) {
                    // The banner is taken off screen as soon as it is clicked.
                    mviewGroup.removeAllViews();
                }
                RecordAd.record(activity, RecordAd.Type.NativeBanner, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.onclick, AdType.unknown, null, nativeid);

            }

            @Override
            public void onAdClosed() {
                RecordAd.record(activity, RecordAd.Type.NativeBanner, RecordAd.Action.close);
            }
        });

        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setVideoConfiguration(videoConfiguration)
                .setAdSize(new AdSize(75, 50))
                .setRequestMultiImages(true)
                .build();


        NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(adConfiguration).build();
        // Creative types accepted for this request, passed to the SDK unchanged.
        ArrayList<Integer> types = new ArrayList<>();
        types.add(901);
        types.add(909);
        types.add(905);
        types.add(904);
        AdParam.Builder builders = new AdParam.Builder();
        builders.setDetailedCreativeTypeList(types);
        nativeAdLoader.loadAd(builders.build());
        RecordAd.record(activity, RecordAd.Type.NativeBanner, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.request, AdType.unknown, null, nativeid);
    }

    private void initView(NativeAd nativeAd) {
        // Undoes a GONE set by the close button, so a closed banner comes back on the next reload.
        if (mviewGroup != null) {
            mviewGroup.removeAllViews();
            mviewGroup.setVisibility(View.VISIBLE);

        }


        // A null ad still leaves the container cleared and visible.
        if (nativeAd == null) {
            return;
        }

        mView = activity.getLayoutInflater().inflate(Utils.getLayoutId(activity, "native_banner"), null);
        NativeView nativeView = mView.findViewById(Utils.getfindId(activity, "native_banner_lay"));
        MediaView mediaView = mView.findViewById(Utils.getfindId(activity, "native_banner_media"));
        ImageView imageView = mView.findViewById(Utils.getfindId(activity, "native_banner_img"));
        nativeView.setMediaView(mediaView);
        nativeView.setTitleView(mView.findViewById(Utils.getfindId(activity, "native_banner_title")));
        nativeView.setAdSourceView(mView.findViewById(Utils.getfindId(activity, "native_banner_details")));
        TextView button = mView.findViewById(Utils.getfindId(activity, "native_banner_comeon"));
        nativeView.setCallToActionView(button);
        ImageView close = mView.findViewById(Utils.getfindId(activity, "native_banner_close"));
        // pulsing scale animation on the call-to-action button
        Animation animation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        button.startAnimation(animation);
        // For these two creative types the static ImageView is shown in place of the MediaView.
        if (nativeAd.getCreativeType() == 8 || nativeAd.getCreativeType() == 108) {
            mediaView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            // The first of the first three images that has a drawable is used; with fewer than
            // three images the ImageView stays empty.
            if (nativeAd.getImages() != null && nativeAd.getImages().size() >= 3) {
                if (nativeAd.getImages().get(0).getDrawable() != null) {
                    imageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
                } else if (nativeAd.getImages().get(1).getDrawable() != null) {
                    imageView.setImageDrawable(nativeAd.getImages().get(1).getDrawable());
                } else if (nativeAd.getImages().get(2).getDrawable() != null) {
                    imageView.setImageDrawable(nativeAd.getImages().get(2).getDrawable());
                }
            }
        } else {
            mediaView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        // INVISIBLE rather than GONE keeps the layout the same size when the ad has no source
        // text.
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        if (nativeAd.getCallToAction() != null) {
            ((TextView) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);

        VideoOperator videoOperator = nativeAd.getVideoOperator();

        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPlay() {
                }

                @Override
                public void onVideoEnd() {
                }
            });

        }
        // Only hides the container; the reload timer keeps running, and the next initView shows it
        // again.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordAd.record(activity, RecordAd.Type.NativeBanner, RecordAd.Action.close);
                if (mviewGroup != null) {
                    mviewGroup.setVisibility(View.GONE);
                }
            }
        });

        // Binds the ad only after all of its child views have been registered on the NativeView.
        nativeView.setNativeAd(nativeAd);
        int bannerHeight;
        // A bannerh below 1 falls back to 72 dp; the value is then converted to pixels for the
        // current screen density.
        if (Configure.getInt(activity, "bannerh") < 1) {

            bannerHeight = 72;
        } else {
            bannerHeight = Configure.getInt(activity, "bannerh");

        }
        bannerHeight = com.xy.utils.Utils.dip2px(activity, bannerHeight);
        RelativeLayout.LayoutParams mRLParams;
        // In landscape the banner is 350 dp wide; otherwise it fills the container's width.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏

            mRLParams = new RelativeLayout.LayoutParams(com.xy.utils.Utils.dip2px(activity, 350), bannerHeight);

        } else {
            mRLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        }
        // This centering rule only takes effect when the container is a RelativeLayout.
        mRLParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mviewGroup.addView(mView, mRLParams);
        RecordAd.record(activity, RecordAd.Type.NativeBanner, RecordAd.Action.show);
        AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.show, AdType.unknown, null, nativeid);
    }


    public void destroy(ViewGroup viewGroup) {
        // The pending reload is cancelled even when no container is given.
        handler.removeCallbacks(runnable);
        if (viewGroup == null) {
            return;
        }
        viewGroup.removeAllViews();

    }
}
