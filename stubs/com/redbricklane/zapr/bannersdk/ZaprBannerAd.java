/*
 * Stand-in for the Zapr banner SDK's banner, which no registry here serves. A real View that
 * serves no real ads: in test mode loadAd reports a loaded banner, otherwise no fill (1001),
 * through the listener it was given. A click on the view reports a click. loadAd logs the
 * request it would send.
 */
package com.redbricklane.zapr.bannersdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import android.util.Log;
import com.redbricklane.zapr.basesdk.model.UserInfo;

public class ZaprBannerAd extends View {
    public static final int ERROR_NO_FILL = 1001;

    private String adUnitId;
    private String adServerUrl;
    private boolean locationDetection;
    private boolean testMode;
    private boolean requestForPermissions;
    private boolean useInAppBrowser;
    private UserInfo userInfo;
    private ZaprBannerAdEventListener listener;
    private boolean destroyed;

    public ZaprBannerAd(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setLocationDetectionEnabled(boolean enabled) {
        locationDetection = enabled;
    }

    public void setTestModeEnabled(boolean enabled) {
        testMode = enabled;
    }

    public void setAdServerUrl(String url) {
        adServerUrl = url;
    }

    public void setBannerAdEventListener(ZaprBannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setRequestForPermissionsEnabled(boolean enabled) {
        requestForPermissions = enabled;
    }

    public void setUseInAppBrowser(boolean enabled) {
        useInAppBrowser = enabled;
    }

    public void loadAd() {
        Log.i("ZaprBannerAd", "loadAd adUnitId=" + adUnitId + " test=" + testMode + " location=" + locationDetection
                + " permissions=" + requestForPermissions + " inAppBrowser=" + useInAppBrowser
                + " server=" + adServerUrl + " user=" + userInfo);
        if (destroyed || listener == null) {
            return;
        }
        if (testMode) {
            listener.onBannerAdLoaded();
        } else {
            listener.onFailedToLoadBannerAd(ERROR_NO_FILL, "no fill");
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null && !destroyed) {
            listener.onBannerAdClicked();
        }
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        Log.i("ZaprBannerAd", "destroyed");
    }
}
