/* Stand-in of the Google Mobile Ads SDK, which no registry here serves: only what the adapters and the host call. */
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationRewardedAd {
    void showAd(Context context);
}
