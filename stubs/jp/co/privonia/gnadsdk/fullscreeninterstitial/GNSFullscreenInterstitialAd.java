/* Stand-in of the jp.co.privonia.gnadsdk ad SDK, which may not be fetched: only what the adapters call, no network. */
package jp.co.privonia.gnadsdk.fullscreeninterstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import jp.co.privonia.gnadsdk.common.GNAdStandIn;
import jp.co.privonia.gnadsdk.common.GNSException;

/** A fullscreen interstitial of one zone. Its lifecycle calls are logged; a shown ad closes at once. */
public class GNSFullscreenInterstitialAd {
    private static final String TAG = "GNSFullscreenInterstitialAd";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String zoneId;
    private GNSFullscreenInterstitialAdListener listener;
    private boolean adReceived;

    public GNSFullscreenInterstitialAd(String zoneId, Activity activity) {
        this.zoneId = zoneId;
    }

    public void setFullscreenInterstitialAdListener(GNSFullscreenInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void onStart() {
        Log.d(TAG, "onStart " + zoneId);
    }

    public void onResume() {
        Log.d(TAG, "onResume " + zoneId);
    }

    public void onPause() {
        Log.d(TAG, "onPause " + zoneId);
    }

    /** Drops the ad and every answer not yet sent. */
    public void onDestroy() {
        Log.d(TAG, "onDestroy " + zoneId);
        adReceived = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void loadRequest() {
        GNSException failure = GNAdStandIn.takeLoadFailure();
        handler.post(() -> {
            adReceived = failure == null;
            if (adReceived) {
                listener.fullscreenInterstitialAdDidReceiveAd();
            } else {
                listener.didFailToLoadWithError(failure);
            }
        });
    }

    public boolean canShow() {
        return adReceived;
    }

    public void show() {
        if (!adReceived) {
            return;
        }
        adReceived = false;
        handler.post(() -> {
            listener.fullscreenInterstitialAdWillPresentScreen(zoneId);
            listener.fullscreenInterstitialAdDidClose(zoneId);
        });
    }
}
