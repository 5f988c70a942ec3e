/*
 * Connects the Google Mobile Ads rewarded mediation API to GNSRewardVideoAd in the same way as
 * GNAdGoogleRewardMediationAdapter. It differs mainly in passing true to loadRequest, and in its
 * log tags. loadRewardedAd stores the load callback and starts the load. Listener success keeps
 * the MediationRewardedAdCallback that showAd and the later show, close and reward events need. So
 * showAd expects a completed successful load.
 */
package jp.co.privonia.gnadgooglerewardmediationadapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.List;

import jp.co.privonia.gnadsdk.common.GNAdLogger;
import jp.co.privonia.gnadsdk.rewardvideo.GNSRewardVideoAd;
import jp.co.privonia.gnadsdk.rewardvideo.GNSRewardVideoAdListener;

/**
 * Google Mobile Ads mediation adapter that loads reward video ads through GNSRewardVideoAd
 * with loadRequest(true) and shows them.
 * The zone ID is taken from the "parameter" server parameter.
 */
public class GNRTBAdGoogleRewardMediation extends Adapter implements MediationRewardedAd {

    /**
     * Set once in the constructor and used for all log lines in this class.
     */
    GNAdLogger logger;
    /**
     * Read from the "parameter" server parameter on each load; passed to GNSRewardVideoAd and
     * logged.
     */
    private String zoneId;

    /**
     * Stored during loadRewardedAd so the listener's receiveAd and failedReceiveAd can answer the
     * pending load.
     */
    MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> adLoadCallback;
    /**
     * Stays null until receiveAd runs; the show path and the later listener events depend on it.
     */
    MediationRewardedAdCallback rewardedAdCallback;
    /**
     * A new instance is created for each load that passes the Activity check.
     */
    private GNSRewardVideoAd rewardVideoAd;

    public GNRTBAdGoogleRewardMediation() {
        this.logger = GNAdLogger.getInstance();
    }

    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        String versionString = "8.2.3.0";
        String[] splits = versionString.split("\\.");
        int major = Integer.parseInt(splits[0]);
        int minor = Integer.parseInt(splits[1]);
        int micro = Integer.parseInt(splits[2]) * 100 + Integer.parseInt(splits[3]);
        return new VersionInfo(major, minor, micro);
    }

    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        // Three parts map directly to major, minor and micro: 8.2.2 becomes VersionInfo(8, 2, 2).
        String versionString = "8.2.2";
        String[] splits = versionString.split("\\.");
        int major = Integer.parseInt(splits[0]);
        int minor = Integer.parseInt(splits[1]);
        int micro = Integer.parseInt(splits[2]);
        return new VersionInfo(major, minor, micro);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback callback, List<MediationConfiguration> list) {
        // Succeeds immediately; no work depends on the context or configurations.
        callback.onInitializationSucceeded();
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> adLoadCallback) {
        Context context = mediationRewardedAdConfiguration.getContext();
        // A non-Activity context fails the load before any ad object is created or any field
        // changes.
        if (!(context instanceof Activity)) {
            adLoadCallback.onFailure("Paramter error.");
            return;
        }

        // A missing "parameter" key yields null from Bundle.getString, and that null is used as
        // the zone ID.
        this.zoneId = mediationRewardedAdConfiguration.getServerParameters().getString("parameter");
        this.rewardVideoAd = new GNSRewardVideoAd(zoneId, (Activity) context);
        // The listener is attached before onStart, onResume and the load request, so load results
        // reach this adapter.
        this.rewardVideoAd.setRewardVideoAdListener(rewardVideoAdListener);
        this.rewardVideoAd.onStart();
        this.rewardVideoAd.onResume();
        // Set before loadRequest(true) so any listener reply to the load finds the callback.
        this.adLoadCallback = adLoadCallback;
        this.logger.i("GNRTBAdGoogleRewardMediation", "GNSRewardVideoAd loadRequest = " + this.zoneId);
        this.rewardVideoAd.loadRequest(true);
    }

    public void showAd(Context context) {
        this.logger.debug("GNRTBAdGoogleRewardMediation", "showAd show zoneId = " + this.zoneId);
        // When no ad can be shown, onAdFailedToShow is sent instead of playing.
        if (this.rewardVideoAd.canShow()) {
            this.rewardVideoAd.show();
        }else{
            this.rewardedAdCallback.onAdFailedToShow("Ad is unavailable to show.");
        }
    }

    private GNSRewardVideoAdListener rewardVideoAdListener = new GNSRewardVideoAdListener() {
        @Override
        public void receiveAd(GNSRewardVideoAd gnsRewardVideoAd) {
            // The adapter passes itself to onSuccess and keeps the returned callback for the
            // impression, open, close and reward events.
            rewardedAdCallback = adLoadCallback.onSuccess(GNRTBAdGoogleRewardMediation.this);
            logger.debug("GNGoogleCustomRewardVideoAdForMediation", "receiveAd zoneid = " + gnsRewardVideoAd.getZoneId());
        }

        @Override
        public void failedReceiveAd(GNSRewardVideoAd gnsRewardVideoAd, int code, String message) {
            // The message goes to the Google SDK; the code is only logged.
            adLoadCallback.onFailure(message);
            logger.debug("GNRTBAdGoogleRewardMediation","failedReceiveAd zoneid = " + gnsRewardVideoAd.getZoneId() + ", " + code + "," + message);

        }

        @Override
        public void willShow(GNSRewardVideoAd gnsRewardVideoAd) {
            // An impression is recorded and then the open event, both on willShow.
            rewardedAdCallback.reportAdImpression();
            rewardedAdCallback.onAdOpened();
        }

        @Override
        public void finishedPlayAd(GNSRewardVideoAd gnsRewardVideoAd, boolean vastError, String adId) {
            // Closing is reported whenever playback finishes, regardless of vastError or adId.
            rewardedAdCallback.onAdClosed();
        }

        @Override
        public void rewardAd(GNSRewardVideoAd gnsRewardVideoAd, String rewardType, int rewardNum) {
            // The listener's reward type and count are returned unchanged by an anonymous
            // RewardItem.
            rewardedAdCallback.onUserEarnedReward(new RewardItem() {
                @Override
                public String getType() {
                    return rewardType;
                }

                @Override
                public int getAmount() {
                    return rewardNum;
                }
            });
        }
    };
}
