/*
 * Drives GNAdGoogleFullscreenInterstitialMediationAdapter on zone 1234 with a Calls proxy as its
 * CustomEventInterstitialListener. The tests cover load and show, show with no ad, a context that
 * is no Activity, how SDK error codes map to AdRequest codes, and lifecycle calls before and after
 * a request. GNSFullscreenInterstitialAd posts its answers on the main looper, so each step idles
 * the looper before it checks.
 */
package jp.co.privonia.gnadgooglefullscreeninterstitialmediationadapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.List;
import java.util.stream.Collectors;

import jp.co.privonia.gnadgooglemediationadapter.Calls;
import jp.co.privonia.gnadsdk.common.GNAdStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GNAdGoogleFullscreenInterstitialMediationAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final GNAdGoogleFullscreenInterstitialMediationAdapter adapter = new GNAdGoogleFullscreenInterstitialMediationAdapter();
    /**
     * There is one Calls per test, so names keeps collecting across repeated requests.
     */
    private final Calls calls = new Calls();

    private List<String> request(Context context) {
        adapter.requestInterstitialAd(context, calls.of(CustomEventInterstitialListener.class), "1234", null, null);
        shadowOf(getMainLooper()).idle();
        return calls.names;
    }

    @Test
    public void loadsAndShowsTheAd() {
        assertEquals(List.of("onAdLoaded"), request(activity));
        adapter.showInterstitial();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("onAdLoaded", "onAdOpened", "onAdClosed"), calls.names);
    }

    @Test
    public void showDoesNothingWithoutALoadedAd() {
        // No request has been made yet, so this show must neither throw nor call the listener.
        adapter.showInterstitial();
        GNAdStandIn.failNextLoad(80011, "no ad");
        request(activity);
        // The failed load leaves no ad, so nothing follows failure code 3 (no fill).
        adapter.showInterstitial();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("onAdFailedToLoad 3"), calls.names);
    }

    @Test
    public void aContextThatIsNoActivityIsAnInternalError() {
        // GNSFullscreenInterstitialAd is built with an Activity. An application context is
        // expected to get 0, ERROR_CODE_INTERNAL_ERROR.
        assertEquals(List.of("onAdFailedToLoad 0"), request(activity.getApplicationContext()));
    }

    @Test
    public void sdkErrorCodesMapToGoogleOnes() {
        // The right column holds AdRequest's codes: 0 internal error, 1 invalid request, 2 network
        // error, 3 no fill.
        int[][] sdkToGoogle = {{1001, 2}, {1101, 1}, {1201, 1}, {80011, 3}, {1002, 0}};
        for (int[] codes : sdkToGoogle) {
            GNAdStandIn.failNextLoad(codes[0], "failed");
            request(activity);
            // The newest call is the last one, because names keeps the earlier rounds.
            assertEquals("onAdFailedToLoad " + codes[1], calls.names.get(calls.names.size() - 1));
        }
    }

    @Test
    public void lifecycleCallsReachTheAdOnceRequested() {
        // No ad exists yet, so these three calls log nothing, and the expected log starts at
        // onStart.
        adapter.onPause();
        adapter.onResume();
        adapter.onDestroy();
        adapter.requestInterstitialAd(activity, calls.of(CustomEventInterstitialListener.class), "1234", null, null);
        adapter.onPause();
        adapter.onResume();
        // Destroying before idling drops the queued load answer, so no listener call arrives.
        adapter.onDestroy();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("onStart 1234", "onPause 1234", "onResume 1234", "onDestroy 1234"),
                ShadowLog.getLogsForTag("GNSFullscreenInterstitialAd").stream().map(log -> log.msg).collect(Collectors.toList()));
        assertEquals(List.of(), calls.names);
    }
}
