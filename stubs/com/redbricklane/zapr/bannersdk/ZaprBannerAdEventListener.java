/* Stand-in for the Zapr banner SDK's event listener. */
package com.redbricklane.zapr.bannersdk;

public interface ZaprBannerAdEventListener {
    void onBannerAdLoaded();

    void onBannerAdClicked();

    void onFailedToLoadBannerAd(int errorCode, String message);
}
