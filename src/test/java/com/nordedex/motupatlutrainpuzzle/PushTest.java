/*
 * Feeds push payloads to FcmManager through Host.push, which flattens the JSON into a string map
 * and lets the main looper and background work settle. It then checks the notifications posted,
 * the intents they send and the analytics lines the SDK logs under the NSDK tag. Payloads come
 * from two templates: textPush for plain pushes with a sound choice and advancedPush for image
 * layouts with a showcase array. setUp starts a fresh game activity for each test.
 * Host.notification acts on the newest notification, so assertions read events by their position
 * in the log.
 */
package com.nordedex.motupatlutrainpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.service.notification.StatusBarNotification;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.fcm.FCMAnalyticsBroadcastReceiver;
import in.co.cc.nsdk.fcm.FcmManager;
import in.co.cc.nsdk.fcm.payload.AppConstants;
import in.co.cc.nsdk.fcm.payload.CarouselNotification;
import in.co.cc.nsdk.fcm.payload.NotificationPayload;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Push notifications: FcmManager.sendPush and FCMAnalyticsBroadcastReceiver. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PushTest {

    /**
     * The two %s slots take the sound type and value. The nested objects reach FcmManager as JSON
     * text, because Host.data stores each value's toString.
     */
    static final String DECORATION = "{\"title\": \"New levels\", \"subtitle\": \"Ten new tracks\", "
            + "\"smallIcon\": {\"type\": \"drawable\", \"value\": \"ic_launcher_icon\"}, \"largeIcon\": {\"type\": \"default\", \"value\": \"\"}, "
            + "\"bigIcon\": {\"type\": \"default\", \"value\": \"\"}, \"sound\": {\"type\": \"%s\", \"value\": \"%s\"}}";

    /**
     * Listed out of order (3, 1, 2), so the carousel tests can show whether images follow the
     * sequence field. Only slide 1 carries a deep link and a Ride button.
     */
    static final String SLIDES = "[{\"image\": \"file:examples/push/slide3.png\", \"sequence\": \"3\"},"
            + "{\"image\": \"file:examples/push/slide1.png\", \"sequence\": \"1\", \"deepLink\": {\"type\": \"native\", \"value\": \"\"},"
            + " \"buttons\": [{\"bText\": \"Ride\", \"bTextColour\": \"#FFFFFF\", \"bgColour\": \"#000000\", \"deepLink\": {\"type\": \"native\", \"value\": \"\"}}]},"
            + "{\"image\": \"file:examples/push/slide2.png\", \"sequence\": \"2\"}]";

    Host host;

    @Before
    public void setUp() {
        host = Host.game();
    }

    /**
     * displayWhen NOW with advanced false gives a plain text push shown at once.
     */
    static String textPush(String id, String soundType, String soundValue) {
        return "{\"messageId\": \"" + id + "\", \"displayWhen\": \"NOW\", \"advanced\": \"false\", \"type\": \"promo\", "
                + "\"decoration\": " + String.format(DECORATION, soundType, soundValue) + "}";
    }

    /**
     * showcase is inserted as raw JSON, so callers pass an array text rather than a string.
     */
    static String advancedPush(String id, String displayType, String layout, String showcase) {
        return "{\"messageId\": \"" + id + "\", \"displayWhen\": \"NOW\", \"advanced\": \"true\", \"type\": \"promo\", "
                + "\"decoration\": {\"title\": \"Trains\", \"subtitle\": \"See them\"}, \"advancedAttributes\": {\"layout\": \""
                + layout + "\", \"notificationType\": \"" + displayType + "\", \"refreshInterval\": \"2\", \"showcase\": " + showcase + "}}";
    }

    /**
     * Keeps only the analytics lines, those starting with "event ", in log order.
     */
    static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NSDK")) {
            if (item.msg.startsWith("event ")) events.add(item.msg);
        }
        return events;
    }

    /**
     * Fails unless exactly one notification is active, and returns it.
     */
    StatusBarNotification only() {
        StatusBarNotification[] shown = host.notifications().getActiveNotifications();
        assertEquals(1, shown.length);
        return shown[0];
    }

    /**
     * Each call pops one queued start, so consecutive calls see activity starts in the order they
     * happened.
     */
    Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTextPushIsShownAndItsOpenStartsTheGame() throws Exception {
        host.push(textPush("m-1", "default", ""));
        Notification shown = only().getNotification();
        assertEquals("New levels", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ten new tracks", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Showing logs an impression, the content tap logs an open and the delete intent logs a
        // discard, each carrying the message id.
        assertTrue(events().get(0).startsWith("event nz_notification_impression") && events().get(0).contains("nz_msg_id=m-1"));
        host.notification("open", 0);
        assertTrue(events().get(1).startsWith("event nz_notification_open") && events().get(1).contains("nz_msg_id=m-1"));
        // Opening a text push starts Splash, the launcher activity.
        assertEquals(Splash.class.getName(), started().getComponent().getClassName());
        // Host.notification reads the newest active notification, so this relies on the text push
        // staying in the shade after being opened.
        host.notification("delete", 0);
        assertTrue(events().get(2).startsWith("event nz_notification_discard") && events().get(2).contains("nz_msg_id=m-1"));
    }

    /** Each push keeps its own message id when the next one arrives before it is shown. */
    @Test
    public void pushesInARowEachCarryTheirOwnMessageId() throws Exception {
        String banner = "[{\"image\": \"file:examples/push/slide2.png\"}]";
        // All three are sent back to back before settling, mixing two text pushes with a banner.
        for (String push : new String[]{textPush("m-1", "none", ""), advancedPush("m-2", "banner", "banner", banner), textPush("m-3", "none", "")}) {
            FcmManager.getInstance().sendPush(host.activity.getApplicationContext(), Host.data(push));
        }
        Host.settle();
        List<String> ids = new ArrayList<>();
        for (StatusBarNotification shown : host.notifications().getActiveNotifications()) {
            // The content intent's saved intent carries the message id inside its
            // INTENT_IDENTIFIER bundle.
            ids.add(shadowOf(shown.getNotification().contentIntent).getSavedIntent().getBundleExtra("INTENT_IDENTIFIER").getString("MESSAGE_ID"));
        }
        // Sorted because the test does not rely on the order of getActiveNotifications.
        Collections.sort(ids);
        assertEquals(List.of("m-1", "m-2", "m-3"), ids);
    }

    /** On Android 8 and later the channel plays the sound, so the sound picked is read off FcmManager's log. */
    @Test
    public void soundTypesPickTheNotificationSound() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // A file is set up in the public Downloads directory before the custom case runs.
        assertTrue(new File(downloads, "chime.mp3").createNewFile());
        // Each row holds the type, the value and the expected URI: the system's default
        // notification sound, the app's raw truck resource, and a file under download/ on external
        // storage named after the custom URL.
        String[][] cases = {{"default", "", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()},
                {"unique", "truck", "android.resource://com.nordedex.motupatlutrainpuzzle/" + R.raw.truck},
                {"custom", "https://example.com/sounds/Chime.mp3", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "download/Chime.mp3")).toString()}};
        for (String[] sound : cases) {
            host.notifications().cancelAll();
            // Clearing the log limits the scan below to this push's lines; the last matching line
            // wins.
            ShadowLog.clear();
            host.push(textPush("m-" + sound[0], sound[0], sound[1]));
            only();
            String picked = null;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NSDK")) {
                // 13 and 19 are the lengths of the two markers, so picked is the text that follows
                // them.
                if (item.msg.contains("File path :: ")) picked = item.msg.substring(item.msg.indexOf("File path :: ") + 13);
                if (item.msg.contains("Sound file path :: ")) picked = item.msg.substring(item.msg.indexOf("Sound file path :: ") + 19);
            }
            // The sound type serves as the failure message.
            assertEquals(sound[0], sound[2], picked);
        }
    }

    @Test
    public void aCustomSoundThatFailsToDownloadStillShowsThePush() throws Exception {
        host.push(textPush("m-s", "custom", "https://example.com/sounds/Horn.mp3"));
        DownloadManager manager = (DownloadManager) host.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor enqueued = manager.query(new DownloadManager.Query());
        // The custom sound URL has queued a download with DownloadManager.
        assertTrue(enqueued.moveToFirst());
        long id = enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID));
        // Marks the queued download as failed, after which the push is still expected to appear.
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        // Polls up to 100 times at 20 ms for a notification, then waits 100 ms more before only()
        // checks there is exactly one.
        for (int i = 0; i < 100 && host.notifications().getActiveNotifications().length == 0; i++) Thread.sleep(20);
        Thread.sleep(100);
        assertEquals("New levels", only().getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void aBannerShowsItsImageAndButtonAndItsDeepLinksOpen() throws Exception {
        // The image deep-links natively to AppActivity, and its Go button links externally to a
        // URL.
        String showcase = "[{\"image\": \"file:examples/push/slide2.png\", \"deepLink\": {\"type\": \"native\", \"value\": \""
                + AppActivity.class.getName() + "\"}, \"buttons\": [{\"bText\": \"Go\", \"bTextColour\": \"#FFFFFF\", \"bgColour\": \"#000000\","
                + " \"deepLink\": {\"type\": \"external\", \"value\": \"https://example.com/levels\"}}]}]";
        host.push(advancedPush("m-b", "banner", "banner", showcase));
        StatusBarNotification shown = only();
        // Host.picture samples the middle of the image a quarter of the way down; slide2 is
        // expected to give #2E7D32.
        assertEquals("#2E7D32", Host.picture(shown.getNotification()));
        assertEquals("Go", shown.getNotification().actions[0].title.toString());
        host.notification("open", 0);
        // The native link starts the named activity, and opening the banner removes it from the
        // shade.
        assertEquals(AppActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(0, host.notifications().getActiveNotifications().length);

        // A second push is needed because the first was cleared. Action 1 is Go, whose external
        // link arrives as an ACTION_VIEW intent for the URL.
        host.push(advancedPush("m-b2", "banner", "banner", showcase));
        host.notification("button", 1);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/levels", view.getDataString());
        assertEquals(0, host.notifications().getActiveNotifications().length);
        // Both the content tap and the button tap log an open.
        assertEquals(2, events().stream().filter(e -> e.startsWith("event nz_notification_open")).count());
    }

    @Test
    public void displayTypesTextAndBasicShowTextOrTheirImage() throws Exception {
        // Type text drops the image, basic shows it as the big picture, and an unknown type still
        // posts a notification with the title.
        host.push(advancedPush("m-t", "text", "", "[{\"image\": \"file:examples/push/slide1.png\"}]"));
        assertEquals("none", Host.picture(only().getNotification()));
        host.notifications().cancelAll();
        host.push(advancedPush("m-p", "basic", "", "[{\"image\": \"file:examples/push/slide1.png\"}]"));
        assertEquals("#C62828", Host.picture(only().getNotification()));
        host.notifications().cancelAll();
        host.push(advancedPush("m-o", "other", "", "[{\"image\": \"file:examples/push/slide1.png\"}]"));
        assertEquals("Trains", only().getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void aCarouselShowsItsImagesInSequenceAndItsButtonsWrap() throws Exception {
        // The first picture is slide 1's colour (#C62828, as in the basic case above), although
        // slide 1 is listed second: sequence 1 comes first.
        host.push(advancedPush("m-c", "animation", "carousel", SLIDES));
        assertEquals("#C62828", Host.picture(only().getNotification()));
        // Ride, slide 1's button, sits at index 2, after the two actions the loops below use to
        // step back (1) and forward (2).
        assertEquals("Ride", only().getNotification().actions[2].title.toString());
        String[] forward = {"#2E7D32", "#1565C0", "#C62828"};
        // Forward goes from slide 1 to 2, then 3, then wraps to 1.
        for (String colour : forward) {
            host.notification("button", 2);
            assertEquals(colour, Host.picture(only().getNotification()));
        }
        String[] back = {"#1565C0", "#2E7D32", "#C62828"};
        // Back goes from slide 1 to 3, then 2, then 1.
        for (String colour : back) {
            host.notification("button", 1);
            assertEquals(colour, Host.picture(only().getNotification()));
        }
    }

    @Test
    public void anAnimatedBannerMovesOnAndItsDeleteCleansUp() throws Exception {
        host.push(advancedPush("m-a", "animation", "animated_banner", SLIDES));
        StatusBarNotification shown = only();
        assertEquals("#C62828", Host.picture(shown.getNotification()));
        // Two seconds of main-looper time move the banner on from slide 1 to slide 2.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("#2E7D32", Host.picture(only().getNotification()));
        // The payload is kept in the SDK's preference store under the notification id, and its
        // three images are saved in an app directory named after that id.
        NotificationPayload stored = NAZARASDK.FirebaseNSDK.getComplexPreference().getObject("" + shown.getId(), NotificationPayload.class);
        assertEquals(3, stored.getImages().size());
        File dir = host.activity.getDir(shown.getId() + "_noti", Context.MODE_PRIVATE);
        assertEquals(3, dir.list().length);

        // Deleting clears the stored payload, the image directory and the carousel handler's
        // pending message 0. It logs a discard as the second event, after the impression.
        host.notification("delete", 0);
        assertEquals(0, host.notifications().getActiveNotifications().length);
        assertNull(NAZARASDK.FirebaseNSDK.getComplexPreference().getObject("" + shown.getId(), NotificationPayload.class));
        assertFalse(dir.exists());
        assertFalse(CarouselNotification.handler.hasMessages(0));
        assertTrue(events().get(1).startsWith("event nz_notification_discard"));
    }

    @Test
    public void aPushForLaterSetsAnExactAlarmThatShowsItThen() throws Exception {
        // Swaps NOW for LATER at 11:59 PM, so nothing is shown and nothing logged until the alarm
        // fires.
        String later = textPush("m-l", "none", "").replace("\"NOW\"", "\"LATER\", \"displayTime\": \"11:59\", \"displayMeridian\": \"PM\"");
        Calendar now = Calendar.getInstance();
        host.push(later);
        assertEquals(0, host.notifications().getActiveNotifications().length);
        assertTrue(events().isEmpty());
        List<Long> fired = host.fireAlarms();
        // When the test itself runs at 23:59, no alarm is expected and it stops here.
        if (now.get(Calendar.HOUR_OF_DAY) == 23 && now.get(Calendar.MINUTE) == 59) {
            assertTrue(fired.isEmpty());
            return;
        }
        assertEquals(1, fired.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(fired.get(0));
        // The alarm falls on today at 23:59, and firing it shows the push and logs its impression.
        assertEquals(now.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(23, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(59, at.get(Calendar.MINUTE));
        assertEquals("New levels", only().getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(events().get(0).contains("nz_msg_id=m-l"));

        // 12:00 AM is midnight, already past today, so no alarm is expected.
        host.push(later.replace("11:59", "12:00").replace("PM", "AM"));
        assertTrue(host.fireAlarms().isEmpty());
    }

    @Test
    public void aPushWithoutItsRequiredKeysShowsNothing() throws Exception {
        // One push lacks messageId and the other lacks type; neither posts a notification or logs
        // an event.
        host.push(textPush("m-x", "default", "").replace("\"messageId\": \"m-x\", ", ""));
        host.push(textPush("m-y", "default", "").replace("\"type\": \"promo\", ", ""));
        assertEquals(0, host.notifications().getActiveNotifications().length);
        assertTrue(events().isEmpty());
    }

    @Test
    public void theReceiverReportsTheIntentsMessageIdAndNeedsAnOpenType() throws Exception {
        Bundle extra = new Bundle();
        // The payload says m-payload but the extra says m-intent. The event is expected to use the
        // intent's id, while campaign_id comes from the payload.
        extra.putString("FCM_JSON_PAYLOAD", "{\"messageId\": \"m-payload\", \"campaignId\": \"c9\"}");
        extra.putString("MESSAGE_ID", "m-intent");
        extra.putString("push_type", "text");
        extra.putInt(AppConstants.NOTIFICATION_ID, 5);
        Intent open = new Intent(FCMAnalyticsBroadcastReceiver.ACTION_PUSH_OPEN).putExtra("INTENT_IDENTIFIER", extra);
        new FCMAnalyticsBroadcastReceiver().onReceive(host.activity, open);
        assertTrue(events().get(0), events().get(0).contains("nz_msg_id=m-intent") && events().get(0).contains("campaign_id=c9"));

        // A banner push_type logs nothing here, so the event count stays at 1.
        extra.putString("push_type", "banner");
        new FCMAnalyticsBroadcastReceiver().onReceive(host.activity, open);
        assertEquals(1, events().size());
        extra.putString("push_type", "image_deeplink");
        // With image_deeplink and a deep link set, the first two starts popped are the deep-link
        // activity and then Splash.
        extra.putString(AppConstants.DEEP_LINK, AppActivity.class.getName());
        new FCMAnalyticsBroadcastReceiver().onReceive(host.activity, open);
        assertEquals(AppActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(Splash.class.getName(), started().getComponent().getClassName());
    }
}
