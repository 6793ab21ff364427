/*
 * Stand-in for the ad mediation SDK (com.nordedex.admobnsdk), which is not available here.
 * Called members only. No ad is ever available; the age check answers eligible and the
 * permission request answers granted, each through its observer. Every call logs one line;
 * logFunnelEvent logs the event's parameters.
 */
package com.nordedex.admobnsdk;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;
import java.util.TreeMap;

import com.nordedex.admobnsdk.mediation.InterstitialCallback;
import com.nordedex.admobnsdk.mediation.VideoCallback;
import com.nordedex.admobnsdk.observers.AgeCheckObserver;
import com.nordedex.admobnsdk.observers.AskPermissionObserver;
import com.nordedex.admobnsdk.utils.NSDKUtils;

/**
 * All calls are static, and observers are answered synchronously, before the call returns. The
 * public AdMobMediation fields are written by no code here except admob_init_time, which is set
 * once when the class loads.
 */
public class NSDKAdMob {

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        NSDKUtils.log("i", "onActivityResult request " + requestCode + " result " + resultCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        NSDKUtils.log("i", "onRequestPermissionsResult request " + requestCode);
    }

    public static void logFunnelEvent(Map<String, String> params) {
        NSDKUtils.log("i", "funnel event " + new TreeMap<>(params));
    }

    public static class AdMobMediation {

        public static String loaded_network_banner;
        public static int admob_calling_priority_banner;
        public static long admob_init_time = System.currentTimeMillis();
        public static int spot_index_banner;
        public static String SPOT_NAME;

        public static void checkAgeEligibility(Activity activity, AgeCheckObserver observer) {
            NSDKUtils.log("i", "checkAgeEligibility: eligible");
            observer.onAgeCheck(true);
        }

        public static void init(Activity activity, VideoCallback videoCallback, InterstitialCallback interstitialCallback) {
            NSDKUtils.log("i", "AdMobMediation init");
        }

        public static boolean isInterstitialAdAvailable() {
            NSDKUtils.log("i", "isInterstitialAdAvailable: false");
            return false;
        }

        public static boolean isVideoAdAvailable() {
            NSDKUtils.log("i", "isVideoAdAvailable: false");
            return false;
        }

        public static void showAdMobInterstitial() {
            NSDKUtils.log("i", "showAdMobInterstitial: no ad to show");
        }

        public static void showAdMobRewardedVideo() {
            NSDKUtils.log("i", "showAdMobRewardedVideo: no ad to show");
        }
    }

    public static class Util {

        public static void askPermission(Activity activity, AskPermissionObserver observer) {
            NSDKUtils.log("i", "askPermission: granted");
            observer.onAskPermission(true);
        }
    }
}
