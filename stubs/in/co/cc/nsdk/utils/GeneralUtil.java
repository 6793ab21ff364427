/*
 * Stand-in for the analytics SDK's general helpers (in.co.cc.nsdk): sequence sorting, icons and
 * images named by a push decoration ({"type": ..., "value": ...}), downloaded files and random
 * request codes. Called members only.
 */
package in.co.cc.nsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class GeneralUtil {

    /** The sequence numbers in ascending numeric order, as a new list. */
    public static ArrayList<String> doSort(ArrayList<String> sequences) {
        ArrayList<String> sorted = new ArrayList<>(sequences);
        sorted.sort(Comparator.comparingInt(s -> Integer.parseInt(s.trim())));
        return sorted;
    }

    /** A drawable named by the decoration, or the app's icon. */
    public static Integer getResourceIdFromDecoration(Context context, JSONObject decoration) {
        int id = 0;
        if (decoration.optString("type").equalsIgnoreCase("drawable")) {
            id = context.getResources().getIdentifier(decoration.optString("value"), "drawable", context.getPackageName());
        }
        return id != 0 ? id : context.getApplicationInfo().icon;
    }

    /** The image the decoration names: a URL to load or a drawable; null for any other type. */
    public static Bitmap getBitmapFromDecoration(Context context, JSONObject decoration) {
        String type = decoration.optString("type");
        String value = decoration.optString("value");
        if (type.equalsIgnoreCase("url")) {
            try (InputStream in = new URL(value.trim().replaceAll(" ", "%20")).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                NLog.e("GeneralUtil :: image not loaded from " + value + " :: " + e);
                return null;
            }
        }
        if (type.equalsIgnoreCase("drawable")) {
            int id = context.getResources().getIdentifier(value, "drawable", context.getPackageName());
            return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
        }
        return null;
    }

    /** Whether the sound file was downloaded before, as FcmManager saves it. */
    public static boolean checkFileExist(String name, String extension) {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new File(downloads, name.toLowerCase(Locale.ENGLISH) + extension).exists();
    }

    public static int randomNumber() {
        return new Random().nextInt(Integer.MAX_VALUE);
    }
}
