/*
 * Stand-in for the analytics and game services SDK core (in.co.cc.nsdk), which is not available
 * here. Called members only; every call logs one line through android.util.Log. init parses the
 * INITIAL_CONFIG header and logs which analytics it enables.
 */
package in.co.cc.nsdk;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import in.co.cc.nsdk.network.observers.InitApiObserver;
import in.co.cc.nsdk.utils.NLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NAZARASDK {

    public static void init(Context context, Map<String, String> headers) {
        NLog.e("init with " + headers.size() + " headers");
        try {
            JSONArray analytics = new JSONObject(headers.get("AppConfig_INITIAL_CONFIG")).getJSONArray("analytics");
            for (int i = 0; i < analytics.length(); i++) {
                JSONObject entry = analytics.getJSONObject(i);
                NLog.e("analytics " + entry.getString("name") + " enabled " + entry.getBoolean("enable"));
            }
        } catch (JSONException | NullPointerException e) {
            NLog.e("INITIAL_CONFIG unreadable: " + e.getMessage());
        }
    }

    public static void initializeNSDK(Activity activity) {
        NLog.e("initializeNSDK " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        NLog.e("onPause");
    }

    public static void onResume(Activity activity) {
        NLog.e("onResume");
    }

    public static void onDestroy() {
        NLog.e("onDestroy");
    }

    public static class Api {
        public static void apiInit(InitApiObserver observer) {
            NLog.e("apiInit");
            observer.onApiInit(true, "init done");
        }
    }

    public static class Analytics {
        public static void startSession(Activity activity) {
            NLog.e("Analytics startSession");
        }

        public static void stopSession(Activity activity) {
            NLog.e("Analytics stopSession");
        }
    }

    public static class Logger {
        public static void setLogLevel(Context context, int level) {
            NLog.e("Logger level " + level);
        }
    }

    public static class App {
        public static void updateVersion(String version) {
            NLog.e("App version " + version);
        }
    }

    public static class URL {
        public static void changeBaseURL(String url) {
            NLog.e("base URL " + url);
        }
    }
}
