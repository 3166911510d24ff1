// Stand-in for Huawei's SDK listener RewardAdStatusListener: what a shown rewarded ad reports.
package com.huawei.hms.ads.reward;

public interface RewardAdStatusListener {
    void onRewardAdOpened();

    void onRewardAdFailedToShow(int errorCode);

    void onRewardAdClosed();

    void onRewarded(Reward reward);
}
