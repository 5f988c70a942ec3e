/*
 * Runs each adapter once along its full path, the way the host would. Each adapter gets a named
 * Calls, so every callback prints under that name. A banner is loaded and clicked, then an
 * interstitial is loaded and shown, then both reward adapters are initialised, have their versions
 * printed, and are loaded and shown. Answers are posted on the main looper, so each step idles it
 * before the next one.
 */
package jp.co.privonia.gnadgooglemediationadapter;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.List;

import jp.co.privonia.gnadgooglebannermediationadapter.GNAdGoogleBannerMediationAdapter;
import jp.co.privonia.gnadgooglefullscreeninterstitialmediationadapter.GNAdGoogleFullscreenInterstitialMediationAdapter;
import jp.co.privonia.gnadgooglerewardmediationadapter.GNAdGoogleRewardMediationAdapter;
import jp.co.privonia.gnadgooglerewardmediationadapter.GNRTBAdGoogleRewardMediation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the Google Mobile Ads SDK that loads the adapters, on a Robolectric Activity, and prints
 * each callback that they send back. Not a test: run it with mvn -B test -Dtest=MediationExample.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Runs every queued main-looper task, which delivers load answers and close callbacks.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void run() {
        Calls banner = new Calls("banner");
        GNAdGoogleBannerMediationAdapter bannerAdapter = new GNAdGoogleBannerMediationAdapter();
        // 340x55 maps to BANNER, and the view gets app ID 123, the first of the two.
        bannerAdapter.requestBannerAd(activity, banner.of(CustomEventBannerListener.class), "123,456", new AdSize(340, 55), null, null);
        idle();
        ((View) banner.firstArguments.get(0)).performClick();
        idle();
        bannerAdapter.onDestroy();

        GNAdGoogleFullscreenInterstitialMediationAdapter interstitialAdapter = new GNAdGoogleFullscreenInterstitialMediationAdapter();
        interstitialAdapter.requestInterstitialAd(activity, new Calls("interstitial").of(CustomEventInterstitialListener.class), "1234", null, null);
        idle();
        // The show comes only after the idle above, once the load answer has arrived.
        interstitialAdapter.showInterstitial();
        idle();

        for (Adapter rewardAdapter : new Adapter[] {new GNAdGoogleRewardMediationAdapter(), new GNRTBAdGoogleRewardMediation()}) {
            // Printing under the adapter's class name tells the two reward adapters apart.
            Calls reward = new Calls(rewardAdapter.getClass().getSimpleName());
            // The empty list passes no mediation configurations.
            rewardAdapter.initialize(activity, reward.of(InitializationCompleteCallback.class), List.of());
            VersionInfo version = rewardAdapter.getVersionInfo();
            VersionInfo sdkVersion = rewardAdapter.getSDKVersionInfo();
            // Prints each version as major.minor.micro.
            System.out.println(rewardAdapter.getClass().getSimpleName() + ": version " + version.getMajorVersion() + "."
                    + version.getMinorVersion() + "." + version.getMicroVersion() + ", SDK version " + sdkVersion.getMajorVersion()
                    + "." + sdkVersion.getMinorVersion() + "." + sdkVersion.getMicroVersion());
            Bundle serverParameters = new Bundle();
            // The zone ID is passed under the key "parameter".
            serverParameters.putString("parameter", "5678");
            // onSuccess on this proxy returns a recording MediationRewardedAdCallback that uses
            // the same Calls, so the show's callbacks print under the same name.
            rewardAdapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, serverParameters), reward.of(MediationAdLoadCallback.class));
            idle();
            ((MediationRewardedAd) rewardAdapter).showAd(activity);
            idle();
        }
    }
}
