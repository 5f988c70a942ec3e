/* Stand-in of the jp.co.privonia.gnadsdk ad SDK, which may not be fetched: only what the adapters call, no network. */
package jp.co.privonia.gnadsdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import jp.co.privonia.gnadsdk.common.GNAdStandIn;
import jp.co.privonia.gnadsdk.common.GNSException;

/** A banner view. Its blank ad has an empty click URL, and the internal browser ends as soon as it starts. */
public class GNAdView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GNAdSize adSize;
    private String appId;
    private GNAdEventListener listener;
    private boolean adShown;

    public GNAdView(Context context, GNAdSize adSize, GNTouchType touchType) {
        super(context);
        this.adSize = adSize;
        setOnClickListener(view -> click());
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setListener(GNAdEventListener listener) {
        this.listener = listener;
    }

    /** Loads an ad for the app ID; the answer comes on the main looper unless stopAdLoop comes first. */
    public void startAdLoop() {
        GNSException failure = GNAdStandIn.takeLoadFailure();
        handler.post(() -> {
            adShown = failure == null;
            if (adShown) {
                listener.onReceiveAd(this);
            } else {
                listener.onFaildToReceiveAd(this);
            }
        });
    }

    public void stopAdLoop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void clearAdView() {
        adShown = false;
    }

    private void click() {
        if (!adShown) {
            return;
        }
        if (GNAdStandIn.takeExternalBrowser()) {
            listener.onStartExternalBrowser(this);
        } else if (!listener.onShouldStartInternalBrowserWithClick("")) {
            listener.onStartInternalBrowser(this);
            handler.post(() -> listener.onTerminateInternalBrowser(this));
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + adSize + ", app ID " + appId + ")";
    }
}
