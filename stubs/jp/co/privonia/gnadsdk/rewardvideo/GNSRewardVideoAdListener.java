/* Stand-in of the jp.co.privonia.gnadsdk ad SDK, which may not be fetched: only what the adapters call, no network. */
package jp.co.privonia.gnadsdk.rewardvideo;

public interface GNSRewardVideoAdListener {
    void receiveAd(GNSRewardVideoAd ad);

    void failedReceiveAd(GNSRewardVideoAd ad, int code, String message);

    void willShow(GNSRewardVideoAd ad);

    void rewardAd(GNSRewardVideoAd ad, String rewardType, int rewardNum);

    void finishedPlayAd(GNSRewardVideoAd ad, boolean vastError, String adId);
}
