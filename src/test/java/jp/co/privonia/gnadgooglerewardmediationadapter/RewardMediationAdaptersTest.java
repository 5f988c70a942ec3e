/*
 * Runs the same tests on both reward adapters, with a Calls proxy in place of the host's load
 * callback. The tests cover initialisation and versions, loading zone 5678 and showing it with its
 * reward, and failures: a context that is no Activity, an SDK load failure and a second show. The
 * two adapters differ only in the bidding flag, which the load writes to its log line.
 */
package jp.co.privonia.gnadgooglerewardmediationadapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.List;

import jp.co.privonia.gnadgooglemediationadapter.Calls;
import jp.co.privonia.gnadsdk.common.GNAdStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Both reward adapters, GNAdGoogleRewardMediationAdapter and GNRTBAdGoogleRewardMediation, as the host calls them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RewardMediationAdaptersTest {
    @Parameters(name = "{0}")
    public static List<Object[]> adapters() {
        // The boolean says whether the adapter loads for bidding, which only
        // GNRTBAdGoogleRewardMediation does. {0} names each run by its class.
        return List.of(new Object[] {GNAdGoogleRewardMediationAdapter.class, false},
                new Object[] {GNRTBAdGoogleRewardMediation.class, true});
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Adapter adapter;
    private final boolean loadsForBidding;
    /**
     * The load callback and the rewarded callback that onSuccess returns both record into this one
     * names list.
     */
    private final Calls calls = new Calls();

    public RewardMediationAdaptersTest(Class<? extends Adapter> type, boolean loadsForBidding) throws Exception {
        // Each test builds a fresh adapter through the public no-argument constructor.
        this.adapter = type.getConstructor().newInstance();
        this.loadsForBidding = loadsForBidding;
    }

    /**
     * calls.of returns a raw MediationAdLoadCallback, which the generic parameter accepts only as
     * an unchecked conversion.
     */
    @SuppressWarnings("unchecked")
    private List<String> load(Context context) {
        Bundle serverParameters = new Bundle();
        serverParameters.putString("parameter", "5678");
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(context, serverParameters), calls.of(MediationAdLoadCallback.class));
        // Idling delivers the posted load answer before names is returned.
        shadowOf(getMainLooper()).idle();
        return calls.names;
    }

    private void show() {
        ((MediationRewardedAd) adapter).showAd(activity);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void initializeSucceedsAndVersionsAreRead() {
        // This is checked without idling, so initialisation is expected to answer synchronously.
        adapter.initialize(activity, calls.of(InitializationCompleteCallback.class), List.of());
        assertEquals(List.of("onInitializationSucceeded"), calls.names);
        VersionInfo version = adapter.getVersionInfo();
        VersionInfo sdkVersion = adapter.getSDKVersionInfo();
        // The adapter version is 8.2.300 and the SDK version 8.2.2, the same for both classes.
        assertEquals(List.of(8, 2, 300, 8, 2, 2), List.of(version.getMajorVersion(), version.getMinorVersion(),
                version.getMicroVersion(), sdkVersion.getMajorVersion(), sdkVersion.getMinorVersion(), sdkVersion.getMicroVersion()));
    }

    @Test
    public void loadsTheZoneAndShowsTheAdWithItsReward() {
        // Calls prints the ad passed to onSuccess by its class name, and here that is the
        // adapter's own class.
        assertEquals(List.of("onSuccess " + adapter.getClass().getSimpleName()), load(activity));
        // The first log line under GNSRewardVideoAd shows the zone and whether the load was for
        // bidding.
        assertEquals("loadRequest 5678 rtb=" + loadsForBidding, ShadowLog.getLogsForTag("GNSRewardVideoAd").get(0).msg);
        show();
        // Index 0 is onSuccess. These calls come on the callback that onSuccess returned, and the
        // reward prints as its type and amount.
        assertEquals(List.of("reportAdImpression", "onAdOpened", "onUserEarnedReward coin 1", "onAdClosed"),
                calls.names.subList(1, calls.names.size()));
    }

    @Test
    public void failuresReachTheHost() {
        // An application context, which is no Activity, fails with exactly this message.
        assertEquals(List.of("onFailure Paramter error."), load(activity.getApplicationContext()));
        GNAdStandIn.failNextLoad(80011, "No ad in this zone.");
        // Index 1 is checked because index 0 holds the failure above.
        assertEquals("onFailure No ad in this zone.", load(activity).get(1));
        load(activity);
        show();
        // The first show uses up the ad, so the second finds none.
        show();
        assertEquals("onAdFailedToShow Ad is unavailable to show.", calls.names.get(calls.names.size() - 1));
    }
}
