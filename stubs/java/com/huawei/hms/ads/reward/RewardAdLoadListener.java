// Stand-in for Huawei's SDK listener RewardAdLoadListener: the answer to a rewarded-ad load.
package com.huawei.hms.ads.reward;

public interface RewardAdLoadListener {
    void onRewardAdFailedToLoad(int errorCode);

    void onRewardedLoaded();
}
