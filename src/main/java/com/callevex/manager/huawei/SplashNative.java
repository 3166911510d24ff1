/*
 * Shows a full-screen native ad as a splash screen, then hands control back through
 * onSplashListener.nextStep when the ad fails, is clicked, is closed or a five-second countdown
 * runs out. load() requests the ad, and the loaded callback passes it to initView. initView
 * inflates the layout, binds it to the NativeView, lays it over the activity and starts the
 * countdown. Every exit path runs onDestroy first, which stops the countdown, destroys the ad and
 * removes the overlay, then calls nextStep. The single shared instance keeps the latest activity
 * and listener in fields that the callbacks read when they fire.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class SplashNative {

    /**
     * Created lazily by getInstance; every caller shares this one instance and its state.
     */
    private static SplashNative splashNative;
    /**
     * Read once when the instance is built, so the native ad id stays fixed for the life of the
     * instance.
     */
    private String nativeid = Configure.getIdModel("huawei").getNativeid();
    /**
     * Assigned in initView and relabelled each second by the countdown; clicking it ends the
     * splash early.
     */
    private TextView close;

    public interface onSplashListener {
        void nextStep();
    }

    /**
     * Replaced on every load call, as is activity; the callbacks read them when they fire, so they
     * always reach the most recently given listener.
     */
    private onSplashListener onSplashListener;
    private Activity activity;
    /**
     * The loaded ad and its inflated overlay, kept so onDestroy can release and detach them.
     */
    private NativeAd nativeAds;
    private View mView;

    /**
     * Synchronized so two threads on first use cannot each create their own instance.
     */
    public static synchronized SplashNative getInstance() {
        if (splashNative == null) {
            splashNative = new SplashNative();
        }
        return splashNative;
    }

    /**
     * Stores the activity and listener, configures the loader and starts the request. Results
     * arrive later through the callbacks below: every one ends in nextStep except a successful
     * load, which shows the ad instead.
     */
    public void load(Activity activity, onSplashListener onSplashListener) {
        this.activity = activity;
        this.onSplashListener = onSplashListener;
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(this.activity, nativeid);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(final NativeAd ad) {
                RecordAd.record(SplashNative.this.activity, RecordAd.Type.NativeSplash, RecordAd.Action.ready);
                nativeAds = ad;
                // A null ad is treated like a failure: no view is built and the splash moves on.
                if (ad != null) {
                    initView(ad);
                } else {
                    if (SplashNative.this.onSplashListener != null)
                        SplashNative.this.onSplashListener.nextStep();
                }
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                RecordAd.record(SplashNative.this.activity, RecordAd.Type.NativeSplash, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.nativesplash, AdType.onclick, AdType.unknown, null, nativeid);
                // Teardown runs before nextStep so the overlay and timer are gone before the next
                // screen starts.
                onDestroy();
                if (SplashNative.this.onSplashListener != null)
                    SplashNative.this.onSplashListener.nextStep();
            }

            @Override
            public void onAdClosed() {
                RecordAd.record(SplashNative.this.activity, RecordAd.Type.NativeSplash, RecordAd.Action.close);
                onDestroy();
                if (SplashNative.this.onSplashListener != null)
                    SplashNative.this.onSplashListener.nextStep();
            }

            @Override
            public void onAdFailed(int errorCode) {
                // The error code is only logged; the flow then continues as it does for a close.
                Log.e("=====原生开屏错误", "onAdFailed" + errorCode);
                RecordAd.record(SplashNative.this.activity, RecordAd.Type.NativeSplash, RecordAd.Action.fail);
                onDestroy();
                if (SplashNative.this.onSplashListener != null)
                    SplashNative.this.onSplashListener.nextStep();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        // Video creatives start muted.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)
                .build();
        NativeAdLoader loader = builder.setNativeAdOptions(adConfiguration).build();
        loader.loadAd(new AdParam.Builder().build());
        // The request is recorded locally and reported through AdReqUtils as soon as loadAd is
        // issued, whatever its outcome.
        RecordAd.record(activity, RecordAd.Type.NativeSplash, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.nativesplash, AdType.request, AdType.unknown, null, nativeid);
    }

    /**
     * Inflates the native_splash layout by resource name and registers its title, media, source
     * and call-to-action views with the NativeView. It fills them from the ad, then adds the
     * overlay over the activity content and starts the countdown.
     */
    private void initView(final NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Inflated without a parent; the MATCH_PARENT params are applied later by addContentView
        // so the overlay covers the whole content area.
        mView = activity.getLayoutInflater().inflate(Utils.getLayoutId(activity, "native_splash"), null);
        NativeView nativeView = mView.findViewById(Utils.getfindId(activity, "native_splash_view"));
        nativeView.setTitleView(mView.findViewById(Utils.getfindId(activity, "native_splash_title")));
        nativeView.setMediaView(mView.findViewById(Utils.getfindId(activity, "native_splash_media")));
        nativeView.setAdSourceView(mView.findViewById(Utils.getfindId(activity, "native_splash_desc")));
        nativeView.setCallToActionView(mView.findViewById(Utils.getfindId(activity, "native_splash_btn")));
        close = mView.findViewById(Utils.getfindId(activity, "native_splash_close"));
        TextView versionName = mView.findViewById(Utils.getfindId(activity, "native_splash_version"));
        // If the package lookup fails, the version label keeps whatever text the layout gives it.
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            versionName.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getAdSource() != null)
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift when the
        // ad has no source or action text.
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);
        if (nativeAd.getCallToAction() != null)
            ((TextView) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);
        VideoOperator videoOperator = nativeAd.getVideoOperator();
        // The video lifecycle callbacks are registered but take no action.
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
                @Override
                public void onVideoEnd() {

                }

                @Override
                public void onVideoPlay() {

                }

                @Override
                public void onVideoStart() {

                }
            });
        }
        // A manual close records a close and ends the splash the same way the ad's own close
        // callback does.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordAd.record(activity, RecordAd.Type.NativeSplash, RecordAd.Action.close);
                onDestroy();
                if (SplashNative.this.onSplashListener != null)
                    SplashNative.this.onSplashListener.nextStep();
            }
        });
        // Binds the ad to the asset views registered above.
        nativeView.setNativeAd(nativeAd);
        activity.addContentView(mView, layoutParams);
        RecordAd.record(activity, RecordAd.Type.NativeSplash, RecordAd.Action.show);
        AdReqUtils.getInstance().setRecord(AdType.nativesplash, AdType.show, AdType.unknown, null, nativeid);
        // Reset so a later show restarts the countdown at five; the first tick fires one second
        // after the ad appears.
        runnum = 5;
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Seconds left on the countdown, decremented by the runnable.
     */
    int runnum = 5;
    // Counts down on the close button once per second and moves on when it reaches zero.
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 5, the first tick shows the label followed by 4s and the fifth shows
            // 0s and ends the splash, about five seconds after the ad appeared.
            runnum--;
            String text = activity.getString(Utils.getStringId(activity, "native_splash_close"));
            close.setText(text + runnum + "s");
            // The next tick is posted before the zero check; at zero, onDestroy removes that
            // pending tick, so the countdown stops only because onDestroy runs after this line.
            handler.postDelayed(runnable, 1000);
            if (runnum == 0) {
                onDestroy();
                if (onSplashListener != null)
                    onSplashListener.nextStep();
            }
        }
    };
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the instance.
     */
    private Handler handler = new Handler();

    /**
     * Releases what the splash holds; each step is null-checked, and mView is cleared so a later
     * call skips the view removal.
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (nativeAds != null) {
            nativeAds.destroy();
        }
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            mView = null;
        }
    }
}
