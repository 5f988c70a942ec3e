/*
 * Drives GNAdGoogleBannerMediationAdapter with a Calls proxy as its CustomEventBannerListener. The
 * tests check the view that loads, the requests that are rejected, clicks through the internal and
 * the external browser, destroy, and how a standard size is chosen. The view's load answer and the
 * internal browser's close are both posted on the main looper, so each step idles the looper
 * before it checks.
 */
package jp.co.privonia.gnadgooglebannermediationadapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import java.util.List;

import jp.co.privonia.gnadgooglemediationadapter.Calls;
import jp.co.privonia.gnadsdk.common.GNAdStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GNAdGoogleBannerMediationAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final GNAdGoogleBannerMediationAdapter adapter = new GNAdGoogleBannerMediationAdapter();

    /**
     * Idling runs the view's posted load answer, so names already holds onAdLoaded or
     * onAdFailedToLoad when the Calls is returned.
     */
    private Calls request(String serverParameter, int width, int height) {
        Calls calls = new Calls();
        adapter.requestBannerAd(activity, calls.of(CustomEventBannerListener.class), serverParameter,
                new AdSize(width, height), null, null);
        shadowOf(getMainLooper()).idle();
        return calls;
    }

    @Test
    public void loadsAViewOfTheNearestStandardSizeForTheFirstAppId() {
        // 340x55 is 1.0625 of BANNER's width and 1.1 of its height, and only the first of the two
        // comma-separated IDs reaches the view.
        assertEquals(List.of("onAdLoaded GNAdGoogleBannerMediationView(320x50, app ID 123)"),
                request("123,456", 340, 55).names);
    }

    @Test
    public void rejectsAnEmptyOrNonNumberAppIdAndSizesThatFitNoStandardOne() {
        // 1 is AdRequest.ERROR_CODE_INVALID_REQUEST.
        List<String> invalid = List.of("onAdFailedToLoad 1");
        for (String serverParameter : new String[] {"", "12a"}) {
            assertEquals(serverParameter, invalid, request(serverParameter, 320, 50).names);
        }
        assertEquals(invalid, request("123", 320, -50).names);
        // A width of 1000 is more than 1.25 times every standard width; the widest of them is 728.
        assertEquals(invalid, request("123", 1000, 1000).names);
    }

    @Test
    public void sdkFailureIsAnInvalidRequest() {
        // A failed SDK load is expected as 1 too, not as the network error 2.
        GNAdStandIn.failNextLoad(1001, "offline");
        assertEquals(List.of("onAdFailedToLoad 1"), request("123", 320, 50).names);
    }

    @Test
    public void internalBrowserOpensAndClosesAndExternalOneLeavesTheApplication() {
        Calls calls = request("123", 320, 50);
        // firstArguments[0] is the view that onAdLoaded received.
        View view = (View) calls.firstArguments.get(0);
        view.performClick();
        // Index 0 is onAdLoaded. GNAdView opens its internal browser only when
        // onShouldStartInternalBrowserWithClick answers false, and it posts the close, so
        // onAdClosed waits for the idle below.
        assertEquals(List.of("onAdClicked", "onAdOpened"), calls.names.subList(1, calls.names.size()));
        shadowOf(getMainLooper()).idle();
        assertEquals("onAdClosed", calls.names.get(3));

        GNAdStandIn.openExternalBrowserOnNextClick();
        view.performClick();
        assertEquals(List.of("onAdClicked", "onAdLeftApplication"), calls.names.subList(4, calls.names.size()));
    }

    @Test
    public void destroyStopsTheLoopAndClearsTheView() {
        // With no request made yet, destroy must not throw.
        adapter.onDestroy();

        Calls calls = new Calls();
        adapter.requestBannerAd(activity, calls.of(CustomEventBannerListener.class), "123", AdSize.BANNER, null, null);
        // The destroy comes before idling, while the load answer is still queued, so the test
        // expects no callback at all.
        adapter.onDestroy();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(), calls.names);

        calls = request("123", 320, 50);
        adapter.onDestroy();
        ((View) calls.firstArguments.get(0)).performClick();
        // A size of 1 means the click after destroy reached no listener call, which is how
        // GNAdView behaves once its ad is cleared.
        assertEquals(1, calls.names.size());
    }

    @Test
    public void findBestSizeTakesTheClosestAreaWithinEightyToOneHundredTwentyFivePercent() {
        // 256/320 and 40/50 are both exactly 0.8. With 255 the width ratio falls to about 0.797.
        assertSame(AdSize.BANNER, adapter.findBestSize(new AdSize(256, 40)));
        assertNull(adapter.findBestSize(new AdSize(255, 40)));
        // 400/320 is exactly 1.25. At 401 BANNER is out of range, and FULL_BANNER fits at about
        // 0.857 of its width and 0.833 of its height.
        assertSame(AdSize.BANNER, adapter.findBestSize(new AdSize(400, 50)));
        assertSame(AdSize.FULL_BANNER, adapter.findBestSize(new AdSize(401, 50)));
        // FULL_BANNER is the larger by area, but folded its ratio 1.48 scores below BANNER's 0.84.
        assertSame(AdSize.BANNER, adapter.findBestSize(new AdSize(380, 50)));
        assertNull(adapter.findBestSize(new AdSize(0, 0)));
    }
}
