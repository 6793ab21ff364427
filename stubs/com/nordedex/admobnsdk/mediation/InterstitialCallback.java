/* Stand-in for the ad mediation SDK's interstitial callback (com.nordedex.admobnsdk). */
package com.nordedex.admobnsdk.mediation;

public interface InterstitialCallback {
    void onAdLoaded();

    void onAdFailToLoaded();

    void onAdShown();

    void onAdDismissed();

    void onAdClicked();
}
