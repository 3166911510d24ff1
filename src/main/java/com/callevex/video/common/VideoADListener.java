package com.callevex.video.common;

/**
 * Result of a rewarded video: loaded, rewarded, or closed/failed without a reward.
 */
public interface VideoADListener {
    /**
     * BaseMain.watchVideo shows the video from this call.
     */
    void onReady();

    void onReward();

    void onNoReward();
}
