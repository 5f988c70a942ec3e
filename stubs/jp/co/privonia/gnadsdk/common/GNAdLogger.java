/* Stand-in of the jp.co.privonia.gnadsdk ad SDK, which may not be fetched: only what the adapters call, no network. */
package jp.co.privonia.gnadsdk.common;

import android.content.Context;
import android.util.Log;

public final class GNAdLogger {
    private static final GNAdLogger INSTANCE = new GNAdLogger();

    public static GNAdLogger getInstance() {
        return INSTANCE;
    }

    /** The SDK takes its log settings from the app's manifest; the stand-in has none and logs all. */
    public void setManifestMetaData(Context context) {
    }

    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    public void w(String tag, String message) {
        Log.w(tag, message);
    }

    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
