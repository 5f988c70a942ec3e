/*
 * Adapts an AdMob custom banner event to a GNAd banner view. requestBannerAd checks the server
 * parameter and the requested size, picks the closest standard AdMob size through findBestSize and
 * isSizeAppropriate, then builds a view, wires its events to AdMob's listener and starts its ad
 * loop. The view is kept in a field so onDestroy can stop its loop and clear it. Each failure
 * reported here uses ERROR_CODE_INVALID_REQUEST.
 */
package jp.co.privonia.gnadgooglebannermediationadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import jp.co.privonia.gnadsdk.banner.GNAdEventListener;
import jp.co.privonia.gnadsdk.banner.GNAdSize;
import jp.co.privonia.gnadsdk.banner.GNAdView;
import jp.co.privonia.gnadsdk.banner.GNTouchType;
import jp.co.privonia.gnadsdk.common.GNAdLogger;

public class GNAdGoogleBannerMediationAdapter implements CustomEventBanner {
    /**
     * Replaced on each request; onReceiveAd hands this same view to AdMob, and onDestroy cleans up
     * only the most recent one.
     */
    private GNAdGoogleBannerMediationView bannerView;

    private GNAdLogger logger;

    // Called from AdMob each time to prepare a new Ad.
    @Override
    @SuppressLint("LongLogTag")
    public void requestBannerAd(final Context context, final CustomEventBannerListener listener, String serverParameter,
            com.google.android.gms.ads.AdSize adSize, MediationAdRequest mediationAdRequest, Bundle customEventExtra) {
        // The logger gets the context's manifest metadata before any message below is written.
        logger = GNAdLogger.getInstance();
        logger.setManifestMetaData(context);
        // Get App ID
        if (serverParameter == null || serverParameter.length() == 0) {
            logger.e("GNAdGoogleBannerMediationAdapter-8.2.3.0", "requestBannerAd :  Mediation Parameter AppId is empty.");
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        // Only the first comma-separated ID is used, so "123,456" gives appID "123"; a parameter
        // of only commas splits to an empty array, leaves appID empty and fails the number check
        // below.
        String[] virtualIDs = serverParameter.split(",");
        String appID = "";
        if(virtualIDs.length>0) {
            appID = virtualIDs[0];
        }
        try {
            // The parsed value is discarded: this only checks that the ID is an integer, so "12a"
            // is rejected, while the view receives the original string, sign included.
            Integer.parseInt(appID);
        } catch (NumberFormatException e) {
            logger.e("GNAdGoogleBannerMediationAdapter-8.2.3.0", "requestBannerAd :  Mediation Parameter AppId is not number:" + appID);
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }

        if(adSize!=null) {
            logger.i("GNAdGoogleBannerMediationAdapter-8.2.3.0", "requestBannerAd :  AdSize=" + adSize.toString() + " AppId=" + appID + " start.");
        }
        // Negative dimensions stop here; a zero dimension passes, but findBestSize then returns
        // null because every candidate exceeds 125% of zero.
        if (adSize.getWidth() < 0 || adSize.getHeight() < 0) {
            logger.e("GNAdGoogleBannerMediationAdapter-8.2.3.0", "requestBannerAd :  Invalid GNAdSize.");
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }

        final com.google.android.gms.ads.AdSize bestAdSize = findBestSize(adSize);
        if (bestAdSize == null) {
            logger.e("GNAdGoogleBannerMediationAdapter-8.2.3.0", "requestBannerAd :  Can not find best size for AdSize.");
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        logger.i("GNAdGoogleBannerMediationAdapter-8.2.3.0", "requestBannerAd : bestAdSize:" + bestAdSize.getWidth() + "x" + bestAdSize.getHeight());

        bannerView = new GNAdGoogleBannerMediationView(context,
                GNAdSize.fromValue(bestAdSize.getWidth(), bestAdSize.getHeight()),
                GNTouchType.TAP);
        bannerView.setAppId(appID);
        // Maps GNAd view events to AdMob calls: the internal browser reports clicked then opened,
        // and closed when it ends; the external browser reports clicked then left application.
        bannerView.setListener(new GNAdEventListener() {
            public boolean onShouldStartInternalBrowserWithClick(String url) {
                return false;
        }
            public void onTerminateInternalBrowser(GNAdView adView) {
                logger.i("GNAdGoogleBannerMediationAdapter-8.2.3.0", "onTerminateInternalBrowser :  InternalBrowser Terminate.");
                listener.onAdClosed();
            }
            public void onStartInternalBrowser(GNAdView adView) {
                logger.i("GNAdGoogleBannerMediationAdapter-8.2.3.0", "onStartInternalBrowser :  InternalBrowser Startup for Ad clicked.");
                listener.onAdClicked();
                listener.onAdOpened();
            }
            public void onStartExternalBrowser(GNAdView adView) {
                logger.i("GNAdGoogleBannerMediationAdapter-8.2.3.0", "onStartExternalBrowser :  ExternalBrowser Startup for Ad clicked.");
                listener.onAdClicked();
                listener.onAdLeftApplication();
            }

            public void onFaildToReceiveAd(GNAdView adView) {
                logger.i("GNAdGoogleBannerMediationAdapter-8.2.3.0", "onFaildToReceiveAd :  Failed to receive Ad.");
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
            public void onReceiveAd(GNAdView adView) {
                // The loop is stopped before the view goes to AdMob, pairing with the startAdLoop
                // call that begins the request.
                bannerView.stopAdLoop();
                logger.i("GNAdGoogleBannerMediationAdapter-8.2.3.0", "onReceiveAd :  Received Ad.");
                listener.onAdLoaded(bannerView);
            }

        });
        // Started only after the app ID and listener are set; results come back through the
        // listener above.
        bannerView.startAdLoop();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.stopAdLoop();
            bannerView.clearAdView();
        }
    }

    /**
     * Returns the standard size whose area is closest to the requested area, among those within
     * 80% to 125% of both requested dimensions, or null if none qualifies. Ratios above 1 are
     * inverted, so oversize and undersize are scored alike. For a 300x45 request, BANNER (320x50)
     * fits and scores 16000/13500 = 1.185, inverted to 0.844; FULL_BANNER (468x60) fails the width
     * range.
     */
    public com.google.android.gms.ads.AdSize findBestSize(com.google.android.gms.ads.AdSize adSize) {

        com.google.android.gms.ads.AdSize[] googleBannerAdSizes = {
                com.google.android.gms.ads.AdSize.BANNER,
                com.google.android.gms.ads.AdSize.FULL_BANNER,
                com.google.android.gms.ads.AdSize.LARGE_BANNER,
                com.google.android.gms.ads.AdSize.LEADERBOARD,
                com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE,
                com.google.android.gms.ads.AdSize.WIDE_SKYSCRAPER,
        };

        // Find the best Ad size.
        float highestRatio = 0;
        com.google.android.gms.ads.AdSize bestAdSize = null;
        int requestedWidth = adSize.getWidth();
        int requestedHeight = adSize.getHeight();
        for (int i = 0; i < googleBannerAdSizes.length; i++) {
            com.google.android.gms.ads.AdSize tmpAdSize = googleBannerAdSizes[i];
            int tmpWidth = tmpAdSize.getWidth();
            int tmpHeight = tmpAdSize.getHeight();

            if (isSizeAppropriate(adSize, tmpWidth, tmpHeight)) {
                float currentRatio = (float) (tmpWidth * tmpHeight) / (requestedWidth * requestedHeight);

                // Reduces the priority of an ad whose size exceeds the original ad size.
                if( currentRatio > 1) {
                    currentRatio = 1 / currentRatio;
                }

                // The strict comparison keeps the earlier array entry on a tie.
                if (currentRatio > highestRatio) {
                    highestRatio = currentRatio;
                    bestAdSize = tmpAdSize;
                }
            }
        }

        return bestAdSize;
    }
    /**
     * Bounds are inclusive: for a 320-wide request, widths 256 through 400 pass.
     */
    public boolean isSizeAppropriate( com.google.android.gms.ads.AdSize adSize, int width, int height) {
        int originalWidth = adSize.getWidth();
        int originalHeight = adSize.getHeight();

        // Reject sizes outside 80% to 125% of the requested size.
        if( width > originalWidth * 1.25F ||
            width < originalWidth * 0.80F ||
            height > originalHeight * 1.25F ||
            height < originalHeight * 0.80F) {
            return false;
        }

        return true;
    }
}
