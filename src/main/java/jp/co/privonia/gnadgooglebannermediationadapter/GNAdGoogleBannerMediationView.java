package jp.co.privonia.gnadgooglebannermediationadapter;

import android.content.Context;

import jp.co.privonia.gnadsdk.banner.GNAdSize;
import jp.co.privonia.gnadsdk.banner.GNAdView;
import jp.co.privonia.gnadsdk.banner.GNTouchType;

/**
 * The banner view that GNAdGoogleBannerMediationAdapter serves and hands to AdMob once an ad is
 * received.
 */
public class GNAdGoogleBannerMediationView extends GNAdView {
    public GNAdGoogleBannerMediationView(Context context, GNAdSize adSize, GNTouchType touchType) {
        super(context, adSize, touchType);
    }
}
