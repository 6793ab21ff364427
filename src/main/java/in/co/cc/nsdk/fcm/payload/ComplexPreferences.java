package in.co.cc.nsdk.fcm.payload;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps objects in SharedPreferences as JSON, each under a key.
 */
public class ComplexPreferences {
    private static final Gson GSON = new Gson();
    private final SharedPreferences preferences;

    public ComplexPreferences(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }

    public void putObject(String key, Object object) {
        preferences.edit().putString(key, GSON.toJson(object)).commit();
    }

    /** The object stored under key, or null when there is none. */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    public void removeObject(String key) {
        preferences.edit().remove(key).commit();
    }
}
