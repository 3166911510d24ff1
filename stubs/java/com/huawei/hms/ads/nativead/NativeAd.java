// Stand-in for Huawei's SDK class NativeAd: fixed texts made from the ad id, solid-colour images, no video.
// Test switch: creativeType (default 3, a type NativeLoader shows with the medium template) is what every ad reports.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.VideoOperator;

import java.util.Arrays;
import java.util.List;

public class NativeAd {
    public static int creativeType = 3;
    final AdListener listener;
    DislikeAdListener dislikeListener;
    private final String adId;

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    NativeAd(String adId, AdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public String getTitle() {
        return "Ad " + adId;
    }

    public String getAdSource() {
        return "HUAWEI Ads";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getMediaContent() {
        return new Image(0xFF3F51B5);
    }

    public List<Image> getImages() {
        return Arrays.asList(new Image(0xFFE91E63), new Image(0xFF4CAF50), new Image(0xFFFF9800));
    }

    public int getCreativeType() {
        return creativeType;
    }

    public VideoOperator getVideoOperator() {
        return new VideoOperator();
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        dislikeListener = listener;
    }

    public void destroy() {
    }
}
