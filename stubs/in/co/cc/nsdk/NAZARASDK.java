/*
 * Stand-in for the analytics and game services SDK core (in.co.cc.nsdk), which is not available
 * here. Called members only; every call logs one line through android.util.Log. init parses the
 * INITIAL_CONFIG header and logs which analytics it enables. FirebaseNSDK keeps push payloads, user
 * ids and images for real and logs analytics events with their parameters.
 */
package in.co.cc.nsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import in.co.cc.nsdk.fcm.payload.ComplexPreferences;
import in.co.cc.nsdk.fcm.payload.NotificationPayload;
import in.co.cc.nsdk.managers.FirebaseManager;
import in.co.cc.nsdk.network.observers.InitApiObserver;
import in.co.cc.nsdk.utils.GeneralUtil;
import in.co.cc.nsdk.utils.NLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * init must run before any call that uses the stored application context: storedId,
 * getComplexPreference, initFirebaseAnalytics and store all read appContext, and only init sets
 * it. getUserId and getFirebaseUserId each make a random UUID on first request, save it in the
 * "nsdk" preferences and read it back from then on, so later calls get the same id. Images that
 * storeBitmapInCache loads go both to a file and to the memory map, under the notification id plus
 * "_0", "_large" or "_big". An empty URL, or a key whose file already exists, is skipped.
 */
public class NAZARASDK {

    private static Context appContext;

    public static void init(Context context, Map<String, String> headers) {
        appContext = context.getApplicationContext();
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

    /** A random id made once and kept in the SDK's preferences under key. */
    private static String storedId(String key) {
        SharedPreferences preferences = appContext.getSharedPreferences("nsdk", Context.MODE_PRIVATE);
        if (!preferences.contains(key)) {
            preferences.edit().putString(key, UUID.randomUUID().toString()).commit();
        }
        return preferences.getString(key, null);
    }

    public static class Util {
        public static String getCurrentDate() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        }

        public static String getUserId() {
            return storedId("user_id");
        }
    }

    public static class FirebaseNSDK {
        private static final Map<String, Bitmap> memoryCache = new HashMap<>();

        public static ComplexPreferences getComplexPreference() {
            return new ComplexPreferences(appContext, "nsdk_push_payloads", Context.MODE_PRIVATE);
        }

        /** The activity class named, or the app's launcher activity when it names none. */
        public static Class<?> openDefaultClass(Context context, String className) {
            String launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                    .getComponent().getClassName();
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException | NullPointerException e) {
                NLog.e("openDefaultClass " + className + " -> " + launcher);
            }
            try {
                return Class.forName(launcher);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        public static String getFirebaseUserId() {
            return storedId("firebase_user_id");
        }

        public static void initFirebaseAnalytics() {
            FirebaseManager.mFirebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
            NLog.e("initFirebaseAnalytics");
        }

        public static void logFirebaseEvent(String name, Bundle bundle) {
            Map<String, Object> params = new TreeMap<>();
            for (String key : bundle.keySet()) params.put(key, bundle.get(key));
            NLog.e("event " + name + " " + params);
        }

        /** Loads the payload's image and URL icons and stores each in dir and the memory cache. */
        public static void storeBitmapInCache(File dir, NotificationPayload payload) {
            String id = "" + payload.getNotificationId();
            store(dir, id + "_0", payload.getImageUrl());
            if (payload.getLargeIconType().equalsIgnoreCase("url")) store(dir, id + "_large", payload.getLargeIconURL());
            if (payload.getBigIconType().equalsIgnoreCase("url")) store(dir, id + "_big", payload.getBigIconURL());
        }

        private static void store(File dir, String key, String url) {
            // FcmManager calls once per image of the payload, each time with the whole payload.
            if (url.isEmpty() || new File(dir, key).exists()) return;
            Bitmap bitmap = GeneralUtil.getBitmapFromDecoration(appContext, new JSONObject(Map.of("type", "url", "value", url)));
            if (bitmap == null) return;
            try (OutputStream out = new FileOutputStream(new File(dir, key))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                addBitmapToMemoryCache(key, bitmap);
            } catch (Exception e) {
                NLog.e("storeBitmapInCache " + key + " :: " + e);
            }
        }

        public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
            memoryCache.put(key, bitmap);
            NLog.e("cached image " + key + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }
}
