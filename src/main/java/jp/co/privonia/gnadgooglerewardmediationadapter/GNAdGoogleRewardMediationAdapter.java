/*
 * Connects the Google Mobile Ads rewarded mediation API to GNSRewardVideoAd. loadRewardedAd builds
 * a video ad for an Activity context, attaches the listener and requests a load with
 * loadRequest(false). The listener then answers the stored adLoadCallback with success or failure.
 * On success it keeps the returned MediationRewardedAdCallback, which showAd and the later
 * impression, open, close and reward events all use. So showAd and those events expect a load to
 * have succeeded first.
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
 * Google Mobile Ads mediation adapter that loads and shows reward video ads through GNSRewardVideoAd.
 * The zone ID is taken from the "parameter" server parameter.
 */
public class GNAdGoogleRewardMediationAdapter extends Adapter implements MediationRewardedAd {

    /**
     * Set once in the constructor and used for the load, show and listener log lines.
     */
    GNAdLogger logger;
    /**
     * Taken from the server parameters on each load; passed to GNSRewardVideoAd and otherwise only
     * logged.
     */
    private String zoneId;

    /**
     * Stored during loadRewardedAd so the listener's receiveAd and failedReceiveAd can answer the
     * pending load.
     */
    MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> adLoadCallback;
    /**
     * Stays null until receiveAd runs; showAd and the willShow, finishedPlayAd and rewardAd events
     * all call through it.
     */
    MediationRewardedAdCallback rewardedAdCallback;
    /**
     * Replaced by a new instance on every successful entry into loadRewardedAd.
     */
    private GNSRewardVideoAd rewardVideoAd;

    public GNAdGoogleRewardMediationAdapter() {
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
        // The SDK version has three parts, mapped directly: 8.2.2 gives 8, 2, 2.
        String versionString = "8.2.2";
        String[] splits = versionString.split("\\.");
        int major = Integer.parseInt(splits[0]);
        int minor = Integer.parseInt(splits[1]);
        int micro = Integer.parseInt(splits[2]);
        return new VersionInfo(major, minor, micro);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback callback, List<MediationConfiguration> list) {
        // Reports success at once without any setup; the context and configuration list are not
        // read.
        callback.onInitializationSucceeded();
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> adLoadCallback) {
        Context context = mediationRewardedAdConfiguration.getContext();
        // GNSRewardVideoAd is built with an Activity, so any other context ends the load here with
        // a failure, and no fields are changed.
        if (!(context instanceof Activity)) {
            adLoadCallback.onFailure("Paramter error.");
            return;
        }

        // Bundle.getString returns null when the "parameter" key is absent, and that null is
        // passed on as the zone ID.
        this.zoneId = mediationRewardedAdConfiguration.getServerParameters().getString("parameter");
        this.rewardVideoAd = new GNSRewardVideoAd(zoneId, (Activity) context);
        // The listener is attached before the load starts so that every load outcome reaches this
        // adapter.
        this.rewardVideoAd.setRewardVideoAdListener(rewardVideoAdListener);
        // onStart and then onResume are called on the new ad before its load request.
        this.rewardVideoAd.onStart();
        this.rewardVideoAd.onResume();
        // Stored before loadRequest so that a listener reply to this load finds the callback
        // already set.
        this.adLoadCallback = adLoadCallback;
        this.logger.i("GNAdGoogleRewardMediationAdapter", "GNSRewardVideoAd loadRequest = " + this.zoneId);
        this.rewardVideoAd.loadRequest(false);
    }

    public void showAd(Context context) {
        this.logger.debug("GNAdGoogleRewardMediationAdapter", "showAd show zoneId = " + this.zoneId);
        // If canShow is false, nothing is played and the failure is reported through the callback
        // obtained at load success.
        if (this.rewardVideoAd.canShow()) {
            this.rewardVideoAd.show();
        }else{
            this.rewardedAdCallback.onAdFailedToShow("Ad is unavailable to show.");
        }
    }

    private GNSRewardVideoAdListener rewardVideoAdListener = new GNSRewardVideoAdListener() {
        @Override
        public void receiveAd(GNSRewardVideoAd gnsRewardVideoAd) {
            // onSuccess hands this adapter to the Google SDK as the MediationRewardedAd, which
            // later calls showAd on it, and returns the callback kept for the show events.
            rewardedAdCallback = adLoadCallback.onSuccess(GNAdGoogleRewardMediationAdapter.this);
            logger.debug("GNGoogleCustomRewardVideoAdForMediation", "onReceiveAd zoneid = " + gnsRewardVideoAd.getZoneId());
        }

        @Override
        public void failedReceiveAd(GNSRewardVideoAd gnsRewardVideoAd, int code, String message) {
            // Only the message is forwarded; the numeric code appears only in the log.
            adLoadCallback.onFailure(message);
            logger.debug("GNAdGoogleRewardMediationAdapter","onFailedToReceiveAd zoneid = " + gnsRewardVideoAd.getZoneId() + ", " + code + "," + message);

        }

        @Override
        public void willShow(GNSRewardVideoAd gnsRewardVideoAd) {
            // The impression is reported just before the open event, both triggered by willShow.
            rewardedAdCallback.reportAdImpression();
            rewardedAdCallback.onAdOpened();
        }

        @Override
        public void finishedPlayAd(GNSRewardVideoAd gnsRewardVideoAd, boolean vastError, String adId) {
            // The close event is sent whenever playback finishes, whatever the vastError flag
            // says.
            rewardedAdCallback.onAdClosed();
        }

        @Override
        public void rewardAd(GNSRewardVideoAd gnsRewardVideoAd, String rewardType, int rewardNum) {
            // The reward type and amount from the listener are wrapped in an anonymous RewardItem
            // that returns them unchanged.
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
