/*
 * Adapts an AdMob custom interstitial event to the GNAd fullscreen interstitial ad.
 * requestInterstitialAd requires an Activity, creates the ad for the zone given as the server
 * parameter, registers the adListener field and starts loading; showInterstitial then shows the ad
 * only when it reports it can. adListener forwards load, open and close events to the AdMob
 * listener saved by the request, mapping SDK error codes to AdMob ones. Lifecycle calls are passed
 * on only after a request has created the ad.
 */
package jp.co.privonia.gnadgooglefullscreeninterstitialmediationadapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import jp.co.privonia.gnadsdk.common.GNAdLogger;
import jp.co.privonia.gnadsdk.common.GNSException;
import jp.co.privonia.gnadsdk.fullscreeninterstitial.GNSFullscreenInterstitialAd;
import jp.co.privonia.gnadsdk.fullscreeninterstitial.GNSFullscreenInterstitialAdListener;

public class GNAdGoogleFullscreenInterstitialMediationAdapter implements CustomEventInterstitial {

    private String logTag = "GNAdGoogleFullscreenInterstitialMediationAdapter";
    private String zoneId;

    private GNSFullscreenInterstitialAd interstitialAd;
    private CustomEventInterstitialListener listener;

    private GNAdLogger logger;

    public GNAdGoogleFullscreenInterstitialMediationAdapter() {
        logger = GNAdLogger.getInstance();
    }

    public void requestInterstitialAd(final Context context, final CustomEventInterstitialListener listener, final String serverParameter, final MediationAdRequest mediationAdRequest, final Bundle customEventExtra) {
        // Saved before the Activity check because the failure path below reports through
        // adListener, which reads this field.
        this.listener = listener;

        final Activity activity;

        // The fullscreen ad is built from an Activity, so any other context fails at once; code
        // 81101 is not in the mapping table and reaches AdMob as ERROR_CODE_INTERNAL_ERROR.
        if (!(context instanceof Activity)) {
            logger.e(logTag, "requestInterstitialAd. Context is not activity.");
            adListener.didFailToLoadWithError(new GNSException(81101));
            return;
        }

        logger.setManifestMetaData(context);

        activity = (Activity) context;

        logger.i(logTag, "requestInterstitialAd");
        logger.i(logTag, "GNAdGoogleFullscreenInterstitialMediationAdapter version = 8.2.3.0");

        // The whole server parameter is used as the zone ID, with no splitting or number check.
        zoneId = serverParameter;
        logger.i(logTag, "zoneId: " + this.zoneId);

        interstitialAd = new GNSFullscreenInterstitialAd(zoneId, activity);
        interstitialAd.setFullscreenInterstitialAdListener(adListener);
        interstitialAd.onStart();
        interstitialAd.loadRequest();
    }

    public void showInterstitial() {
        // Null when no request has run or the Context check failed; then nothing is shown and
        // AdMob gets no callback.
        boolean canShow = (interstitialAd != null) && interstitialAd.canShow();
        if (canShow) {
            logger.i(logTag, "GNSFullscreenAd show");
            interstitialAd.show();
        } else {
            logger.i(logTag, "Did not show fullscreen interstitial ad.");
        }
    }

    public void onDestroy() {
        logger.i(logTag, "onDestroy");
        if (interstitialAd != null)
            interstitialAd.onDestroy();
    }

    public void onPause() {
        logger.i(logTag, "onPause");
        if (interstitialAd != null)
            interstitialAd.onPause();
    }

    public void onResume() {
        logger.i(logTag, "onResume");
        if (interstitialAd != null)
            interstitialAd.onResume();
    }

    /**
     * Initialized before the constructor body sets logger; the callbacks read logger and listener
     * only when invoked, after both are set.
     */
    private GNSFullscreenInterstitialAdListener adListener = new GNSFullscreenInterstitialAdListener() {
        @Override
        public void fullscreenInterstitialAdDidReceiveAd() {
            logger.i(logTag, "fullscreenInterstitialAdDidReceiveAd load success");
            listener.onAdLoaded();
        }

        @Override
        public void didFailToLoadWithError(GNSException e)  {
            int errorCode;
            String errorMessage;

            logger.w(logTag, "didFailToLoadWithError: AdNetworkName" + e.getAdnetworkName() + " ErrorCode = " + e.getCode() + " ErrorMessage = " + e.getMessage());
            logger.e(logTag, "didFailToLoadWithError Err: " + e.getCode() + " " + e.getMessage());

            // Map SDK error codes to Google error codes.
            switch (e.getCode()) {
                case 1001:
                    errorCode = AdRequest.ERROR_CODE_NETWORK_ERROR;
                    errorMessage = "The ad request was unsuccessful due to network connectivit";
                    break;
                case 1101:
                case 1201:
                    errorCode = AdRequest.ERROR_CODE_INVALID_REQUEST;
                    errorMessage = "The ad request was invalid for instance, the ad unit ID was incorrect";
                    break;
                case 80011:
                    errorCode = AdRequest.ERROR_CODE_NO_FILL;
                    errorMessage = "The ad request was successful, but no ad was returned due to lack of ad inventory";
                    break;
                default:
                    errorCode = AdRequest.ERROR_CODE_INTERNAL_ERROR;
                    errorMessage = "Something happened internally for instance, an invalid response was received from the ad server";
            }
            logger.w(logTag, "didFailToLoadWithError: Google ErrorCode:" + errorCode + " ErrorMessage:" + errorMessage );
            listener.onAdFailedToLoad(errorCode);
        }

        @Override
        public void fullscreenInterstitialAdWillPresentScreen(String zoneId) {
            logger.i(logTag, "fullscreenInterstitialAdWillPresentScreen: " + zoneId);
            listener.onAdOpened();
        }

        @Override
        public void fullscreenInterstitialAdDidClose(String zoneId) {
            logger.i(logTag, "fullscreenInterstitialAdDidClose: " + zoneId);
            listener.onAdClosed();
        }
    };
}
