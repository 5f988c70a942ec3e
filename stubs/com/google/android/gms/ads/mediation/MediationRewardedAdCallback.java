/* Stand-in of the Google Mobile Ads SDK, which no registry here serves: only what the adapters and the host call. */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface MediationRewardedAdCallback {
    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();

    void onUserEarnedReward(RewardItem rewardItem);

    void onAdFailedToShow(String error);
}
