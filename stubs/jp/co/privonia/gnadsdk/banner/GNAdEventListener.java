/* Stand-in of the jp.co.privonia.gnadsdk ad SDK, which may not be fetched: only what the adapters call, no network. */
package jp.co.privonia.gnadsdk.banner;

public interface GNAdEventListener {
    void onReceiveAd(GNAdView adView);

    void onFaildToReceiveAd(GNAdView adView);

    /** Returns true when the app opens the URL itself, false to let the SDK's internal browser open it. */
    boolean onShouldStartInternalBrowserWithClick(String url);

    void onStartInternalBrowser(GNAdView adView);

    void onTerminateInternalBrowser(GNAdView adView);

    void onStartExternalBrowser(GNAdView adView);
}
