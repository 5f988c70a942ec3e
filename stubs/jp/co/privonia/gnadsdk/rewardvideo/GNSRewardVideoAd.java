/* Stand-in of the jp.co.privonia.gnadsdk ad SDK, which may not be fetched: only what the adapters call, no network. */
package jp.co.privonia.gnadsdk.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import jp.co.privonia.gnadsdk.common.GNAdStandIn;
import jp.co.privonia.gnadsdk.common.GNSException;

/** A reward video of one zone. Its blank ad plays at once to the end and rewards one coin. */
public class GNSRewardVideoAd {
    private static final String TAG = "GNSRewardVideoAd";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String zoneId;
    private GNSRewardVideoAdListener listener;
    private boolean adReceived;

    public GNSRewardVideoAd(String zoneId, Activity activity) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setRewardVideoAdListener(GNSRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void loadRequest(boolean rtb) {
        Log.d(TAG, "loadRequest " + zoneId + " rtb=" + rtb);
        GNSException failure = GNAdStandIn.takeLoadFailure();
        handler.post(() -> {
            adReceived = failure == null;
            if (adReceived) {
                listener.receiveAd(this);
            } else {
                listener.failedReceiveAd(this, failure.getCode(), failure.getMessage());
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
            listener.willShow(this);
            listener.rewardAd(this, "coin", 1);
            listener.finishedPlayAd(this, false, "blank");
        });
    }
}
