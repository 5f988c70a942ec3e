/* Stand-in of the jp.co.privonia.gnadsdk ad SDK, which may not be fetched: only what the adapters call, no network. */
package jp.co.privonia.gnadsdk.common;

public class GNSException extends Exception {
    private final int code;

    public GNSException(int code) {
        this(code, "GNAdSDK error " + code);
    }

    public GNSException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The stand-in serves no ad network of its own. */
    public String getAdnetworkName() {
        return "";
    }
}
