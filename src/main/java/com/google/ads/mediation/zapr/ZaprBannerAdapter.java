/*
 * Loads Zapr banner ads for AdMob mediation. requestBannerAd parses the JSON server parameter and
 * starts or stops the Zapr SDK through a static flag shared with ZaprRVAdapter. It then configures
 * a ZaprBannerAd from that config and from the AdMob request targeting, and calls loadAd. The
 * anonymous Zapr listener relays load, click and failure events back to the AdMob banner listener.
 * Each step is reported through logEvent, which builds a funnel-event map from timing fields and
 * NSDKAdMob's static mediation state and sends it on a new thread.
 */
package com.google.ads.mediation.zapr;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.nordedex.admobnsdk.NSDKAdMob;
import com.nordedex.admobnsdk.utils.NSDKUtils;
import com.redbricklane.zapr.acrsdk.Zapr;
import com.redbricklane.zapr.bannersdk.ZaprBannerAd;
import com.redbricklane.zapr.bannersdk.ZaprBannerAdEventListener;
import com.redbricklane.zapr.bannersdk.ZaprUiUtils;
import com.redbricklane.zapr.basesdk.Log;
import com.redbricklane.zapr.basesdk.model.UserInfo;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ZaprBannerAdapter implements CustomEventBanner {

    private final static String TAG = ZaprBannerAdapter.class.getSimpleName();

    private final static String JSON_KEY_AD_UNIT_ID = "adUnitId";
    private final static String JSON_KEY_LOG_LEVEL = "logLevel";
    private final static String JSON_KEY_RUNTIME_PERMISSION_REQUEST = "permissionRequest";
    private final static String JSON_KEY_USE_IN_APP_BROWSER = "useInAppBrowser";
    private final static String JSON_KEY_AD_SERVER_URL = "adServerUrl";
    private CustomEventBannerListener mBannerListener;
    private ZaprBannerAd mZaprBannerAd;
    private Context mContext;
    /**
     * Set from the zapr_sdk flag of the server parameter; it is false when the key is missing,
     * because optBoolean defaults to false.
     */
    private boolean zaprSdkEnable = false;

    /**
     * Fails with an internal error when the server parameter is empty or yields no ad unit id;
     * otherwise it configures and loads a Zapr banner, and the result arrives later through
     * mZaprBannerEventListener.
     */
    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener customEventBannerListener, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle bundle) {
        // Cleared first so the shared field names a network only after this request loads;
        // onBannerAdLoaded sets it and onFailedToLoadBannerAd clears it again.
        NSDKAdMob.AdMobMediation.loaded_network_banner = null;
        String adUnitId = null;
        String runTimePermissionRequest = null;
        String useInAppBrowser = null;
        String adServerUrl = null;
        boolean detectLocationEnable = true;
        boolean testModeEnable = false;
        Log.LOG_LEVEL logLevel = Log.LOG_LEVEL.none;
        mContext = context;

        // Counts the banner requests that reach this adapter; logEvent reports the running value
        // as admob_priority.
        NSDKAdMob.AdMobMediation.admob_calling_priority_banner = NSDKAdMob.AdMobMediation.admob_calling_priority_banner + 1;
        mBannerListener = customEventBannerListener;
        // The server parameter holds the adapter configuration as JSON.
        boolean stringParameterEmpty = TextUtils.isEmpty(serverParameter);

        if (!stringParameterEmpty) {
            try {
                logEvent("initialize", null);

                JSONObject jsonObject = new JSONObject(serverParameter);
                zaprSdkEnable = jsonObject.optBoolean("zapr_sdk");

                Zapr zapr = new Zapr(context);
                zapr.setLocationAccess(false);

                // ZAPR_SDK_ON is a static flag shared with ZaprRVAdapter, so start runs only while
                // the flag is false. Disabling kills the SDK and resets the flag, so a later
                // enabled config starts it again.
                if (!zaprSdkEnable){
                    NSDKUtils.log("e",TAG + " :: Zapr killSdk() called...");
                    zapr.killSdk();
                    ZaprRVAdapter.ZAPR_SDK_ON = false;
                } else {
                    if (!ZaprRVAdapter.ZAPR_SDK_ON) {
                        NSDKUtils.log("e",TAG + " :: Zapr start() called...");
                        zapr.start();
                        ZaprRVAdapter.ZAPR_SDK_ON = true;
                    } else {
                        NSDKUtils.log("e",TAG + " :: Zapr start() already started...");
                    }
                }

                adUnitId = jsonObject.optString(JSON_KEY_AD_UNIT_ID);
                runTimePermissionRequest = jsonObject.optString(JSON_KEY_RUNTIME_PERMISSION_REQUEST);
                useInAppBrowser = jsonObject.optString(JSON_KEY_USE_IN_APP_BROWSER);
                // The null default leaves the server URL unset when the key is missing; the other
                // optString calls yield an empty string instead.
                adServerUrl = jsonObject.optString(JSON_KEY_AD_SERVER_URL, null);

                // Defaults to verbose only when the key is absent. An empty value leaves logLevel
                // at none, and an unknown name makes valueOf throw IllegalArgumentException, which
                // the catch below handles.
                String logLevelValue = jsonObject.optString(JSON_KEY_LOG_LEVEL, "verbose");
                testModeEnable = jsonObject.optBoolean("testAds", false);
                detectLocationEnable = jsonObject.optBoolean("detectLocation", true);

                if(!TextUtils.isEmpty(logLevelValue)) {
                    logLevel = Log.LOG_LEVEL.valueOf(logLevelValue);
                }

                NSDKUtils.log("e",TAG + " :: zapr_sdk - " + zaprSdkEnable );
                NSDKUtils.log("e",TAG + " :: adUnitId - " + adUnitId );

            } catch (JSONException | IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
                logEvent("fail to initialize", "ADAPTER_CONFIGURATION_ERROR");
                Log.e(TAG, "Error while parsing serverParameter string received from adMob. ServerParameter string received: " + serverParameter);
            }
        } else {
            if (mBannerListener != null) {
                logEvent("fail to initialize", null);
                mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            }
            return;
        }

        // Also reached when the JSON parsed but had no adUnitId key, since optString then returns
        // an empty string.
        if (TextUtils.isEmpty(adUnitId)) {
            if (mBannerListener != null) {
                logEvent("fail to initialize", null);
                mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            }
            return;
        }

        mZaprBannerAd = new ZaprBannerAd(context);
        Log.setLogLevel(logLevel);
        mZaprBannerAd.setAdUnitId(adUnitId);
        mZaprBannerAd.setLocationDetectionEnabled(detectLocationEnable);
        mZaprBannerAd.setTestModeEnabled(testModeEnable);

        if (adServerUrl != null)
            mZaprBannerAd.setAdServerUrl(adServerUrl);

        mZaprBannerAd.setBannerAdEventListener(mZaprBannerEventListener);


        // This later call decides test mode, so the AdMob request's testing flag can also enable
        // it.
        mZaprBannerAd.setTestModeEnabled(testModeEnable || mediationAdRequest.isTesting());

        // Targeting info taken from the AdMob request.
        UserInfo userInfo = new UserInfo();
        if (mediationAdRequest.getBirthday() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(mediationAdRequest.getBirthday());
            // Only the birth year is passed on; for example, a birthday in 1990 sets yob to 1990.
            userInfo.setYob(cal.get(Calendar.YEAR));
        }

        // Gender values other than male and female leave the gender unset.
        switch (mediationAdRequest.getGender()) {
            case AdRequest.GENDER_MALE:
                userInfo.setGender("M");
                break;
            case AdRequest.GENDER_FEMALE:
                userInfo.setGender("F");
                break;
            case AdRequest.GENDER_UNKNOWN:
                break;
        }
        mZaprBannerAd.setUserInfo(userInfo);

        // Only the text false, ignoring case and surrounding spaces, disables the option; a
        // missing or empty value enables it.
        if (!TextUtils.isEmpty(runTimePermissionRequest) && TextUtils.equals(runTimePermissionRequest.trim().toLowerCase(), "false"))
            mZaprBannerAd.setRequestForPermissionsEnabled(false);
        else
            mZaprBannerAd.setRequestForPermissionsEnabled(true);

        // Applied after the config check, so this call decides the setting and permission requests
        // end up disabled.
        mZaprBannerAd.setRequestForPermissionsEnabled(false);

        if (!TextUtils.isEmpty(useInAppBrowser) && TextUtils.equals(useInAppBrowser.trim().toLowerCase(), "false"))
            mZaprBannerAd.setUseInAppBrowser(false);
        else
            mZaprBannerAd.setUseInAppBrowser(true);

        // Logged before loadAd so that requestTime is set as the base for later action_time
        // values.
        logEvent("requested", null);
        mZaprBannerAd.loadAd();
    }

    @Override
    public void onDestroy() {
        // Releasing and nulling the ad makes a second onDestroy call do nothing.
        if (mZaprBannerAd != null) {
            mZaprBannerAd.destroy();
            mZaprBannerAd = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


    /**
     * Relays Zapr banner events to the AdMob listener stored by requestBannerAd; each callback
     * does nothing when that listener is null.
     */
    private ZaprBannerAdEventListener mZaprBannerEventListener = new ZaprBannerAdEventListener() {
        @Override
        public void onBannerAdLoaded() {
            if (mBannerListener != null) {
                NSDKAdMob.AdMobMediation.loaded_network_banner = "zaprads";
                logEvent("loaded", null);
                // Full width and content height are set before the view is handed to AdMob.
                mZaprBannerAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mBannerListener.onAdLoaded(mZaprBannerAd);
                ZaprUiUtils zprUtil = new ZaprUiUtils();
                zprUtil.updateUi(mContext);
            }
        }

        @Override
        public void onBannerAdClicked() {
            if (mBannerListener != null) {
                logEvent("clicked", null);
                mBannerListener.onAdClicked();
            }
        }

        @Override
        public void onFailedToLoadBannerAd(int errorCode, String message) {
            if (mBannerListener != null) {
                logEvent("fail to load", "INTERNAL_ERROR-" + message);
                NSDKAdMob.AdMobMediation.loaded_network_banner = null;

                // Map Zapr error codes to AdMob error codes.
                switch (errorCode) {

                    case 1001:
                        mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                        break;
                    case 1002:
                    case 1003:
                        mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                        break;
                    case 1004:
                    case 1009:
                        mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                        break;
                    case 1005:
                    case 1006:
                    case 1007:
                    case 1011:
                        mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                        break;
                    default:
                        mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                }

            }
        }
    };

    /**
     * Timing state kept between logEvent calls. requestTime is set by the requested event,
     * adStartTime by show_banner, and adTime holds a value only while a closed event is being
     * logged.
     */
    long stateActionTime = 0, requestTime = 0;
    private String actionTime = null;
    long adStartTime = 0, adTime = 0;
    /**
     * Reused for every event and cleared at the start of each logEvent call.
     */
    HashMap<String, String> eventParams = new HashMap<>();

    /**
     * Builds one funnel event for the action, adding timing, error, priority and spot fields, and
     * sends a copy to NSDKAdMob.logFunnelEvent.
     */
    private void logEvent(String action, String error) {

        if (eventParams.size() > 0) {
            eventParams.clear();
        }

        eventParams.put("ad_network", "zaprads");
        eventParams.put("ad_type", "banner");
        eventParams.put("action", action);

        actionTime = null;

        // For requested, action_time is seconds since admob_init_time; for every other action it
        // is whole seconds since the last request. For example, a load 2500 ms after requested
        // gives 2 by integer division. Before any request, requestTime is 0, so the value is
        // seconds since the epoch.
        if (action.equalsIgnoreCase("requested")) {

            requestTime = System.currentTimeMillis();
            actionTime = "" + (requestTime - NSDKAdMob.AdMobMediation.admob_init_time) / 1000;

        } else {

            stateActionTime = System.currentTimeMillis() - requestTime;
            actionTime = "" + stateActionTime / 1000;
        }

        if (actionTime != null && !actionTime.isEmpty()) {

            eventParams.put("action_time", actionTime);
        }

        if (action.equalsIgnoreCase("show_banner")) {
            adStartTime = System.currentTimeMillis();
        }

        if (action.equalsIgnoreCase("closed")) {
            adTime = (System.currentTimeMillis() - adStartTime) / 1000;
            eventParams.put("ad_time", "" + adTime);
        }

        if (error != null && !error.isEmpty()) {
            eventParams.put("error_msg", error);
        }

        eventParams.put("admob_priority", "" + NSDKAdMob.AdMobMediation.admob_calling_priority_banner);

        // These actions report the current spot_index_banner. Others, such as clicked, report one
        // less and add SPOT_NAME, which closed and gratify then clear.
        if (action.equalsIgnoreCase("initialize") || action.equalsIgnoreCase("fail to initialize")
                || action.equalsIgnoreCase("requested") || action.equalsIgnoreCase("loaded")
                || action.equalsIgnoreCase("fail to load")) {

            eventParams.put("spot_index", "" + NSDKAdMob.AdMobMediation.spot_index_banner);
            NSDKUtils.log("e", "NETWORK_TAG - zaprads, ad_type: banner, action: " + action + ", aTime: " + actionTime + ", eMsg: " + error + ", sIndex: " + NSDKAdMob.AdMobMediation.spot_index_banner + ", adTime: " + adTime);

        } else {

            eventParams.put("spot_name", NSDKAdMob.AdMobMediation.SPOT_NAME);
            eventParams.put("spot_index", "" + (NSDKAdMob.AdMobMediation.spot_index_banner - 1));
            NSDKUtils.log("e", "NETWORK_TAG - zaprads, ad_type: banner, action: " + action + ", aTime: " + actionTime + ", eMsg: " + error + ", sIndex: " + (NSDKAdMob.AdMobMediation.spot_index_banner - 1) + ", adTime: " + adTime);

            if (action.equalsIgnoreCase("closed") || action.equalsIgnoreCase("gratify")) {
                NSDKAdMob.AdMobMediation.SPOT_NAME = null;
            }
        }

        // Sends a copy of the event off the calling thread, so the ad callbacks do not wait on it.
        final HashMap<String, String> params = new HashMap<>(eventParams);
        // The copy matters because the next logEvent call clears eventParams while this thread may
        // still be reading it. Each event starts its own thread, so events may reach
        // logFunnelEvent out of order.
        new Thread() {
            public void run() {

                NSDKAdMob.logFunnelEvent(params);

            }
        }.start();

        // Reset so ad_time and the logged adTime reflect only the closed event that computed them.
        adTime = 0;
    }
}
