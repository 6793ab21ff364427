/*
 * Handles broadcasts fired when a push notification is opened, deleted or has a carousel button
 * pressed, and reports open and discard events to Firebase Analytics. onReceive unpacks the bundle
 * under INTENT_IDENTIFIER, parses its JSON payload into a string map and loads the stored
 * NotificationPayload for the notification id, then dispatches first on push_type and then on the
 * intent action. Each path either redraws a carousel, launches an activity or URL, or tears the
 * notification down through cancelNotification, which deletes the files in its private directory,
 * cancels the system notification and removes the stored payload. The instance fields set in
 * onReceive are read by the helper methods, and the two static message ids carry the latest open
 * and delete ids into sendPushEvents.
 */
package in.co.cc.nsdk.fcm;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.fcm.payload.AppConstants;
import in.co.cc.nsdk.fcm.payload.CarouselNotification;
import in.co.cc.nsdk.fcm.payload.ComplexPreferences;
import in.co.cc.nsdk.fcm.payload.NotificationPayload;
import in.co.cc.nsdk.managers.FirebaseManager;
import in.co.cc.nsdk.utils.NLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FCMAnalyticsBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "FCMAnalyticsBroadcast";

    /**
     * Intent actions matched in onReceive's switch; OPEN leads to pushOpenAction and DELETE to
     * pushDeleteAction.
     */
    public static final String ACTION_PUSH_OPEN = "in.co.cc.nsdk.fcm.intent.OPEN";
    public static final String ACTION_PUSH_DELETE = "in.co.cc.nsdk.fcm.intent.DELETE";
    /**
     * Event selectors passed to sendPushEvents, compared ignoring case to pick
     * nz_notification_open or nz_notification_discard.
     */
    public static final String OPEN_PUSH = "openPush";
    public static final String DISCARD_PUSH = "discardPush";
    /**
     * Per-broadcast state written at the start of onReceive and read later by pushOpenAction,
     * pushDeleteAction and sendPushEvents, so those methods depend on onReceive having filled it
     * on the same instance.
     */
    private Bundle receivedBundle;
    private Map<String, String> fcmPushPayloadMap;

    private String pushType;

    /**
     * Static so they outlive one receiver instance: the MESSAGE_ID of the latest open or delete
     * broadcast, which sendPushEvents reports in place of the payload's messageId when the two
     * differ.
     */
    private static String lastOpenPushId;
    private static String lastDiscardPushId;

    @Override
    public void onReceive(Context context, Intent intent) {

        NLog.e("FCMAnalyticsBroadcast :: ******************************* Inside onReceive() ************************* ");

        try {

            ComplexPreferences complexPreferences = NAZARASDK.FirebaseNSDK.getComplexPreference();
            String action = intent.getAction();
            // Every later step reads this bundle; if the extra is absent, the dereference below
            // throws and the outer catch ends the broadcast without acting.
            receivedBundle = intent.getBundleExtra("INTENT_IDENTIFIER");

            String payload = receivedBundle.getString("FCM_JSON_PAYLOAD");
            NLog.e("FCMAnalyticsBroadcast :: $$$$$$$$$$$$$$ Notification payload :: " + payload);
            // Gson turns the JSON string into a flat string-to-string map; this map feeds both the
            // messageId lookup here and every field sent by sendPushEvents.
            fcmPushPayloadMap = new Gson().fromJson(payload,
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());

            // JSONObject.getString throws when messageId is missing, so such a payload ends
            // processing in the outer catch before any branch runs.
            String srvId = new JSONObject(fcmPushPayloadMap).getString("messageId");
            NLog.e("FCMAnalyticsBroadcast :: ^^^^^^^^^^^^^^^^^^^^ onReceive()  ::  NotificationId :: " + srvId);

            int notiId = receivedBundle.getInt(AppConstants.NOTIFICATION_ID);
            NLog.e("FCMAnalyticsBroadcast :: ^^^^^^^^^^^^^^^^^^^^ onReceive()  ::  noti_id :: " + notiId);

            // The stored payload is keyed by the notification id as a string, so id 42 reads key
            // "42"; cancelNotification removes the same key.
            NotificationPayload notificationPayload = complexPreferences.getObject("" + notiId, NotificationPayload.class);
            pushType = receivedBundle.getString("push_type");
            NLog.e("PUSH TYPE :: " + pushType);
            // push_type is checked before the action: image_deeplink and buttons_click are handled
            // whatever the action is, and only other types reach the open/delete switch.
            if (pushType.equalsIgnoreCase("image_deeplink")) {
                NLog.e("^^^^^^^^^^^^^^^^^^^^^^  Inside push type - image_deeplink  ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");

                String deepLink = receivedBundle.getString(AppConstants.DEEP_LINK);
                try {
                    // The target class comes from openDefaultClass for this deep link; NEW_TASK is
                    // required because a receiver's context has no activity task to start from.
                    Intent mIntent = new Intent(context, NAZARASDK.FirebaseNSDK.openDefaultClass(context, deepLink));
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(mIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // The notification is torn down even when the launch failed, since
                // ActivityNotFoundException is caught above.
                cancelNotification(context, receivedBundle.getInt(AppConstants.NOTIFICATION_ID));
            } else if (pushType.equalsIgnoreCase("buttons_click")) {
                NLog.e("^^^^^^^^^^^^^^^^^^^^^^  Inside push type - buttons_click  ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");

                String bName = receivedBundle.getString("button");
                int image_index = receivedBundle.getInt(AppConstants.INDEX);
                // The carousel is rebuilt from a fresh read of the stored payload plus the parsed
                // map, and notiId is passed on to startDisplayNotification.
                CarouselNotification dispNotify = new CarouselNotification(context, complexPreferences.getObject("" + notiId, NotificationPayload.class), fcmPushPayloadMap);
                if (bName != null) {
                    NLog.e("FCMAnalyticsBroadcast :: 1111111111111111111111111111111111111111111 - Carousel intent");
                    // img_size bounds the index: with 3 images, next at index 3 exceeds 2 and
                    // resets to 0, while prev compares the absolute value, so -3 resets to 0 and
                    // -1 or -2 pass through unchanged.
                    int img_size = notificationPayload.getImages().size();
                    // Wrap the carousel index back to the first image when it runs past either end
                    if (bName.equalsIgnoreCase("next") && image_index > img_size - 1) {
                        image_index = 0;
                    }
                    if (bName.equalsIgnoreCase("prev") && (Math.abs(image_index) > img_size - 1)) {
                        image_index = 0;
                    }
                    // When the button extra is absent nothing is redrawn and the broadcast ends
                    // here.
                    dispNotify.startDisplayNotification(context, notiId, false, image_index, notificationPayload);
                    NLog.e("FCMAnalyticsBroadcast :: /////Image_Index :: " + image_index);
                }

            } else {
                // Only the OPEN and DELETE actions are handled; any other action matches no case
                // and has no effect.
                switch (action) {
                    case ACTION_PUSH_OPEN:
                        NLog.e("###########################  ACTION_PUSH_OPEN  ###################################");

                        // The id is stored before the handler runs because sendPushEvents reads it
                        // from the static field.
                        lastOpenPushId = getMessageId(intent);

                        pushOpenAction(context, notificationPayload);
                        break;

                    case ACTION_PUSH_DELETE:
                        NLog.e("^^^^^^^^^^^^^^^^^^^^^^  ACTION_PUSH_DELETE  ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");

                        lastDiscardPushId = getMessageId(intent);

                        pushDeleteAction(context, notificationPayload);
                        break;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void cancelNotification(Context context, int notificationId) {

        // getDir resolves, creating it if missing, a private directory named from the id, for
        // example 7_noti for id 7, holding this notification's files.
        File pathToBeDeleted = context.getDir(notificationId + "_noti", Context.MODE_PRIVATE);
        if (pathToBeDeleted.isDirectory()) {
            // Files are removed first because File.delete cannot remove a directory that still has
            // entries.
            File files[] = pathToBeDeleted.listFiles();
            for (File file : files) {
                file.delete();
            }
            pathToBeDeleted.delete();
        }
        pathToBeDeleted.delete();

        // After the files, the shown notification is cancelled and its stored payload removed
        // under the same string key onReceive used to load it.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancel(notificationId);

        ComplexPreferences complexPreference = NAZARASDK.FirebaseNSDK.getComplexPreference();
        complexPreference.removeObject("" + notificationId);
    }

    /**
     * Handles a tap: a text push reports an open and launches the default activity with an empty
     * deep link, while other types use open_type to choose an in-app (native) or external target.
     */
    private void pushOpenAction(Context context, NotificationPayload notificationPayload) {

        NLog.e("FCMAnalyticsBroadcast :: Inside pushOpenAction() :: aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa - Open intent");

        if (pushType != null) {

            if (pushType.equalsIgnoreCase("text")) {
                NLog.e("FCMAnalyticsBroadcast :: bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb - Open intent");
                // The open event is sent before launching, so it is logged even if startActivity
                // then throws; that exception is not caught here and reaches the catch in
                // onReceive.
                sendPushEvents(OPEN_PUSH);
                Intent mIntent = new Intent(context, NAZARASDK.FirebaseNSDK.openDefaultClass(context, ""));

                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(mIntent);
            } else {
                final String openType = receivedBundle.getString("open_type");
                final String deeplinkValue = receivedBundle.getString("open_endpoint");
                if (openType != null) {
                    // The event is sent for any non-null open_type, including values other than
                    // native or external, which launch nothing and leave the notification in
                    // place.
                    sendPushEvents(OPEN_PUSH);
                    if (openType.equalsIgnoreCase("native")) {

                        NLog.e("FCMAnalyticsBroadcast :: oooooooooooooooooooooooooooooooooooooooo - Open intent - pushType is NATIVE  ::  deeplinkValue:" + deeplinkValue);
                        try {

                            Intent mIntent = new Intent(context, NAZARASDK.FirebaseNSDK.openDefaultClass(context, deeplinkValue));

                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(mIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                        cancelNotification(context, receivedBundle.getInt(AppConstants.NOTIFICATION_ID));

                    } else if (openType.equalsIgnoreCase("external")) {
                        NLog.e("FCMAnalyticsBroadcast ::  ppppppppppppppppppppppppppppppppppppppppppppp - Open intent - pushType is EXTERNAL  ::  deeplinkValue:" + deeplinkValue);
                        try {
                            // external treats open_endpoint as a URI and lets the system choose a
                            // handler through ACTION_VIEW, so only NEW_TASK is added.
                            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkValue));
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(mIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                        cancelNotification(context, receivedBundle.getInt(AppConstants.NOTIFICATION_ID));
                    }
                }

                else {
                    NLog.e("..............pushType is null........");
                }
            }
        } else {
            NLog.e("FCMAnalyticsBroadcast :: cccccccccccccccccccccccccccccccccccccccccccc - Open intent - pushType is null");
        }
    }

    /**
     * Handles a delete: a text push only reports a discard, while other types also clear pending
     * banner messages, tear the notification down and then report.
     */
    private void pushDeleteAction(Context context, NotificationPayload notificationPayload) {

        NLog.e("FCMAnalyticsBroadcast :: Inside pushDeleteAction() :: 0000000000000000000000000000000000 - Delete intent");
        if (pushType != null) {
            if (pushType.equalsIgnoreCase("text")) {
                NLog.e("FCMAnalyticsBroadcast :: dddddddddddddddddddddddddddddddddddd - Delete text push intent");
                sendPushEvents(DISCARD_PUSH);
            } else {
                if (notificationPayload != null && notificationPayload.getlayoutType().equalsIgnoreCase("animated_banner")) {
                    NLog.e("FCMAnalyticsBroadcast :: eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee - animated banner");
                    // Drops pending messages with what 0 from CarouselNotification's static
                    // handler before the notification and its files are removed.
                    CarouselNotification.handler.removeMessages(0);
                }
                cancelNotification(context, receivedBundle.getInt(AppConstants.NOTIFICATION_ID));
                sendPushEvents(DISCARD_PUSH);
            }
        } else {
            NLog.e("FCMAnalyticsBroadcast :: 222222222222222222222222222222222222222222222222222 - Delete intent - pushType is null");
        }
    }

    /**
     * Reads MESSAGE_ID from the same INTENT_IDENTIFIER bundle and returns null when the bundle is
     * missing.
     */
    private String getMessageId(Intent intent) {
        Bundle bundle = intent.getBundleExtra("INTENT_IDENTIFIER");
        return bundle == null ?
                null :
                bundle.getString("MESSAGE_ID");
    }

    /**
     * Builds one analytics event from the payload map; missing optional keys become empty strings,
     * while a missing messageId throws JSONException and the catch below drops the event.
     */
    private void sendPushEvents(String event) {
        try {

            JSONObject jsonObject = new JSONObject(fcmPushPayloadMap);

            String tempMsgId = jsonObject.getString("messageId"), campaignId = jsonObject.has("campaignId") ? jsonObject.getString("campaignId") : "", campaignName = jsonObject.has("campaignName") ? jsonObject.getString("campaignName") : "", appId = jsonObject.has("appId") ? jsonObject.getString("appId") : "", appName = jsonObject.has("appName") ? jsonObject.getString("appName") : "", displayWhen = jsonObject.has("displayWhen") ? jsonObject.getString("displayWhen") : "", topic = jsonObject.has("topic") ? jsonObject.getString("topic") : "", pushCampaignType = jsonObject.has("type") ? jsonObject.getString("type") : "", variantId = jsonObject.has("variantId") ? jsonObject.getString("variantId") : "", variantName = jsonObject.has("variantName") ? jsonObject.getString("variantName") : "";

            NLog.e("tempMsgId :: " + tempMsgId + "  &&  campaignId:" + campaignId + "  &&  campaignName:" + campaignName + "  &&    &&  appId:" + appId + "  &&    &&  displayWhen:" + displayWhen + "  &&    &&  topic:" + topic + "  &&    &&  Type:" + pushCampaignType);

            // The reported id prefers the broadcast's MESSAGE_ID: if the payload messageId is m1
            // and lastDiscardPushId is m2, nz_msg_id is m2, while a difference in case only keeps
            // the payload value.
            if (event.equalsIgnoreCase(DISCARD_PUSH)) {
                if (!tempMsgId.equalsIgnoreCase(lastDiscardPushId)) {
                    tempMsgId = lastDiscardPushId;
                }

                NLog.e("After ---- tempMsgId :: " + tempMsgId + "  &&  lastOpenPushId :: " + lastOpenPushId +
                        "  &&  lastDiscardPushId :: " + lastDiscardPushId);

                Bundle bundle = new Bundle();
                bundle.putString("nz_msg_id", tempMsgId);
                bundle.putString("date", NAZARASDK.Util.getCurrentDate());
                bundle.putString("campaign_id", campaignId);
                bundle.putString("campaign_name", campaignName);
                bundle.putString("variant_id", variantId);
                bundle.putString("variant_name", variantName);
                bundle.putString("app_id", appId);
                bundle.putString("app_name", appName);
                bundle.putString("topic", topic);
                bundle.putString("campaign_type", pushCampaignType);
                bundle.putString("display_when", displayWhen);
                // event_time is the current epoch time in milliseconds as a string, sent alongside
                // the formatted date.
                bundle.putString("event_time", System.currentTimeMillis() + "");

                // User id and the device_id property are set before logging, since Firebase
                // Analytics applies them to events logged afterwards; when the instance is null,
                // initFirebaseAnalytics is called first and the field is read again.
                if (FirebaseManager.mFirebaseAnalytics != null) {
                    NLog.e("---------- mFirebaseAnalytics is not  null -------- nz_notification_discard");
                    String fbUserId = NAZARASDK.FirebaseNSDK.getFirebaseUserId();
                    FirebaseManager.mFirebaseAnalytics.setUserId(fbUserId);
                    FirebaseManager.mFirebaseAnalytics.setUserProperty("device_id", NAZARASDK.Util.getUserId());
                    NLog.e("^^^^^^^^^^^^^^^^^ Firebase UserID : " + fbUserId + " -------- device_id : " + NAZARASDK.Util.getUserId());
                } else {
                    NLog.e("---------- mFirebaseAnalytics is null -------- nz_notification_discard");
                    NAZARASDK.FirebaseNSDK.initFirebaseAnalytics();
                    String fbUserId = NAZARASDK.FirebaseNSDK.getFirebaseUserId();
                    FirebaseManager.mFirebaseAnalytics.setUserId(fbUserId);
                    FirebaseManager.mFirebaseAnalytics.setUserProperty("device_id", NAZARASDK.Util.getUserId());
                    NLog.e("^^^^^^^^^^^^^^^^^ Firebase UserID : " + fbUserId + " -------- device_id : " + NAZARASDK.Util.getUserId());
                }

                NAZARASDK.FirebaseNSDK.logFirebaseEvent("nz_notification_discard", bundle);
            } else if (event.equalsIgnoreCase(OPEN_PUSH)) {
                // Same id choice as the discard branch, made against lastOpenPushId.
                if (!tempMsgId.equalsIgnoreCase(lastOpenPushId)) {
                    tempMsgId = lastOpenPushId;
                }

                NLog.e("After ---- tempMsgId :: " + tempMsgId + "  &&  lastOpenPushId :: " + lastOpenPushId +
                        "  &&  lastDiscardPushId :: " + lastDiscardPushId);

                // This bundle matches the discard one field for field; the two branches differ
                // only in the id source and the event name.
                Bundle bundle = new Bundle();
                bundle.putString("nz_msg_id", tempMsgId);
                bundle.putString("date", NAZARASDK.Util.getCurrentDate());
                bundle.putString("campaign_id", campaignId);
                bundle.putString("campaign_name", campaignName);
                bundle.putString("variant_id", variantId);
                bundle.putString("variant_name", variantName);
                bundle.putString("app_id", appId);
                bundle.putString("app_name", appName);
                bundle.putString("topic", topic);
                bundle.putString("campaign_type", pushCampaignType);
                bundle.putString("display_when", displayWhen);
                bundle.putString("event_time", System.currentTimeMillis() + "");

                if (FirebaseManager.mFirebaseAnalytics != null) {
                    NLog.e("---------- mFirebaseAnalytics is not  null -------- nz_notification_open");
                    String fbUserId = NAZARASDK.FirebaseNSDK.getFirebaseUserId();
                    FirebaseManager.mFirebaseAnalytics.setUserId(fbUserId);
                    FirebaseManager.mFirebaseAnalytics.setUserProperty("device_id", NAZARASDK.Util.getUserId());
                    NLog.e("^^^^^^^^^^^^^^^^^ Firebase UserID : " + fbUserId + " -------- device_id : " + NAZARASDK.Util.getUserId());
                } else {
                    NLog.e("---------- mFirebaseAnalytics is null -------- nz_notification_open");
                    NAZARASDK.FirebaseNSDK.initFirebaseAnalytics();
                    String fbUserId = NAZARASDK.FirebaseNSDK.getFirebaseUserId();
                    FirebaseManager.mFirebaseAnalytics.setUserId(fbUserId);
                    FirebaseManager.mFirebaseAnalytics.setUserProperty("device_id", NAZARASDK.Util.getUserId());
                    NLog.e("^^^^^^^^^^^^^^^^^ Firebase UserID : " + fbUserId + " -------- device_id : " + NAZARASDK.Util.getUserId());
                }

                NAZARASDK.FirebaseNSDK.logFirebaseEvent("nz_notification_open", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
