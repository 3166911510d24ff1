/*
 * Requests native ads through the HMS ads library and shows each one as a centred overlay 360 dp
 * wide whose height follows its content, added on top of the activity's views. setInterstShow
 * saves the activity and id list and calls load, which removes the current overlay, chooses an ad
 * unit id and starts the request. An arriving ad is cached in oldnativeAd and drawn by initView,
 * either immediately or after a configured delay run through handler and runnable. destroy cancels
 * a queued show and detaches the overlay, and it also runs on an ad click or a close tap.
 * Requests, shows, clicks, closes and failures are logged through RecordAd, and requests, shows
 * and clicks also through AdReqUtils.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NativeLoader3 {
    private Activity activity;
    private static NativeLoader3 nativeLoader3;
    private List<String> mlist = new ArrayList<>();
    /**
     * Position in the id rotation; it grows only when mlist has entries and is never reset, so a
     * replacement list continues from the current count.
     */
    private int num;
    private String nativeid = "";
    /**
     * Most recent ad that loaded. It is kept after its overlay goes away so a failed request can
     * reuse it, and is destroyed only when a newer ad arrives.
     */
    private NativeAd oldnativeAd = null;
    /**
     * Overlay attached to the activity at the moment, or null if none; destroy uses it to know
     * what to remove.
     */
    private View mView;

    /**
     * Creates the shared loader on first use; synchronized so concurrent first calls cannot end up
     * with two instances holding separate counters and cached ads.
     */
    public static synchronized NativeLoader3 getInstance() {
        if (nativeLoader3 == null) {
            nativeLoader3 = new NativeLoader3();
        }
        return nativeLoader3;
    }

    /**
     * Stores the list by reference, replacing any earlier one, and starts a request right away;
     * the list must be non-null because load reads its size.
     */
    public void setInterstShow(Activity activity, List<String> mlist) {
        this.activity = activity;
        this.mlist = mlist;
        load();
    }

    private void load() {
        // Removes any overlay and queued delayed show from a previous call before the new request
        // is made.
        destroy();
        if (mlist.size() > 0) {
            // Round-robin choice: with two ids, successive calls use indexes 0, 1, 0, 1 as num
            // keeps increasing.
            nativeid = mlist.get(num % mlist.size());
            num++;
        } else {
            // An empty list makes every request use the one id configured for this ad network.
            nativeid = Configure.getIdModel("huawei").getNativeid();
        }
        NativeAdLoader.Builder adLoader = new NativeAdLoader.Builder(activity, nativeid);
        adLoader.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                RecordAd.record(activity, RecordAd.Type.NativeSpot3, RecordAd.Action.ready);
                if (nativeAd != null) {
                    // The older cached ad is destroyed before the new one replaces it, so only the
                    // latest stays held.
                    if (oldnativeAd != null) {
                        oldnativeAd.destroy();
                        oldnativeAd = null;
                    }
                    oldnativeAd = nativeAd;
                    int delaytime = Configure.getInt(activity, "isspotsdelay");
                    // Cancels a show queued by an earlier load so only one delayed show is
                    // pending; because the runnable reads oldnativeAd at run time, it shows this
                    // newest ad.
                    handler.removeCallbacks(runnable);
                    // A delay below 1 shows the ad immediately; otherwise postDelayed waits that
                    // many milliseconds, so 3000 shows it three seconds after it loads.
                    if (delaytime < 1) {
                        initView(nativeAd);
                    } else {
                        handler.postDelayed(runnable, delaytime);
                    }
                }
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.e("=====原生插屏3错误", "onAdFailed" + errorCode + "==" + nativeid);
                // A failed request shows the last ad that loaded again; the failure is recorded
                // only when no ad has loaded yet.
                if (oldnativeAd != null) {
                    initView(oldnativeAd);
                } else {
                    RecordAd.record(activity, RecordAd.Type.NativeSpot3, RecordAd.Action.fail);
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
                // The overlay is taken down first on a click, then the click is recorded.
                destroy();
                RecordAd.record(activity, RecordAd.Type.NativeSpot3, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.nativespot3, AdType.onclick, AdType.unknown, null, nativeid);
            }

            @Override
            public void onAdClosed() {
                RecordAd.record(activity, RecordAd.Type.NativeSpot3, RecordAd.Action.close);
            }
        });
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setVideoConfiguration(videoConfiguration)
                .build();
        NativeAdLoader nativeAdLoader = adLoader.setNativeAdOptions(adConfiguration).build();
        AdParam adParam = new AdParam.Builder().build();
        // The req records below are written as soon as loadAd returns, ahead of any load callback.
        nativeAdLoader.loadAd(adParam);
        RecordAd.record(activity, RecordAd.Type.NativeSpot3, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.nativespot3, AdType.request, AdType.unknown, null, nativeid);
    }

    /**
     * Deferred show used when a delay is configured; it is posted only after oldnativeAd holds an
     * ad.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initView(oldnativeAd);
        }
    };
    /**
     * No-argument constructor, so posted work runs on the looper of the thread that first builds
     * this singleton.
     */
    Handler handler = new Handler();

    /**
     * Builds a fresh overlay, registers its child views with the NativeView, fills them from the
     * ad and attaches it to the activity; a null ad leaves everything unchanged.
     */
    private void initView(NativeAd nativeAd) {
        if (nativeAd == null) return;
        LayoutInflater inflater = activity.getLayoutInflater();
        // Resources are resolved by name at runtime, so a layout and view ids with these
        // native_loader3 names must exist.
        mView = inflater.inflate(Utils.getLayoutId(activity, "native_loader3"), null);

        NativeView nativeView = mView.findViewById(Utils.getfindId(activity, "native_loader3_lay"));
        MediaView mediaView = mView.findViewById(Utils.getfindId(activity, "native_loader3_media"));
        ImageView imageView_p = mView.findViewById(Utils.getfindId(activity, "native_loader3_img"));
        nativeView.setMediaView(mediaView);
        nativeView.setTitleView(mView.findViewById(Utils.getfindId(activity, "native_loader3_title")));
        nativeView.setAdSourceView(mView.findViewById(Utils.getfindId(activity, "native_loader3_details")));
        TextView callToActionView = mView.findViewById(Utils.getfindId(activity, "native_loader3_comeon"));
        nativeView.setCallToActionView(callToActionView);

        ImageView native_loader3_close = mView.findViewById(Utils.getfindId(activity, "native_loader3_close"));
        // This cast requires the close icon to sit directly inside a RelativeLayout in the layout.
        RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) native_loader3_close.getLayoutParams();
        boolean randomSide = Configure.getInt(activity, "spotbtnMode") == 1;
        // With spotbtnMode other than 1 the close icon is always on the right; with 1, nextInt(2)
        // returning 1 moves it left and 0 keeps it right, roughly evenly.
        rparams.addRule(randomSide && new Random().nextInt(2) != 0 ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        native_loader3_close.setLayoutParams(rparams);

        // Call-to-action pulse: scales from 100% to 110% about its centre over 1500 ms, reverses
        // over the next 1500 ms, and repeats forever.
        Animation shake = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(1500);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(Animation.INFINITE);//动画的反复次数
        callToActionView.startAnimation(shake);//给组件播放动画效果
        // creative types 8 and 108 are image-only creatives
        if (nativeAd.getCreativeType() == 8 || nativeAd.getCreativeType() == 108) {
            mediaView.setVisibility(View.INVISIBLE);
            imageView_p.setVisibility(View.VISIBLE);
            // Picks the first of the first three images that has a drawable; with fewer than three
            // images nothing is set and the image view keeps the layout's content.
            if (nativeAd.getImages() != null && nativeAd.getImages().size() >= 3) {
                if (nativeAd.getImages().get(0).getDrawable() != null) {
                    imageView_p.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
                } else if (nativeAd.getImages().get(1).getDrawable() != null) {
                    imageView_p.setImageDrawable(nativeAd.getImages().get(1).getDrawable());
                } else if (nativeAd.getImages().get(2).getDrawable() != null) {
                    imageView_p.setImageDrawable(nativeAd.getImages().get(2).getDrawable());
                }
            }
        } else {
            // Non-image creatives render through the MediaView and the static image is removed
            // from the layout.
            mediaView.setVisibility(View.VISIBLE);
            imageView_p.setVisibility(View.GONE);
        }
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());

        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        // A missing source or call to action hides its view while keeping its space, since
        // INVISIBLE is used instead of GONE.
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        if (nativeAd.getCallToAction() != null) {
            ((TextView) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);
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
        // Tapping close records a close and removes the overlay; the ad remains cached in
        // oldnativeAd.
        native_loader3_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordAd.record(activity, RecordAd.Type.NativeSpot3, RecordAd.Action.close);
                destroy();
            }
        });
        // The ad is bound after every child view has been registered with the NativeView.
        nativeView.setNativeAd(nativeAd);
        // 360 dp wide with height following the content, centred; addContentView layers it over
        // the activity's existing views.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(com.xy.utils.Utils.dip2px(activity, 360), FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        activity.addContentView(mView, params);

        RecordAd.record(activity, RecordAd.Type.NativeSpot3, RecordAd.Action.show);
        AdReqUtils.getInstance().setRecord(AdType.nativespot3, AdType.show, AdType.unknown, null, nativeid);
    }

    /**
     * Can be called with nothing shown: it always cancels a queued show, and only when an overlay
     * exists detaches it and clears the field. The cached ad is left alive.
     */
    public void destroy() {
        handler.removeCallbacks(runnable);
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            mView = null;
        }
    }
}
