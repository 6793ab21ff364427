/*
 * Builds and posts an advanced push as one Android notification, and reposts it under the same id
 * so each redraw replaces the one before. customProgressAnimationNotification stores the payload
 * and makes the first call to startDisplayNotification, with index 0 and alert on. Later redraws
 * come from two places. The handler's delayed runnable shows index + 1 with alert off. The prev
 * and next pending intents carry the index to show to the receiver. Every pending intent goes to
 * FCMAnalyticsBroadcastReceiver with a request code of notificationId * 100 plus a fixed offset
 * per purpose.
 */
package in.co.cc.nsdk.fcm.payload;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.fcm.FCMAnalyticsBroadcastReceiver;
import in.co.cc.nsdk.fcm.FcmManager;
import in.co.cc.nsdk.utils.NLog;
import in.co.cc.nsdk.utils.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Shows an advanced push: its title and text, the images FcmManager cached in the notification's
 * directory ("<id>_0", "<id>_1", ..., "<id>_large"), its buttons and those of the image shown, and
 * open and delete intents to FCMAnalyticsBroadcastReceiver. Animation pushes show one image at a
 * time: with the animated_banner layout the handler moves to the next image every refresh
 * interval, otherwise prev and next buttons do. The payload is stored under the notification id for the receiver.
 */
public class CarouselNotification {

    /** Moves animated banners on; the receiver removes its messages (what 0) when one is deleted. */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The application context outlives any activity, so the delayed runnables and pending intents
     * built from it stay valid after the caller's context goes away.
     */
    private final Context context;
    private final NotificationPayload payload;
    /**
     * The push map is serialised once here, so every intent of this notification carries the same
     * JSON string.
     */
    private final String fcmPayLoadJson;

    public CarouselNotification(Context context, NotificationPayload payload, Map<String, String> fcmPayloadMap) {
        this.context = context.getApplicationContext();
        this.payload = payload;
        this.fcmPayLoadJson = new Gson().toJson(fcmPayloadMap);
    }

    /** Stores the payload for the receiver and shows the notification with its first image. */
    public void customProgressAnimationNotification() {
        // The key is the id as text, for example "1234501", which is the key the receiver can use
        // to load the payload back.
        NAZARASDK.FirebaseNSDK.getComplexPreference().putObject("" + payload.getNotificationId(), payload);
        // Only this first posting alerts the user. Redraws pass false, which turns on
        // setOnlyAlertOnce.
        startDisplayNotification(context, payload.getNotificationId(), true, 0, payload);
    }

    /**
     * Posts the notification showing image index of a carousel. A negative index counts from the
     * last image, as the prev button steps below 0.
     */
    public void startDisplayNotification(final Context context, final int notificationId, boolean alert, final int index,
                                         final NotificationPayload payload) {
        // The per-notification directory is "<id>_noti", which holds the cached images. A file
        // that is absent decodes to null below and is simply left out.
        File dir = context.getDir(notificationId + "_noti", Context.MODE_PRIVATE);
        // getIdentifier returns 0 when no drawable has that name, and then the app's own icon is
        // used.
        int smallIcon = context.getResources().getIdentifier(payload.getSmallIconName(), "drawable", context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, FcmManager.CHANNEL_ID)
                .setSmallIcon(smallIcon != 0 ? smallIcon : context.getApplicationInfo().icon)
                .setContentTitle(payload.getTitle())
                .setContentText(payload.getMessage())
                .setAutoCancel(true)
                .setOnlyAlertOnce(!alert)
                .setDeleteIntent(intent(FCMAnalyticsBroadcastReceiver.ACTION_PUSH_DELETE, notificationId, 10, extras(notificationId, payload.getDisplayType())));
        // The large icon is optional; without the "<id>_large" file the notification has none.
        Bitmap largeIcon = BitmapFactory.decodeFile(new File(dir, notificationId + "_large").getPath());
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

        // A copy, so the image's buttons added below don't pile up in the payload's own list
        // across redraws.
        ArrayList<Action> buttons = new ArrayList<>(payload.getActions());
        ArrayList<String> images = payload.getArrayListImageBitmap();
        boolean carousel = payload.getDisplayType().equalsIgnoreCase("animation")
                || payload.getDisplayType().equalsIgnoreCase("animated_banner");
        if (carousel && !images.isEmpty()) {
            // Wraps any index into range, including negative ones. With 3 images, index -1 gives
            // (-1 + 3) % 3 = 2, the last image, and index 4 gives (1 + 3) % 3 = 1.
            int shown = (index % images.size() + images.size()) % images.size();
            showImage(builder, dir, notificationId + "_" + shown);
            // A group's buttons join only when its URL equals the shown image's URL. Several
            // groups with that URL all add theirs.
            for (NotificationImageGroup group : payload.getImages()) {
                if (group.getImageUrl().equals(images.get(shown))) buttons.addAll(group.getActions());
            }
            // A carousel's body opens the payload's deep link with push_type "image_deeplink", not
            // with the open_type and open_endpoint extras of other pushes.
            Bundle open = extras(notificationId, "image_deeplink");
            open.putString(AppConstants.DEEP_LINK, payload.getDeepLinkValue());
            builder.setContentIntent(intent(FCMAnalyticsBroadcastReceiver.ACTION_PUSH_OPEN, notificationId, 11, open));
            // Each redraw schedules the next one, so an animated banner keeps cycling until the
            // pending runnable is removed from the handler.
            if (payload.getlayoutType().equalsIgnoreCase("animated_banner")) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startDisplayNotification(context, notificationId, false, index + 1, payload);
                    }
                }, refreshMillis());
            } else if (images.size() > 1) {
                builder.addAction(0, "Prev", carouselButton(notificationId, "prev", index - 1, 12));
                builder.addAction(0, "Next", carouselButton(notificationId, "next", index + 1, 13));
            }
        } else {
            // This branch also catches an animation push with no images, which then tries the
            // "<id>_0" picture like any non-text push.
            if (payload.getDisplayType().equalsIgnoreCase("text")) {
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(payload.getMessage()));
            } else {
                showImage(builder, dir, notificationId + "_0");
            }
            builder.setContentIntent(intent(FCMAnalyticsBroadcastReceiver.ACTION_PUSH_OPEN, notificationId, 11,
                    openExtras(notificationId, payload.getDeepLinkType(), payload.getDeepLinkValue())));
        }

        // Buttons take request codes 20, 21 and so on, so under FLAG_UPDATE_CURRENT each keeps its
        // own deep-link extras.
        for (int i = 0; i < buttons.size(); i++) {
            Action action = buttons.get(i);
            builder.addAction(0, action.getText(), intent(FCMAnalyticsBroadcastReceiver.ACTION_PUSH_OPEN, notificationId, 20 + i,
                    openExtras(notificationId, action.getDeepLinkType(), action.getDeepLinkValue())));
        }

        // From Android 8 on, a notification needs its channel to exist. Creating a channel again
        // with the same id keeps the settings the user gave it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(FcmManager.CHANNEL_ID,
                    context.getString(ViewUtil.getResId(context, "default_notification_channel_id", "string")),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(context.getString(ViewUtil.getResId(context, "default_notification_channel_des", "string")));
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        NLog.e("CarouselNotification :: showing " + notificationId + " image index " + index);
        // Using the notification id as the tag-less id is what makes each redraw replace the shown
        // notification instead of adding one.
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }

    private void showImage(NotificationCompat.Builder builder, File dir, String key) {
        // A missing or undecodable file sets no style, so the notification shows only its title
        // and text.
        Bitmap image = BitmapFactory.decodeFile(new File(dir, key).getPath());
        if (image != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image).setSummaryText(payload.getMessage()));
        }
    }

    private long refreshMillis() {
        try {
            // The interval is whole seconds as text. For example " 5 " gives 5000 ms, "0" is
            // raised to 1000 ms, and "" or "fast" fails to parse and gives 3000 ms.
            return Math.max(1, Long.parseLong(payload.getRefreshInterval().trim())) * 1000;
        } catch (NumberFormatException e) {
            return 3000;
        }
    }

    /**
     * Extras common to every intent. The receiver gets them as one bundle under
     * "INTENT_IDENTIFIER".
     */
    private Bundle extras(int notificationId, String pushType) {
        Bundle extra = new Bundle();
        extra.putInt(AppConstants.NOTIFICATION_ID, notificationId);
        extra.putString("push_type", pushType);
        extra.putString("MESSAGE_ID", payload.getNotificationMessageId());
        extra.putString("FCM_JSON_PAYLOAD", fcmPayLoadJson);
        return extra;
    }

    /**
     * Open intents carry the display type as push_type plus where to go: open_type and
     * open_endpoint.
     */
    private Bundle openExtras(int notificationId, String deepLinkType, String deepLinkValue) {
        Bundle extra = extras(notificationId, payload.getDisplayType());
        extra.putString("open_type", deepLinkType);
        extra.putString("open_endpoint", deepLinkValue);
        return extra;
    }

    /**
     * A prev or next click reports push_type "buttons_click", which button was pressed, and the
     * index the receiver should show next.
     */
    private PendingIntent carouselButton(int notificationId, String button, int index, int code) {
        Bundle extra = extras(notificationId, "buttons_click");
        extra.putString("button", button);
        extra.putInt(AppConstants.INDEX, index);
        return intent(FCMAnalyticsBroadcastReceiver.ACTION_PUSH_OPEN, notificationId, code, extra);
    }

    /** A broadcast to the receiver; request codes apart per notification keep their extras apart. */
    private PendingIntent intent(String action, int notificationId, int code, Bundle extra) {
        Intent intent = new Intent(context, FCMAnalyticsBroadcastReceiver.class);
        intent.setAction(action);
        intent.putExtra("INTENT_IDENTIFIER", extra);
        // For example, id 1234501 gets delete 123450110, open 123450111, prev 123450112, next
        // 123450113 and first button 123450120. FLAG_IMMUTABLE is required for pending intents on
        // Android 12 and later.
        return PendingIntent.getBroadcast(context, notificationId * 100 + code, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
