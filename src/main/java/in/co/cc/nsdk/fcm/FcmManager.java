/*
 * Turns an incoming push data map into Android notifications, either at once or through an alarm
 * set for a later time of day. sendPush reads the advanced and displayWhen keys and picks one of
 * three paths. Advanced pushes shown now go through sendPushNow, which fills the shared payload,
 * downloads images into a private folder and a memory cache, then posts a CarouselNotification on
 * the main looper. Plain pushes shown now go through BasicTextPushTask, which loads icons on a
 * background thread and builds a single notification, downloading a custom sound first if it is
 * needed. Any other displayWhen value goes to sendPushLater, which sets an exact alarm carrying
 * the payload JSON. The static context and the payload, fcmPayLoadJson and defaultSoundUri fields
 * are overwritten by each sendPush, so the other methods read whatever the latest call left there.
 */
package in.co.cc.nsdk.fcm;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.fcm.payload.Action;
import in.co.cc.nsdk.fcm.payload.AppConstants;
import in.co.cc.nsdk.fcm.payload.CarouselNotification;
import in.co.cc.nsdk.fcm.payload.NotificationAction;
import in.co.cc.nsdk.fcm.payload.NotificationId;
import in.co.cc.nsdk.fcm.payload.NotificationImageGroup;
import in.co.cc.nsdk.fcm.payload.NotificationPayload;
import in.co.cc.nsdk.managers.FirebaseManager;
import in.co.cc.nsdk.utils.GeneralUtil;
import in.co.cc.nsdk.utils.NLog;
import in.co.cc.nsdk.utils.ViewUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose instance fields describe only the push being handled now. Each sendPush replaces
 * them, so any work that outlives the call, such as the posted Runnable and the AsyncTask, must
 * capture its values when it is created.
 */
public class FcmManager {

    private static final String TAG = "FcmManager";
    /**
     * Created lazily by getInstance on its first call; every later call returns this same object.
     */
    private static FcmManager fcmInstance;
    /**
     * Used as the channel id for every notification this class builds on Android O and later. It
     * is public and not final, so a change from outside alters the channel that pushes posted
     * afterwards are filed under.
     */
    public static String CHANNEL_ID = "123";
    /**
     * Gson JSON text of the latest push map. It is written at the start of sendPush, before any
     * branch, so the alarm intent and the open and delete intents of the text push carry the same
     * JSON.
     */
    private String fcmPayLoadJson;

    /**
     * Static context used for every file, resource, notification, download and alarm call here. It
     * is set by init and overwritten by each sendPush, so the most recent caller's context wins.
     */
    private static Context mContext = null;

    public static ArrayList<Map<String, String>> allPushSavedArrayList = new ArrayList<>();

    /**
     * The instance is created on the first call and the same object is returned after that.
     * Because the context is static, it can be set with init before or after this call.
     */
    public static FcmManager getInstance() {
        if (fcmInstance == null) {
            fcmInstance = new FcmManager();
        }
        return fcmInstance;
    }

    /**
     * The parameter has the same name as the static field, so the assignment has to qualify the
     * field with the class name. Without that qualifier it would assign the parameter to itself.
     */
    public static void init(Context mContext) {
        FcmManager.mContext = mContext;
    }

    /**
     * Replaced with a new NotificationPayload on every sendPush call. sendPushNow fills it in, and
     * BasicTextPushTask reads its message id when the task is constructed.
     */
    private NotificationPayload payload = null;
    /**
     * Sound chosen in onPostExecute from the decoration's sound type. The download thread also
     * writes it, so it holds whatever the last writer stored.
     */
    private Uri defaultSoundUri=null;

    /**
     * Takes the push data map and routes it by two keys. If advanced is "true" and displayWhen is
     * "NOW", the advanced path runs. If advanced is anything else and displayWhen is "NOW", the
     * text path runs. Any other displayWhen value schedules an alarm. The displayWhen, advanced,
     * type and messageId keys are required. If any of them is missing, getString throws, the outer
     * catch prints the trace, and nothing is shown or scheduled.
     */
    public void sendPush(Context context, final Map<String, String> fcmPayloadMap) {
        try {

            NLog.e("FcmManager :: %%%%%%%%%%%%%%%%%%%%%% Entering sendPush() %%%%%%%%%%%%%%%%% ");
            // This replaces any context stored by init, so the notification, file and alarm calls
            // on every path of this push use the context passed to this call.
            mContext = context;

            Gson gson = new Gson();
            // Serialized before the map is used for anything else, so that sendPushLater and
            // BasicTextPushTask can read the JSON from the field.
            fcmPayLoadJson = gson.toJson(fcmPayloadMap);

            // A new payload for each push. The Runnable that sendPushNow posts keeps its own
            // reference, so replacing the field here does not change a notification that is
            // already queued.
            payload = new NotificationPayload();
            NLog.e("FcmManager :: JSON_OBJECT response :: " + fcmPayloadMap.toString());
            // Built from a map of strings, so nested parts such as decoration and
            // advancedAttributes are still JSON text. They are parsed again later with new
            // JSONObject(entry.getValue()).
            JSONObject fcmResponseObj = new JSONObject(fcmPayloadMap);

            // Only displayWhen and advanced decide the path. The type value read here is only
            // logged.
            String strDisplayWhen = fcmResponseObj.getString("displayWhen");
            String strIsAdvanced = fcmResponseObj.getString("advanced");
            String strType = fcmResponseObj.getString("type");

            // Set before any path runs, so that the BasicTextPushTask constructed later captures
            // this push's message id and not the previous one's.
            payload.setNotificationMessageId(fcmResponseObj.getString("messageId"));

            NLog.e("FcmManager :: strDisplayWhen: " + strDisplayWhen);

            NLog.e("FcmManager :: strIsAdvanced: " + strIsAdvanced);


            NLog.e("FcmManager :: strType: " + strType);

            // Compared ignoring case, so "TRUE" also counts. Any other value, including a
            // missing-looking one such as "false" or "", takes the text path.
            if (strIsAdvanced.equalsIgnoreCase("true")) {

                // Only "NOW", in any letter case, shows the push at once. Every other displayWhen
                // value, not just a specific scheduled keyword, goes to sendPushLater.
                if (strDisplayWhen.equalsIgnoreCase("NOW")) {

                    // The impression event is logged before the notification is built, so it is
                    // recorded even if parsing or downloading fails later.
                    sendImpressionPushEvent(fcmPayloadMap);

                    sendPushNow(fcmPayloadMap);

                } else {

                    NLog.e("FcmManager :: ******* Schedule Timer ********* Advanced variable is True");

                    // Both time keys are required on the scheduled path. A missing key throws into
                    // the outer catch, and no alarm is set.
                    String strDisplayTime = fcmResponseObj.getString("displayTime");
                    String strDisplayMeridian = fcmResponseObj.getString("displayMeridian");

                    NLog.e("FcmManager :: strDisplayTime: " + strDisplayTime);

                    NLog.e("FcmManager :: strDisplayMeridian: " + strDisplayMeridian);

                    // The scheduled path logs no impression event here. The alarm only carries the
                    // JSON for later handling.
                    sendPushLater(strDisplayTime, strDisplayMeridian, fcmPayloadMap);
                }

            } else {

                if (strDisplayWhen.equalsIgnoreCase("NOW")) {

                    // Only the "decoration" entry does any work. Map keys are unique, so at most
                    // one impression event and one task start per call. A map without decoration
                    // shows nothing and logs no impression.
                    for (Map.Entry<String, String> entry : fcmPayloadMap.entrySet()) {
                        String key = entry.getKey();
                        switch (key) {
                            case "decoration":
                                try {
                                    sendImpressionPushEvent(fcmPayloadMap);

                                    // If the decoration text is not valid JSON, the JSONException
                                    // is caught just below. By then the impression event has
                                    // already been sent, but no notification follows.
                                    JSONObject jsonObj = new JSONObject(entry.getValue());
                                    sendBasicTextPush(jsonObj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }

                } else {

                    // Plain pushes with a later display time are scheduled the same way as
                    // advanced ones. The alarm carries the full payload JSON either way.
                    NLog.e("FcmManager :: ******* Schedule Timer ********* Advanced variable is False");

                    String strDisplayTime = fcmResponseObj.getString("displayTime");
                    String strDisplayMeridian = fcmResponseObj.getString("displayMeridian");

                    NLog.e("FcmManager :: strDisplayTime: " + strDisplayTime);

                    NLog.e("FcmManager :: strDisplayMeridian: " + strDisplayMeridian);

                    // The time strings are passed as read, without trimming or checking. Any parse
                    // failure is handled inside sendPushLater.
                    sendPushLater(strDisplayTime, strDisplayMeridian, fcmPayloadMap);
                }

            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the shared payload from the decoration and advancedAttributes entries, assigns a
     * notification id, and saves images under that id. It then posts the carousel notification on
     * the main looper. Images are fetched with URL.getContent on the calling thread, so that
     * thread must allow network access. The platform refuses network access on the main thread.
     */
    private void sendPushNow(Map<String, String> fcmPayloadMap) {
        try {

            JSONArray photos;
            // Filled only by the basic, banner and text branch. For animation types it stays empty
            // and is still passed to setActions.
            ArrayList<Action> actionArrayList = new ArrayList<>();
            // Set only in the animation branch. For other display types, setImages receives null.
            ArrayList<NotificationImageGroup> notificationImageGroupArrayList = null;
            // In the animation branch this is replaced with the sorted image list. The caching
            // loop for animated types downloads from it.
            ArrayList<String> imagesURLList = new ArrayList<>();

            // The two cases write different payload fields, and advancedAttributes reads only the
            // display type it sets itself. So the order in which the map returns its entries does
            // not change the result.
            for (Map.Entry<String, String> entry : fcmPayloadMap.entrySet()) {
                String key = entry.getKey();
                switch (key) {
                    case "decoration":
                        try {
                            JSONObject decoration = new JSONObject(entry.getValue());
                            // Title and subtitle are required. If either is missing, the catch
                            // below skips the sound and icon fields that follow, and the payload
                            // keeps its earlier values for them.
                            payload.setTitle(decoration.getString("title"));
                            payload.setMessage(decoration.getString("subtitle"));

                            // Sound and the three icons are optional, but each one present must
                            // have both a type and a value, or parsing of the decoration stops
                            // there.
                            if (decoration.has("sound")) {
                                JSONObject sound = decoration.getJSONObject("sound");

                                payload.setSoundType(sound.getString("type"));
                                payload.setSoundValue(sound.getString("value"));
                            }

                            if (decoration.has("smallIcon")) {
                                JSONObject small_icon = decoration.getJSONObject("smallIcon");

                                payload.setSmallIconType(small_icon.getString("type"));
                                payload.setSmallIconName(small_icon.getString("value"));
                            }

                            if (decoration.has("bigIcon")) {
                                JSONObject big_icon = decoration.getJSONObject("bigIcon");

                                payload.setBigIconType(big_icon.getString("type"));
                                payload.setBigIconURL(big_icon.getString("value"));
                            }

                            if (decoration.has("largeIcon")) {
                                JSONObject large_icon = decoration.getJSONObject("largeIcon");

                                payload.setLargeIconType(large_icon.getString("type"));
                                payload.setLargeIconURL(large_icon.getString("value"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case "advancedAttributes":
                        try {

                            // Parsed from its own JSON text, so a malformed value only skips this
                            // entry's fields. The outer catch handles it.
                            JSONObject advAttb = new JSONObject(entry.getValue());

                            if (advAttb.has("layout")) {
                                payload.setLayoutType(advAttb.getString("layout"));
                            }

                            if (advAttb.has("notificationType")) {
                                payload.setDisplayType(advAttb.getString("notificationType"));
                            }

                            if (advAttb.has("pushBackgroundColour")) {
                                payload.setPushBgColor(advAttb.getString("pushBackgroundColour"));
                            }

                            if (advAttb.has("refreshInterval")) {
                                payload.setRefreshInterval(advAttb.getString("refreshInterval"));
                            }

                            // The showcase array is required. Without it, the catch below skips
                            // all image, deep link and button parsing, but the layout and display
                            // type set above are kept.
                            photos = advAttb.getJSONArray("showcase");

                            // These three display types read only the first showcase entry. An
                            // empty showcase makes getJSONObject(0) throw, and the catch below
                            // skips the image, the deep link and the buttons.
                            if (payload.getDisplayType().equalsIgnoreCase("basic") || payload.getDisplayType().equalsIgnoreCase("banner") || payload.getDisplayType().equalsIgnoreCase("text")) {

                                try {
                                    if (photos.getJSONObject(0).has("image")) {

                                        // A banner keeps its image only when the layout is
                                        // animated_banner or banner, both ignoring case. Basic and
                                        // text pushes keep the first image whatever their layout.
                                        if (payload.getDisplayType().equalsIgnoreCase("banner")) {

                                            if (payload.getlayoutType().equalsIgnoreCase("animated_banner") || payload.getlayoutType().equalsIgnoreCase("banner")) {
                                                payload.setImageUrl(photos.getJSONObject(0).getString("image"));

                                                ArrayList<String> arrayListImageBitmap = new ArrayList<>();
                                                // The single banner image is also put in a
                                                // one-element list, in the same field that the
                                                // animated types fill with several images.
                                                arrayListImageBitmap.add(photos.getJSONObject(0).getString("image"));

                                                payload.setArrayListImageBitmap(arrayListImageBitmap);
                                            }

                                        } else {

                                            payload.setImageUrl(photos.getJSONObject(0).getString("image"));

                                            NLog.e("FcmManager :: ImageURL :: " + payload.getImageUrl());

                                        }

                                    }

                                    // The deep link of the first showcase entry becomes the
                                    // payload-level deep link for the whole notification.
                                    if (photos.getJSONObject(0).has("deepLink")) {
                                        JSONObject deepLinkJson = photos.getJSONObject(0).getJSONObject("deepLink");

                                        payload.setDeepLinkType(deepLinkJson.getString("type"));
                                        payload.setDeepLinkValue(deepLinkJson.getString("value"));

                                    } else {
                                        NLog.e("FcmManager :: Deeplink not available :: Showcase 11:: Not set from Dashboard ");
                                    }

                                    if (photos.getJSONObject(0).has("buttons")) {
                                        JSONArray btnArr = photos.getJSONObject(0).getJSONArray("buttons");
                                        JSONObject buttons;

                                        // Each button needs bTextColour, bText and bgColour. A
                                        // missing one throws and drops the rest of the buttons. A
                                        // button without a deepLink is built but never added, so
                                        // it does not appear.
                                        for (int i = 0; i < btnArr.length(); i++) {
                                            Action action = new Action();
                                            buttons = btnArr.getJSONObject(i);

                                            action.setColor(buttons.getString("bTextColour"));
                                            action.setText(buttons.getString("bText"));
                                            action.setBg_color(buttons.getString("bgColour"));

                                            if (buttons.has("deepLink")) {
                                                JSONObject deepLinkObj = buttons.getJSONObject("deepLink");

                                                action.setDeepLinkType(deepLinkObj.getString("type"));
                                                action.setDeepLinkValue(deepLinkObj.getString("value"));

                                                actionArrayList.add(action);

                                            } else {
                                                NLog.e("FcmManager :: Deeplink not available :: Buttons 11:: Not set from Dashboard ");
                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else if (payload.getDisplayType().equalsIgnoreCase("animation") || payload.getDisplayType().equalsIgnoreCase("animated_banner")) {

                                notificationImageGroupArrayList = new ArrayList<>();

                                int i;
                                ArrayList<String> sequenceList = new ArrayList<>();
                                ArrayList<String> arrayListImageBitmap = new ArrayList<>();
                                ArrayList<NotificationAction> actions = null;
                                JSONArray jsonArr;
                                JSONObject obj;

                                try {

                                    for (i = 0; i < photos.length(); i++) {
                                        // The sequence and image lists are appended together, so
                                        // index i in one matches index i in the other. An entry
                                        // with a sequence but no image throws here, before its
                                        // group is built.
                                        if (photos.getJSONObject(i).has("sequence")) {
                                            sequenceList.add(photos.getJSONObject(i).getString("sequence"));
                                            payload.setSequenceArrayList(sequenceList);

                                            arrayListImageBitmap.add(photos.getJSONObject(i).getString("image"));
                                            payload.setArrayListImageBitmap(arrayListImageBitmap);
                                        }
                                        // Declared final and created fresh for each entry, so each
                                        // group holds only its own caption, text, image and
                                        // buttons.
                                        final NotificationImageGroup nis = new NotificationImageGroup();

                                        JSONObject ob = photos.getJSONObject(i);

                                        if (ob.has("caption")) {
                                            nis.setTitle(ob.getString("caption"));
                                        }

                                        if (ob.has("description")) {
                                            nis.setText(ob.getString("description"));
                                        }

                                        // Every entry must have an image, with or without a
                                        // sequence. A missing image throws into the catch below,
                                        // leaves the group list partly filled and skips the
                                        // sorting step.
                                        nis.setImageUrl(ob.getString("image"));

                                        // The payload has a single deep link, so each entry that
                                        // has one overwrites the last. The last entry in showcase
                                        // with a deepLink wins.
                                        if (ob.has("deepLink")) {
                                            JSONObject deepLink = ob.getJSONObject("deepLink");

                                            payload.setDeepLinkType(deepLink.getString("type"));
                                            payload.setDeepLinkValue(deepLink.getString("value"));

                                        } else {
                                            NLog.e("FcmManager :: Deeplink not available :: Showcase 22:: Not set from Dashboard ");
                                        }

                                        if (ob.has("buttons")) {
                                            // The buttons value is read as text and parsed again.
                                            // This accepts it whether it arrived as a nested JSON
                                            // array or as a string holding one.
                                            jsonArr = new JSONArray(ob.getString("buttons"));

                                            // A new list for each entry that has buttons. Entries
                                            // without buttons never call setActions, so their
                                            // groups keep their default actions.
                                            actions = new ArrayList<>();
                                            for (int j = 0; j < jsonArr.length(); j++) {
                                                // Unlike the banner path above, buttons without a
                                                // deep link are still added here, only without a
                                                // link type and value.
                                                final NotificationAction action = new NotificationAction();
                                                obj = jsonArr.getJSONObject(j);

                                                action.setColor(obj.getString("bTextColour"));
                                                action.setText(obj.getString("bText"));

                                                action.setBg_color(obj.getString("bgColour"));

                                                if (obj.has("deepLink")) {
                                                    JSONObject deepLink = obj.getJSONObject("deepLink");

                                                    action.setDeepLinkType(deepLink.getString("type"));
                                                    action.setDeepLinkValue(deepLink.getString("value"));

                                                } else {
                                                    NLog.e("FcmManager :: Deeplink not available :: Buttons 22:: Not set from Dashboard ");
                                                }

                                                actions.add(action);
                                            }
                                            nis.setActions(actions);
                                        }

                                        notificationImageGroupArrayList.add(nis);
                                    }

                                    /*********** Map implementation to get the sequence list **************/

                                    Map<String, String> map = new HashMap<>();

                                    // Maps each sequence value to its image, so the images can be
                                    // reordered by sorted sequence. Duplicate sequence values
                                    // collapse to one key, and the later image replaces the
                                    // earlier.
                                    for (i = 0; i < arrayListImageBitmap.size(); i++) {
                                        map.put(sequenceList.get(i), arrayListImageBitmap.get(i));
                                    }

                                    // The images are rebuilt in whatever order GeneralUtil.doSort
                                    // returns. For example, sequences ["2","1"] with images [a,b]
                                    // give the map {2:a, 1:b}. If doSort returns ["1","2"], the
                                    // list becomes [b,a].
                                    ArrayList<String> tempSequenceList = GeneralUtil.doSort(sequenceList);
                                    arrayListImageBitmap.clear();

                                    for (i = 0; i < tempSequenceList.size(); i++) {
                                        NLog.e("FcmManager :: Sequence List: " + tempSequenceList.get(i));

                                        arrayListImageBitmap.add(map.get(tempSequenceList.get(i)));
                                    }

                                    // Stored again after the reorder, so the payload holds the
                                    // sorted image list and not the order in which the images were
                                    // read.
                                    payload.setArrayListImageBitmap(arrayListImageBitmap);

                                    for (i = 0; i < arrayListImageBitmap.size(); i++) {
                                        NLog.e("FcmManager :: ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^ Map value :: " + arrayListImageBitmap.get(i));
                                    }

                                    // The same list object now serves as the download list for the
                                    // animated caching loop below. Index j in this list matches
                                    // the file and cache key ending in _j.
                                    imagesURLList = arrayListImageBitmap;

                                    /*********** Map implementation to get the sequence list **************/
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }

            int notificationID;
            // This one id names the private folder and prefixes every image key, and it is also
            // stored in the payload. All three must agree for a push.
            notificationID = NotificationId.getID();

            payload.setNotificationId(notificationID);
            payload.setActions(actionArrayList);
            payload.setImages(notificationImageGroupArrayList);

            // Context.getDir creates the folder if needed, under a name such as "7_noti" for id 7.
            // The exists check below is a second guard.
            File dir = mContext.getDir(notificationID + "_noti", Context.MODE_PRIVATE);

            if (!dir.exists()) {
                dir.mkdir();
            }

            /****Caching images in cache----start****/
            if (payload.getDisplayType().equalsIgnoreCase("banner") ||
                    payload.getDisplayType().equalsIgnoreCase("basic") || payload.getDisplayType().equalsIgnoreCase("text")) {

                // A null image URL skips all three caching calls below, including the large and
                // big icons. Each call passes the whole payload, and storeBitmapInCache decides
                // which image to store.
                if (payload.getImageUrl() != null) {

                    if (!payload.getImageUrl().isEmpty()) {
                        NAZARASDK.FirebaseNSDK.storeBitmapInCache(dir, payload);
                    }

                    // Icon images are stored only when their type is "url", ignoring case. Other
                    // icon types are not fetched here.
                    if (!payload.getLargeIconURL().isEmpty()) {
                        if (payload.getLargeIconType().equalsIgnoreCase("url")) {
                            NAZARASDK.FirebaseNSDK.storeBitmapInCache(dir, payload);
                        }
                    }

                    if (!payload.getBigIconURL().isEmpty()) {
                        if (payload.getBigIconType().equalsIgnoreCase("url")) {
                            NAZARASDK.FirebaseNSDK.storeBitmapInCache(dir, payload);
                        }
                    }
                }
            } else {

                if (payload.getDisplayType().equalsIgnoreCase("animation") || payload.getDisplayType().equalsIgnoreCase("animated_banner")) {
                    // Each image goes to a file named after its key, such as "7_0", "7_1" and so
                    // on, and the same key names its memory-cache entry. Only spaces in the URL
                    // are escaped, to %20.
                    for (int j = 0; j < imagesURLList.size(); j++) {
                        FileOutputStream outputStream = null;
                        try {
                            String key = payload.getNotificationId() + "_" + j;
                            File file = new File(dir, key);
                            outputStream = new FileOutputStream(file);
                            NLog.e("FcmManager :: File path ---- 1 :: " + file);

                            URL url = new URL(imagesURLList.get(j).replaceAll(" ", "%20"));
                            NLog.e("FcmManager :: Animated_bannner -- Url :: " + url);

                            // decodeStream returns null for data it cannot decode. The file has
                            // already been opened, so an empty file remains under that key and no
                            // cache entry is added.
                            Bitmap bitmap = BitmapFactory.decodeStream((InputStream) url.getContent());

                            if (bitmap != null) {

                                NLog.e("FcmManager :: Animated_bannner -- Key :: " + payload.getNotificationId() + "_" + j);
                                NAZARASDK.FirebaseNSDK.addBitmapToMemoryCache(payload.getNotificationId() + "_" + j, bitmap);

                                // PNG is lossless, so the platform ignores the quality argument of
                                // 100.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    for (int j = 0; notificationImageGroupArrayList != null && j < notificationImageGroupArrayList.size(); j++) {
                        if (notificationImageGroupArrayList != null) {
                            FileOutputStream outputStream = null;
                            try {
                                String key = payload.getNotificationId() + "_" + j;
                                File file = new File(dir, key);
                                outputStream = new FileOutputStream(file);
                                NLog.e("FcmManager :: File path ---- 1 :: " + file);
                                URL url = new URL(notificationImageGroupArrayList.get(j).getImageUrl().replaceAll(" ", "%20"));
                                Bitmap bitmap = BitmapFactory.decodeStream((InputStream) url.getContent());
                                if (bitmap != null) {
                                    NLog.e("FcmManager :: Key :: " + payload.getNotificationId() + "_" + j);
                                    NAZARASDK.FirebaseNSDK.addBitmapToMemoryCache(payload.getNotificationId() + "_" + j, bitmap);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            /****Caching images in cache----end****/

            if (payload != null) {
                // The notification is built on the main looper. The image downloads above run on
                // the calling thread before this post, which keeps this push's payload.
                final NotificationPayload notificationPayload = payload;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Built from the payload captured before the post, together with the
                        // original map, so a newer push that replaces the payload field cannot
                        // change this notification.
                        CarouselNotification carouselNotification = new CarouselNotification(mContext, notificationPayload, fcmPayloadMap);
                        carouselNotification.customProgressAnimationNotification();
                    }
                });
            }

        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    /* sendPushNow method end*/

     /* sendBasicTextPush method start*/

    private void sendBasicTextPush(JSONObject basicTextObj) {
        // Starts the task for one decoration object. AsyncTask expects execute to be called from
        // the UI thread, and onPostExecute then runs on that thread.
        try {
            BasicTextPushTask pushTask = new BasicTextPushTask();
            pushTask.execute(basicTextObj);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class, so it reads the outer mContext and writes defaultSoundUri. Its field
     * initializers run inside sendBasicTextPush, before the next sendPush can replace the shared
     * fields.
     */
    class BasicTextPushTask extends AsyncTask<JSONObject, Void, Object[]> {
        // The push this task shows, as sendPush set it before a later push replaces it.
        private final String messageId = payload.getNotificationMessageId();
        /**
         * Captured together with messageId. Both go into the extras of the open and delete
         * intents.
         */
        private final String payloadJson = fcmPayLoadJson;

        @Override
        protected Object[] doInBackground(JSONObject... params) {
            // Returns a fixed six-slot array: title, subtitle, small icon resource id, large icon
            // bitmap, big icon bitmap and the sound object. Missing titles become empty strings
            // through optString. A missing smallIcon, largeIcon, bigIcon or sound object throws,
            // and the all-null array is returned instead.
            Object[] imageEntities;
            if (params != null && params[0] != null) {
                try {
                    imageEntities = new Object[]{params[0].optString("title"), params[0].optString("subtitle"),
                            GeneralUtil.getResourceIdFromDecoration(mContext,
                                    params[0].getJSONObject("smallIcon")), GeneralUtil.getBitmapFromDecoration(mContext,
                            params[0].getJSONObject("largeIcon")), GeneralUtil.getBitmapFromDecoration(mContext,
                            params[0].getJSONObject("bigIcon")), params[0].getJSONObject("sound")};
                    return imageEntities;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // With this all-null result, onPostExecute fails on the sound object and ends in its
            // catch, so a decoration missing any of the four objects shows no notification.
            imageEntities = new Object[]{null, null, null, null, null, null};
            return imageEntities;
        }

        @Override
        protected void onPostExecute(Object[] reponseObjArr) {
            try {
                super.onPostExecute(reponseObjArr);
                // A new id for this notification. The open and delete PendingIntents use id+11 and
                // id+10 as request codes. For id 5 these are 16 and 15. When ids 5 and 6 share the
                // number 16, their different actions still keep them apart.
                int id = NotificationId.getID();

                Intent openIntent = new Intent(mContext, FCMAnalyticsBroadcastReceiver.class);
                Bundle extra = new Bundle();
                extra.putInt(AppConstants.NOTIFICATION_ID, id);
                // The receiver is sent the same extras on open and on delete, except for the open
                // or delete marker and the intent action.
                extra.putString("open", "open");
                extra.putString("push_type", "text");
                extra.putString("MESSAGE_ID", messageId);
                extra.putString("FCM_JSON_PAYLOAD", payloadJson);
                openIntent.setAction("in.co.cc.nsdk.fcm.intent.OPEN");
                openIntent.putExtra("INTENT_IDENTIFIER", extra);
                // FLAG_UPDATE_CURRENT makes a matching PendingIntent that already exists take
                // these new extras, and does not keep the old ones.
                PendingIntent openPendingIntent = PendingIntent.getBroadcast(mContext, id + 11, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent deleteIntent = new Intent(mContext, FCMAnalyticsBroadcastReceiver.class);
                Bundle extra1 = new Bundle();
                extra1.putInt(AppConstants.NOTIFICATION_ID, id);
                extra1.putString("delete", "delete");
                extra1.putString("push_type", "text");
                extra1.putString("MESSAGE_ID", messageId);
                extra1.putString("FCM_JSON_PAYLOAD", payloadJson);
                deleteIntent.setAction("in.co.cc.nsdk.fcm.intent.DELETE");
                deleteIntent.putExtra("INTENT_IDENTIFIER", extra1);
                PendingIntent deletePendingIntent = PendingIntent.getBroadcast(mContext, id + 10, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // The sound object is required, with both type and value. If it is null or
                // incomplete, an exception jumps to the catch at the end, and no notification is
                // posted.
                JSONObject soundObj = (JSONObject) reponseObjArr[5];
                String soundType = soundObj.getString("type");
                String soundValue = soundObj.getString("value");

                NLog.e("FcmManager :: TEXT PUSH :: soundType :: " + soundType + "    &&&    soundValue :: " + soundValue);

                // The app's ic_launcher_icon drawable is the default large icon. It is replaced
                // later if the decoration supplied a large icon bitmap.
                Bitmap largeIconBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                        ViewUtil.getResId(mContext, "ic_launcher_icon", "drawable"));

                // The builder has no small icon yet. One is set later only if the background step
                // returned an Integer resource id.
                final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext)
                        .setLargeIcon(largeIconBitmap)
                        .setContentTitle((String) reponseObjArr[0])
                        .setContentText((String) reponseObjArr[1])
                        .setAutoCancel(true)
                        .setContentIntent(openPendingIntent)
                        .setDeleteIntent(deletePendingIntent);

                if (soundType.equalsIgnoreCase("default")) {
                    defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                } else if (soundType.equalsIgnoreCase("unique")) {
                    int sound_id = ViewUtil.getResId(mContext, soundValue, "raw");
                    defaultSoundUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + sound_id);
                } else {
                    defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }

                // The file name is the text after the last "/" in the sound value. It is split on
                // dots: a value ending in /ding.mp3 gives the name "ding" and the extension
                // ".mp3". A name such as a.b.mp3 gives "a" and ".b". A name with no dot throws,
                // and nothing is shown.
                if (soundType.equalsIgnoreCase("custom")) {

                    String fileName = soundValue.substring(soundValue.lastIndexOf("/") + 1, soundValue.length());

                    int length;
                    String nameUrls[] = fileName.split("\\.");
                    length = nameUrls.length;

                    NLog.e("FcmManager :: File name :: " + fileName + "  &&  nameUrls.length :: " + length);

                    for (int i = 0; i < length; i++) {
                        NLog.e("FcmManager :: nameUrls[" + i + "] :: " + nameUrls[i]);
                    }

                    String strFileName = nameUrls[0];
                    String strExtension = "." + nameUrls[1];


                    // If the file already exists, the notification is posted at once with that
                    // file as its sound. Otherwise the file is downloaded first, and the
                    // notification is posted from the polling thread.
                    if (GeneralUtil.checkFileExist(strFileName, strExtension)) {
                        // The data directory is chosen only when the state string itself is null.
                        // Any non-null state, even one meaning no storage is mounted, takes the
                        // external storage path.
                        if (Environment.getExternalStorageState() == null) {
                            //create new file directory object
                            File dir = new File(Environment.getDataDirectory()
                                    + "/download/" + strFileName + strExtension);
                            defaultSoundUri = Uri.fromFile(dir);
                        }
                        //if phone has an SD card
                        else {
                            //create new file directory object
                            File dir = new File(Environment
                                    .getExternalStorageDirectory()
                                    + "/download/" + strFileName + strExtension);
                            defaultSoundUri = Uri.fromFile(dir);
                        }

                        NLog.e("FcmManager :: .....File exists....File path :: " + defaultSoundUri);

                        notificationBuilder.setSound(defaultSoundUri);

                        if (reponseObjArr[2] != null) {
                            if (reponseObjArr[2] instanceof Integer)
                                notificationBuilder.setSmallIcon((Integer) reponseObjArr[2]);
                        }

                        if (reponseObjArr[3] != null) {
                            if (reponseObjArr[3] instanceof Bitmap)
                                notificationBuilder.setLargeIcon((Bitmap) reponseObjArr[3]);
                        }

                        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                        // On Android O and later, the channel is created again on every post under
                        // CHANNEL_ID. Its name and description come from the app's
                        // default_notification_channel_id and default_notification_channel_des
                        // string resources.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            CharSequence adminChannelName = mContext.getResources().getString(ViewUtil.getResId(mContext, "default_notification_channel_id", "string"));
                            String adminChannelDescription = mContext.getResources().getString(ViewUtil.getResId(mContext, "default_notification_channel_des", "string"));
                            int importance = NotificationManager.IMPORTANCE_DEFAULT;

                            NotificationChannel adminChannel = new NotificationChannel(CHANNEL_ID, adminChannelName, importance);
                            adminChannel.setDescription(adminChannelDescription);

                            notificationManager = mContext.getSystemService(NotificationManager.class);

                            notificationBuilder.setChannelId(CHANNEL_ID);

                            notificationManager.createNotificationChannel(adminChannel);
                        }

                        // Posted with the same id that the open and delete extras carry, so those
                        // intents refer to this notification's id.
                        notificationManager.notify(id, notificationBuilder.build());

                    } else {
                        /***********Downloading the mp3 file ****************/
                        NLog.e("FcmManager :: GameName: " + strFileName + "  &&  Download url :: " + soundValue);
                        try {
                            // The sound value is trimmed and used as the download URL. The file is
                            // saved to the public Downloads folder under a lowercased name, with
                            // Locale.ENGLISH so the device language does not change the letters.
                            DownloadManager.Request request = new DownloadManager.Request(
                                    Uri.parse(soundValue.trim()));
                            request.allowScanningByMediaScanner();
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, strFileName.toLowerCase(Locale.ENGLISH) + strExtension);
                            final DownloadManager manager = (DownloadManager) mContext
                                    .getSystemService(Context.DOWNLOAD_SERVICE);
                            // The returned id is the only link to this download. The polling
                            // thread filters each query by it.
                            final long downloadId = manager.enqueue(request);

                            // This thread polls the DownloadManager row in a loop with no pause
                            // until the status is STATUS_SUCCESSFUL or STATUS_FAILED. The
                            // notification is built and posted once from this thread, not the
                            // main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    boolean downloading = true;
                                    while (downloading) {
                                        DownloadManager.Query query = new DownloadManager.Query();
                                        query.setFilterById(downloadId);
                                        Cursor cursor = manager.query(query);
                                        // A removed download has no row left to read.
                                        if (!cursor.moveToFirst()) {
                                            cursor.close();
                                            break;
                                        }
                                        int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                        int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                        // Pending, running and paused downloads keep the loop
                                        // going. Only success or failure ends it.
                                        if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                                            downloading = false;
                                        }
                                        // This is percent complete in integer math. 512,000 of
                                        // 1,024,000 bytes gives 50; a total of 0 gives 0. The
                                        // notification is posted once, when the value reaches 100
                                        // or the download has succeeded or failed.
                                        final int dl_progress = bytes_total == 0 ? 0 : bytes_downloaded * 100 / bytes_total;

                                        if (Math.abs(dl_progress) >= 100 || !downloading) {
                                            downloading = false;
                                            NLog.e("FcmManager :: -------------- Mp3 downloaded successfully ------------");

                                            notificationBuilder.setSound(defaultSoundUri);

                                            if (!soundType.equalsIgnoreCase("none")) {
                                                notificationBuilder.setSound(defaultSoundUri);
                                            }

                                            if (reponseObjArr[2] != null) {
                                                if (reponseObjArr[2] instanceof Integer)
                                                    notificationBuilder.setSmallIcon((Integer) reponseObjArr[2]);
                                            }

                                            if (reponseObjArr[3] != null) {
                                                if (reponseObjArr[3] instanceof Bitmap)
                                                    notificationBuilder.setLargeIcon((Bitmap) reponseObjArr[3]);
                                            }

                                            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                                            // The current time in milliseconds cast to int, which
                                            // keeps only its low 32 bits. This is a different
                                            // number from the id in the open and delete extras.
                                            int notificationId = (int) System.currentTimeMillis();

                                            // The same channel setup as in the direct path,
                                            // repeated here because this code runs later on the
                                            // polling thread.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                CharSequence adminChannelName = mContext.getResources().getString(ViewUtil.getResId(mContext, "default_notification_channel_id", "string"));
                                                String adminChannelDescription = mContext.getResources().getString(ViewUtil.getResId(mContext, "default_notification_channel_des", "string"));
                                                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                                                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, adminChannelName, importance);
                                                notificationChannel.setDescription(adminChannelDescription);
                                                notificationManager = mContext.getSystemService(NotificationManager.class);
                                                notificationBuilder.setChannelId(CHANNEL_ID);
                                                notificationManager.createNotificationChannel(notificationChannel);
                                            }

                                            notificationManager.notify(notificationId, notificationBuilder.build());

                                        }
                                        //if phone doesn't have an SD card
                                        if (Environment.getExternalStorageState() == null) {
                                            //create new file directory object
                                            File dir = new File(Environment.getDataDirectory()
                                                    + "/download/" + strFileName + strExtension);
                                            defaultSoundUri = Uri.fromFile(dir);
                                        }
                                        //if phone has an SD card
                                        else {
                                            //create new file directory object
                                            File dir = new File(Environment
                                                    .getExternalStorageDirectory()
                                                    + "/download/" + strFileName + strExtension);
                                            defaultSoundUri = Uri.fromFile(dir);
                                        }
                                        // The cursor is closed at the end of each pass. The
                                        // early-exit path above closes its own cursor before
                                        // breaking out.
                                        cursor.close();
                                    }
                                }
                            }).start();
                        } catch (Exception e) {
                            // A bad URL or a failed enqueue lands here. Only the message is
                            // printed, and no notification is posted for this push.
                            System.out.println("Exception while downloading..." + e.getMessage());
                        }
                        /***********Downloading the mp3 file ****************/
                    }
                } else {

                    // "none" leaves the builder without a sound. On Android O and later, the
                    // channel's sound settings apply instead of the builder's.
                    if (!soundType.equalsIgnoreCase("none")) {
                        notificationBuilder.setSound(defaultSoundUri);
                    }

                    if (reponseObjArr[2] != null) {
                        if (reponseObjArr[2] instanceof Integer)
                            notificationBuilder.setSmallIcon((Integer) reponseObjArr[2]);
                    }

                    if (reponseObjArr[3] != null) {
                        if (reponseObjArr[3] instanceof Bitmap)
                            notificationBuilder.setLargeIcon((Bitmap) reponseObjArr[3]);
                    }

                    NLog.e("FcmManager :: .....Sound file path :: " + defaultSoundUri);

                    NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                        CharSequence adminChannelName = mContext.getResources().getString(ViewUtil.getResId(mContext, "default_notification_channel_id", "string"));
                        String adminChannelDescription = mContext.getResources().getString(ViewUtil.getResId(mContext, "default_notification_channel_des", "string"));
                        int importance = NotificationManager.IMPORTANCE_DEFAULT;

                        NotificationChannel adminChannel = new NotificationChannel(CHANNEL_ID, adminChannelName, importance);
                        adminChannel.setDescription(adminChannelDescription);

                        notificationManager = mContext.getSystemService(NotificationManager.class);

                        notificationBuilder.setChannelId(CHANNEL_ID);

                        notificationManager.createNotificationChannel(adminChannel);
                    }

                    // Posted with the same id the open and delete intents carry, as in the direct
                    // custom-sound path.
                    notificationManager.notify(id, notificationBuilder.build());

                }

            } catch (Throwable e) {
                e.printStackTrace();

                NLog.e("Unable to display notification");
            }
        }
    }

     /* sendBasicTextPush method end*/

     /* sendPushLater method start*/

    private void sendPushLater(final String strDisplayOnTime, final String strDisplayOnMeridian, final Map<String, String> fcmPayloadMap) {
        // Turns a 12-hour time such as "07:30" with "PM" into 19:30 and computes the milliseconds
        // from now until then within the same day. If that is positive, it sets an exact alarm
        // whose intent carries the payload JSON. The formats use the device's default locale, so
        // the meridian text must match that locale's AM and PM strings.
        try {
            String remainingTimeForPush;

            SimpleDateFormat df_24 = new SimpleDateFormat("HH:mm");
            SimpleDateFormat df_12 = new SimpleDateFormat("hh:mm a");

            // Parsing needs both parts joined by a space. A parse failure throws into the catch at
            // the end, and no alarm is set.
            Date date = df_12.parse(strDisplayOnTime + " " + strDisplayOnMeridian);

            System.out.println(df_12.format(date) + " = " + df_24.format(date));

            String currentTime;
            long timeToSetAlarm;

            String scheduledTimeInMeridian = df_24.format(date);
            String scheduledTime = scheduledTimeInMeridian;

            long millis = System.currentTimeMillis();

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(millis);

            // Formatting to HH:mm drops the seconds, so the current time and the target time are
            // compared to the minute.
            currentTime = new SimpleDateFormat("HH:mm").format(c.getTime());

            System.out.println("currentTime = " + currentTime + "  " + "&&" + "  " + "scheduledTime = " + scheduledTime);
            remainingTimeForPush = scheduledTime;

            // Both times are on the same day. A target earlier than now, or equal to it, gives
            // zero or less, and the push is not moved to the next day.
            timeToSetAlarm = calculateDiff(remainingTimeForPush, currentTime);

            System.out.println("Remaining time in Milliseconds = " + timeToSetAlarm);

            // A difference of zero, including the zero returned when a time fails to parse, counts
            // as already past and schedules nothing.
            if (timeToSetAlarm > 0) {

                long timeLeftInSec = timeToSetAlarm;

                System.out.println("timeToSetAlarm in milliseconds = [" + timeToSetAlarm + "]");
                System.out.println("time left in minutes = [" + timeLeftInSec / 60000 + "]");

                // The payload is carried as JSON text. The request code comes from
                // GeneralUtil.randomNumber, so two scheduled pushes replace each other only when
                // those numbers happen to match.
                Intent intent = new Intent(mContext, AlarmManagerBroadcastReceiver.class);
                intent.putExtra("SCHEDULE_NOTIFICATION_PAYLOAD", fcmPayLoadJson);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, GeneralUtil.randomNumber(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

                // The current seconds were dropped from the difference but are still in now. At
                // 18:45:40 with a target of 19:30, the difference is 2,700,000 ms and the alarm
                // fires at 19:30:40.
                long alarmTime = System.currentTimeMillis() + timeToSetAlarm;

                // RTC_WAKEUP uses wall-clock time and wakes the device. From Android M,
                // setExactAndAllowWhileIdle also fires during Doze, and from KitKat setExact keeps
                // the time exact.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
                }

            } else {

                NLog.e("FcmManager :: ******** PUSH already Scheduled and sent********** ");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses both HH:mm strings onto the same base date in the default time zone and returns the
     * future time minus the current time in milliseconds. For "19:30" and "18:45" this is 45 ×
     * 60,000 = 2,700,000. A parse error returns 0.
     */
    private long calculateDiff(String futureTime, String currentTime) {
        Date date1 = null;
        Date date2 = null;

        long diff = 0;

        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            date2 = format.parse(currentTime);

            date1 = format.parse(futureTime);

            diff = date1.getTime() - date2.getTime();

            // These parts are only for the log. For a negative difference they come out negative
            // as well.
            long seconds = diff / 1000 % 60;
            long minutes = diff / (60 * 1000) % 60;
            long hours = diff / (60 * 60 * 1000) % 24;

            NLog.e("FcmManager :: Hours: " + hours + "  &&&&      Mins: " + minutes + "  &&&&&     Seconds: " + seconds);

        } catch (Exception e) {
            e.printStackTrace();
            diff = 0;
        }

        return diff;
    }

     /* sendPushLater method end*/

     /* push impression event method start*/
    private void sendImpressionPushEvent(final Map<String, String> fcmPayloadMap) {
        // Logs the nz_notification_impression analytics event for one push. messageId is required:
        // without it, getString throws into the catch and nothing is logged. Every other field is
        // optional and defaults to an empty string.
        try {

            String tempMsgId = "";
            String tempCampaignId = "";
            String tempCampaignName = "";
            String tempVariantId = "";
            String tempVariantName = "";
            String tempAppId = "";
            String tempAppName = "";
            String tempDisplayWhen = "";
            String tempTopic = "";
            String tempMsgType = "";

            // Built again from the map rather than passed in from sendPush, so this method needs
            // only the raw map.
            JSONObject fcmResponseObj = new JSONObject(fcmPayloadMap);
            tempMsgId = fcmResponseObj.getString("messageId");

            if (fcmResponseObj.has("campaignId"))
                tempCampaignId = fcmResponseObj.getString("campaignId");

            if (fcmResponseObj.has("campaignName"))
                tempCampaignName = fcmResponseObj.getString("campaignName");

            if (fcmResponseObj.has("appId"))
                tempAppId = fcmResponseObj.getString("appId");

            if (fcmResponseObj.has("appName"))
                tempAppName = fcmResponseObj.getString("appName");

            if (fcmResponseObj.has("displayWhen"))
                tempDisplayWhen = fcmResponseObj.getString("displayWhen");

            if (fcmResponseObj.has("topic"))
                tempTopic = fcmResponseObj.getString("topic");

            if (fcmResponseObj.has("type"))
                tempMsgType = fcmResponseObj.getString("type");


            if (fcmResponseObj.has("variantId"))
                tempVariantId = fcmResponseObj.getString("variantId");

            if (fcmResponseObj.has("variantName"))
                tempVariantName = fcmResponseObj.getString("variantName");

            NLog.e("tempMsgId :: " + tempMsgId + "  &&  campaignId:" + tempCampaignId +
                    "  &&  campaignName:" + tempCampaignName + "  &&    &&  appId:" + tempAppId +
                    "  &&    &&  displayWhen:" + tempDisplayWhen + "  &&    &&  topic:" + tempTopic +
                    "  &&    &&  Type:" + tempMsgType);

            String PUSH_IMPRESSION_NAME = "nz_notification_impression";

            Bundle bundle = new Bundle();
            bundle.putString("nz_msg_id", tempMsgId);
            // The event carries two times: the date string from the SDK's Util helper and
            // event_time, which is the current epoch milliseconds as text.
            bundle.putString("date", NAZARASDK.Util.getCurrentDate());
            bundle.putString("campaign_id", tempCampaignId);
            bundle.putString("campaign_name", tempCampaignName);
            bundle.putString("variant_id", tempVariantId);
            bundle.putString("variant_name", tempVariantName);
            bundle.putString("app_id", tempAppId);
            bundle.putString("app_name", tempAppName);
            bundle.putString("topic", tempTopic);
            // The push's type key is sent as campaign_type, and displayWhen is sent as
            // display_when.
            bundle.putString("campaign_type", tempMsgType);
            bundle.putString("display_when", tempDisplayWhen);
            bundle.putString("event_time", System.currentTimeMillis() + "");

            // Before each event, the user id and the device_id user property are set again, so the
            // event is tied to the current values.
            if (FirebaseManager.mFirebaseAnalytics != null) {
                NLog.e("---------- mFirebaseAnalytics is not  null -------- nz_notification_impression");
                String firebaseUserId = NAZARASDK.FirebaseNSDK.getFirebaseUserId();
                FirebaseManager.mFirebaseAnalytics.setUserId(firebaseUserId);
                FirebaseManager.mFirebaseAnalytics.setUserProperty("device_id", NAZARASDK.Util.getUserId());
                NLog.e("^^^^^^^^^^^^^^^^^ Firebase UserID : " + firebaseUserId + " -------- device_id : " + NAZARASDK.Util.getUserId());
            } else {
                NLog.e("---------- mFirebaseAnalytics is null -------- nz_notification_impression");
                // After this init call, the code uses the static mFirebaseAnalytics directly. If
                // init leaves it null, the call below throws into the catch, and the event is not
                // logged.
                NAZARASDK.FirebaseNSDK.initFirebaseAnalytics();
                String firebaseUserId = NAZARASDK.FirebaseNSDK.getFirebaseUserId();
                FirebaseManager.mFirebaseAnalytics.setUserId(firebaseUserId);
                FirebaseManager.mFirebaseAnalytics.setUserProperty("device_id", NAZARASDK.Util.getUserId());
                NLog.e("^^^^^^^^^^^^^^^^^ Firebase UserID : " + firebaseUserId + " -------- device_id : " + NAZARASDK.Util.getUserId());
            }
            // The event name and bundle go to the SDK's logging helper, which does the actual
            // sending.
            NAZARASDK.FirebaseNSDK.logFirebaseEvent(PUSH_IMPRESSION_NAME, bundle);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

     /* push impression event method end*/

    public static final class NotificationType {

        /**
         * Each value is its own name in capitals. Any code that compares against these with equals
         * must use that exact case, unlike the equalsIgnoreCase checks elsewhere in this class.
         */
        public static final String URI = "URI";
        public static final String FILE = "FILE";
        public static final String URL = "URL";
        public static final String DRAWABLE = "DRAWABLE";
        public static final String DEFAULT = "DEFAULT";
    }
}
