package com.nordedex.motupatlutrainpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import in.co.cc.nsdk.fcm.FcmManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlarmManager;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a run, as Android would do it on a device: media info for the player, the
 * launcher activity and the activity it starts, the surface callbacks, touches, keys and frames.
 */
class Host {

    static {
        // As on Android, URL.getContent gives a stream of the body, whatever its type; the JVM
        // would hand images over as AWT image sources.
        try {
            java.net.URLConnection.setContentHandlerFactory(mimeType -> new java.net.ContentHandler() {
                @Override
                public Object getContent(java.net.URLConnection connection) throws java.io.IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier sandbox in this JVM
        }
    }

    ActivityController<AppActivity> controller;
    AppActivity activity;
    ApplicationView view;
    final Bitmap screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);

    /** Gives every MediaPlayer data source a length, so MediaPlayer.create succeeds. */
    static void mediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    /** Starts the launcher activity and waits for its progress to start the next activity. */
    static Intent runSplash() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        long end = SystemClock.uptimeMillis() + 20000;
        Intent next = null;
        while (next == null && !splash.isFinishing() && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        return next;
    }

    /** Boots the app from its launcher: Splash, then AppActivity with its surface created. */
    static Host start() {
        reset();
        mediaInfo();
        Intent intent = runSplash();
        Host host = new Host();
        host.open(intent);
        return host;
    }

    /** Starts the game activity directly, as after the splash. */
    static Host game() {
        reset();
        mediaInfo();
        Host host = new Host();
        host.open(null);
        return host;
    }

    /** The game keeps its state in statics, which outlive a test: back to a fresh install's. */
    static void reset() {
        ApplicationView.levelno = 1;
        ApplicationView.isPageLevel = false;
        ApplicationView.isLevelFailed = false;
        ApplicationView.islevelCleared = false;
        ApplicationView.isPlayingMode = false;
        ApplicationView.isexitpage = false;
        ApplicationView.isBackButtonPress = false;
        ApplicationView.backmove = false;
        ApplicationView.isUpdate = true;
        ApplicationView.isSoundOn = true;
        ApplicationView.resetGameLevel = false;
        ApplicationView.goToNextLevel = false;
        ApplicationView.isTouchEnable = true;
        ApplicationView.isTrainMove = true;
        ApplicationView.isTrainStart = false;
        ApplicationView.isEnemyTrainStart = true;
        ApplicationView.isMenuBtnPressed = false;
        ApplicationView.isRetryBtnPressed = false;
        ApplicationView.isNextBtnPressed = false;
        ApplicationView.trainlist.clear();
        ApplicationView.enemeytrain.clear();
        AppActivity.gameLevel = 0;
        AppActivity.count = 0;
        AppLevelPage.page = 0;
    }

    /** Refuses System.exit, so the app's exit ends the run instead of the JVM. */
    static class NoExit extends SecurityManager {
        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    /** A tap on the middle of a board cell. */
    void tapCell(int row, int col) {
        tap(ApplicationView.leftgap + col * ApplicationView.blockW + ApplicationView.blockW / 2,
                ApplicationView.topgap + row * ApplicationView.blockH + ApplicationView.blockH / 2);
    }

    /** Plays the level that is up on a board of one's own. */
    static void board(int[][] rows) {
        for (int r = 0; r < rows.length; r++) {
            ApplicationView.tempGameMatrix[r] = rows[r].clone();
        }
    }

    void open(Intent intent) {
        controller = (intent == null ? Robolectric.buildActivity(AppActivity.class)
                : Robolectric.buildActivity(AppActivity.class, intent)).setup();
        activity = controller.get();
        view = (ApplicationView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (SurfaceHolder.Callback callback : callbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    List<SurfaceHolder.Callback> callbacks() {
        return ReflectionHelpers.getField(view, "mCallbacks");
    }

    /** Ends the activity as the system would, destroying the surface first. */
    void stop() {
        for (SurfaceHolder.Callback callback : callbacks()) {
            callback.surfaceDestroyed(view.getHolder());
        }
        controller.pause().stop().destroy();
    }

    void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets an overlay slide in, taps it, and lets it slide out again before its action runs. */
    void overlayTap(float x, float y) {
        frames(35);
        tap(x, y);
        frames(35);
    }

    boolean key(int code) {
        boolean handled = activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    /** Draws frames of the view into the screen bitmap, as the game loop does into the surface. */
    void frames(int n) {
        Canvas canvas = new Canvas(screen);
        for (int i = 0; i < n; i++) {
            view.draw(canvas);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the ad mediation host's banner listener heard, and the banner it was handed. */
    final List<String> heard = new ArrayList<>();
    View banner;
    CustomEventBanner adapter;

    /**
     * The ad mediation host's part: releases the previous banner adapter, creates the adapter by
     * its class name and requests a banner with the server parameter and a request targeting a
     * birth year and gender.
     */
    void requestBanner(String serverParameter, int birthYear, int gender) throws Exception {
        if (adapter != null) adapter.onDestroy();
        adapter = (CustomEventBanner) Class.forName("com.google.ads.mediation.zapr.ZaprBannerAdapter")
                .getDeclaredConstructor().newInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.set(birthYear, Calendar.JUNE, 15);
        MediationAdRequest request = new MediationAdRequest() {
            public Date getBirthday() {
                return birthYear == 0 ? null : birthday.getTime();
            }

            public int getGender() {
                return gender;
            }

            public boolean isTesting() {
                return false;
            }
        };
        adapter.requestBannerAd(activity, new CustomEventBannerListener() {
            public void onAdLoaded(View view) {
                banner = view;
                heard.add("loaded " + view.getClass().getSimpleName());
            }

            public void onAdFailedToLoad(int errorCode) {
                heard.add("failed " + errorCode);
            }

            public void onAdClicked() {
                heard.add("clicked");
            }
        }, serverParameter, new AdSize(320, 50), request, null);
    }

    /**
     * The push service's part: delivers a push's data, given as JSON, to FcmManager as the SDK's
     * messaging service does. Data values are strings, so nested objects go as their JSON text.
     */
    void push(String json) throws Exception {
        FcmManager.getInstance().sendPush(activity.getApplicationContext(), data(json));
        settle();
    }

    static Map<String, String> data(String json) throws Exception {
        JSONObject data = new JSONObject(json);
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, data.get(key).toString());
        }
        return map;
    }

    /** Lets background work (image loads, AsyncTask) finish and the main thread run what it posted. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alarm service's part: fires the scheduled alarms, each as its time comes; returns their times. */
    List<Long> fireAlarms() throws InterruptedException {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        List<Long> fired = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            fired.add(alarm.getTriggerAtMs());
            alarms.fireAlarm(alarm);
        }
        settle();
        return fired;
    }

    NotificationManager notifications() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notifications in the shade, newest (highest id) last, each with its title, text and actions. */
    Map<Integer, String> shade() {
        Map<Integer, String> shade = new TreeMap<>();
        for (StatusBarNotification posted : notifications().getActiveNotifications()) {
            Notification n = posted.getNotification();
            StringBuilder actions = new StringBuilder();
            for (int i = 0; n.actions != null && i < n.actions.length; i++) actions.append(i == 0 ? "" : ", ").append(n.actions[i].title);
            shade.put(posted.getId(), "title=" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " text=" + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + " picture=" + picture(n) + " actions=[" + actions + "]");
        }
        return shade;
    }

    /** The big picture's colour at its centre, or none. */
    static String picture(Notification n) {
        Bitmap picture = (Bitmap) n.extras.get(Notification.EXTRA_PICTURE);
        return picture == null ? "none"
                : String.format("#%06X", picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 4) & 0xFFFFFF);
    }

    /** The notification shade's part: sends the newest notification's content, delete or Nth action intent. */
    void notification(String which, int action) throws Exception {
        Map<Integer, String> shade = shade();
        int id = -1;
        for (int key : shade.keySet()) id = key;
        Notification newest = null;
        for (StatusBarNotification posted : notifications().getActiveNotifications()) {
            if (posted.getId() == id) newest = posted.getNotification();
        }
        PendingIntent intent = which.equals("open") ? newest.contentIntent
                : which.equals("delete") ? newest.deleteIntent : newest.actions[action - 1].actionIntent;
        intent.send();
        settle();
    }

    /** Which screen is up. */
    String screen() {
        if (activity.isFinishing()) return "ended";
        if (ApplicationView.isexitpage) return "exit dialog";
        if (ApplicationView.ishomepage) return "home";
        if (ApplicationView.isPageLevel) return "levels page " + (AppLevelPage.page + 1);
        if (!ApplicationView.isPlayingMode) return "none";
        String level = " level " + ApplicationView.levelno;
        if (ApplicationView.isLevelFailed) return "failed" + level;
        if (ApplicationView.islevelCleared) return "cleared" + level;
        if (ApplicationView.isBackButtonPress) return "paused" + level;
        return "playing" + level;
    }
}
