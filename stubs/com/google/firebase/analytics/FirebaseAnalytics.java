/*
 * Stand-in for Firebase Analytics, which no registry here serves: records the user id and user
 * properties it is given and logs them.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAnalytics {
    private String userId;
    private final Map<String, String> userProperties = new HashMap<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void setUserId(String userId) {
        this.userId = userId;
        Log.i("FirebaseAnalytics", "user id " + userId);
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
        Log.i("FirebaseAnalytics", "user property " + name + " = " + value);
    }
}
