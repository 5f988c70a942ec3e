/* Stand-in of the jp.co.privonia.gnadsdk ad SDK, which may not be fetched: only what the adapters call, no network. */
package jp.co.privonia.gnadsdk.fullscreeninterstitial;

import jp.co.privonia.gnadsdk.common.GNSException;

public interface GNSFullscreenInterstitialAdListener {
    void fullscreenInterstitialAdDidReceiveAd();

    void didFailToLoadWithError(GNSException e);

    void fullscreenInterstitialAdWillPresentScreen(String zoneId);

    void fullscreenInterstitialAdDidClose(String zoneId);
}
