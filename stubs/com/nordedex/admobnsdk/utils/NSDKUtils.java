/* Stand-in for the ad mediation SDK's log helper (com.nordedex.admobnsdk): logs through android.util.Log. */
package com.nordedex.admobnsdk.utils;

import android.util.Log;

public class NSDKUtils {

    public static final String TAG = "NSDKAdMob";

    public static void log(String level, String message) {
        Log.println("e".equals(level) ? Log.ERROR : Log.INFO, TAG, message);
    }
}
