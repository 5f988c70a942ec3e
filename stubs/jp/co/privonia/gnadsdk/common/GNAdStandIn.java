/* Stand-in of the jp.co.privonia.gnadsdk ad SDK, which may not be fetched: only what the adapters call, no network. */
package jp.co.privonia.gnadsdk.common;

/**
 * Not in the SDK: the switches of the stand-in that only a test's own call sets. By default every
 * load receives a blank ad and a click opens the internal browser.
 */
public final class GNAdStandIn {
    private static GNSException nextLoadFailure;
    private static boolean externalBrowserOnNextClick;

    /** Test only: the next load of any ad fails with this code and message. */
    public static void failNextLoad(int code, String message) {
        nextLoadFailure = new GNSException(code, message);
    }

    /** Test only: the next banner click opens the external browser. */
    public static void openExternalBrowserOnNextClick() {
        externalBrowserOnNextClick = true;
    }

    /** The failure that this load gives, or null for a blank ad. */
    public static GNSException takeLoadFailure() {
        GNSException failure = nextLoadFailure;
        nextLoadFailure = null;
        return failure;
    }

    public static boolean takeExternalBrowser() {
        boolean external = externalBrowserOnNextClick;
        externalBrowserOnNextClick = false;
        return external;
    }
}
