// Stand-in for Huawei's SDK class VideoOperator: the ads here have no video.
package com.huawei.hms.ads;

public class VideoOperator {
    public interface VideoLifecycleListener {
        void onVideoStart();

        void onVideoPlay();

        void onVideoEnd();
    }

    public boolean hasVideo() {
        return false;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
    }
}
