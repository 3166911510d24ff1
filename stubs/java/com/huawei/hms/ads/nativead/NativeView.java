// Stand-in for Huawei's SDK class NativeView: holds the asset views; a click on it or on its call-to-action view
// reaches the loader's AdListener.onAdClicked; register() accepts the download button for creative types 103/106;
// dislike() is the user's "not interested" on its ad choices, which reaches the ad's DislikeAdListener.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AppDownloadButton;

public class NativeView extends FrameLayout {
    private View titleView;
    private MediaView mediaView;
    private View adSourceView;
    private View callToActionView;
    private NativeAd ad;

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleView(View view) {
        titleView = view;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setAdSourceView(View view) {
        adSourceView = view;
    }

    public View getAdSourceView() {
        return adSourceView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setNativeAd(NativeAd ad) {
        this.ad = ad;
        OnClickListener click = v -> ad.listener.onAdClicked();
        setOnClickListener(click);
        if (callToActionView != null) {
            callToActionView.setOnClickListener(click);
        }
    }

    public void dislike() {
        ad.dislikeListener.onAdDisliked();
    }

    public boolean register(AppDownloadButton button) {
        return NativeAd.creativeType == 103 || NativeAd.creativeType == 106;
    }
}
