/*
 * Loads and shows a Huawei rewarded video ad behind the VideoContainerImpl interface and reports
 * results through a VideoADListener. loadVideoAD either reports an already loaded ad as ready or
 * calls load, which discards the old RewardAd, builds a new one and starts loading. The shared
 * load listener sets isload and calls onReady or onNoReward. show plays a loaded ad and uses
 * isreward to track whether onRewarded fired, so closing without a reward reports onNoReward.
 * Request, ready, show, reward and failure events are recorded through RecordAd and AdReqUtils.
 */
package com.callevex.video.huawei;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.callevex.video.common.VideoADListener;
import com.callevex.video.common.VideoContainerImpl;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class HuaweiVideoContainer extends VideoContainerImpl {
    private RewardAd rewardAd;
    private Activity activity;
    /**
     * Set when the user earns the reward during the current show; reset at the start of each show.
     */
    private boolean isreward = false;
    private VideoADListener videoADListener;
    private String awardid = Configure.getIdModel("huawei").getAwardid();

    /**
     * Clearing isload means the next loadVideoAD call fetches a new ad instead of reusing this
     * one. If the ad is not loaded, nothing is shown and no listener method is called.
     */
    @Override
    public void show() {
        isreward = false;
        isload = false;
        if (rewardAd.isLoaded()) {
            AdReqUtils.getInstance().setRecord(AdType.reward, AdType.show, AdType.unknown, null, awardid);
            RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.show);
            rewardAd.show(activity, new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {

                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    if (videoADListener != null) {
                        videoADListener.onNoReward();
                    }
                }

                @Override
                public void onRewardAdClosed() {
                    // onNoReward fires on close only if onRewarded has not fired during this show.
                    if (!isreward && videoADListener != null) {
                        videoADListener.onNoReward();
                    }
                }

                // Earning the reward is recorded under the click action.
                @Override
                public void onRewarded(Reward reward) {
                    isreward = true;
                    if (videoADListener != null) {
                        videoADListener.onReward();
                    }
                    RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.click);
                    AdReqUtils.getInstance().setRecord(AdType.reward, AdType.onclick, AdType.unknown, null, awardid);
                }
            });

        }
    }


    /**
     * Exceptions from destroying the ad are swallowed; the field is cleared either way.
     */
    @Override
    public void destroy() {
        try {
            if (rewardAd != null) {
                rewardAd.destroy();
            }
        } catch (Exception e) {

        }
        rewardAd = null;
    }

    /**
     * Three cases: with no ad yet it loads one; if the last load succeeded and the ad has not been
     * shown, it reports onReady at once; otherwise it reloads.
     */
    @Override
    public void loadVideoAD(Activity activity, VideoADListener videoADListener) {
        super.loadVideoAD(activity, videoADListener);
        this.activity = activity;
        this.videoADListener = videoADListener;
        if (rewardAd == null) {
            load();
        } else if (isload && rewardAd.isLoaded()) {
            if (videoADListener != null) {
                videoADListener.onReady();
            }
        } else {
            load();
        }
    }

    /**
     * True from a successful load until the next show or failed load.
     */
    boolean isload = false;

    /**
     * Because destroy() clears rewardAd, the null check below always passes and every load builds
     * a fresh RewardAd.
     */
    private void load() {
        destroy();
        if (rewardAd == null) {
            rewardAd = new RewardAd(this.activity, awardid);
        }
        rewardAd.loadAd(new AdParam.Builder().build(), listener);
        RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.reward, AdType.request, AdType.unknown, null, awardid);
    }

    /**
     * Shared by every load; it reads videoADListener when it fires, so results go to the listener
     * from the most recent loadVideoAD call.
     */
    private RewardAdLoadListener listener = new RewardAdLoadListener() {
        @Override
        public void onRewardAdFailedToLoad(int errorCode) {
            Log.e("==================", errorCode + "==video");
            isload = false;
            if (videoADListener != null) {
                videoADListener.onNoReward();
            }
            RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.fail);
        }

        @Override
        public void onRewardedLoaded() {
            isload = true;
            if (videoADListener != null) {
                videoADListener.onReady();
            }
            RecordAd.record(activity, RecordAd.Type.Award, RecordAd.Action.ready);
        }
    };
}
