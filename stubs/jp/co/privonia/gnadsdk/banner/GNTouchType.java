/* Stand-in of the jp.co.privonia.gnadsdk ad SDK, which may not be fetched: only what the adapters call, no network. */
package jp.co.privonia.gnadsdk.banner;

public enum GNTouchType {
    TAP
}
