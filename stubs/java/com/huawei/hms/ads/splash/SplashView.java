// Stand-in for Huawei's SDK class SplashView: shows the slogan, then a loaded ad (a solid colour) for 3 s and
// reports it dismissed; a failed load (see HwAds) reports onAdFailedToLoad, then onAdDismissed at once.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class SplashView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdDisplayListener displayListener;

    public interface SplashAdLoadListener {
        void onAdFailedToLoad(int errorCode);

        void onAdLoaded();

        void onAdDismissed();
    }

    public SplashView(Context context) {
        super(context);
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setSloganResId(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * The logo, media-name and audio-focus setters ignore their arguments here, unlike Huawei's
     * SplashView, which shows the logo and media name with the ad.
     */
    public void setLogoResId(int resId) {
    }

    public void setMediaNameResId(int resId) {
    }

    public void setAudioFocusType(int type) {
    }

    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener listener) {
        boolean fail = HwAds.fails(adId);
        handler.post(() -> {
            if (fail) {
                listener.onAdFailedToLoad(HwAds.NO_AD);
                listener.onAdDismissed();
                return;
            }
            setBackgroundColor(0xFF3F51B5);
            listener.onAdLoaded();
            if (displayListener != null) {
                displayListener.onAdShowed();
            }
            handler.postDelayed(listener::onAdDismissed, 3000);
        });
    }

    public void pauseView() {
    }

    public void resumeView() {
    }

    public void destroyView() {
        handler.removeCallbacksAndMessages(null);
    }
}
