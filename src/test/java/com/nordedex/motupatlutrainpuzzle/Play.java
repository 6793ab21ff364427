/*
 * Boots the whole app from its launcher under Robolectric and replays a text script, printing
 * which screen is up after each command. Each line is split on whitespace and dispatched on its
 * first word. tap, back and frames drive the view through Host, and shot writes the screen bitmap
 * as a PNG under target/play. banner, click, push, alarm and notify go through Host's ad and push
 * helpers and print what they caused instead of the screen. Static counters remember how many log
 * lines earlier reports have already printed, so each report adds only new ones.
 */
package com.nordedex.motupatlutrainpuzzle;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in Robolectric as the host would and plays a script named by
 * -Dscript=FILE, one command a line: tap X Y, back, frames N, shot NAME. Prints the screen that
 * is up after each command. Kept out of the plain test run (its name has no Test in it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

    @Test
    public void play() throws Exception {
        String script = System.getProperty("script", "");
        // With no script property, the run draws one frame and saves it as home.png.
        List<String> lines = script.isEmpty() ? List.of("frames 1", "shot home")
                : Files.readAllLines(Paths.get(script));
        Files.createDirectories(Paths.get("target/play"));
        // NoExit turns the app's System.exit into a SecurityException, so the run survives an
        // exit; finally removes it even if a command throws.
        System.setSecurityManager(new Host.NoExit());
        try {
            Host host = Host.start();
            say("start", host);
            for (String line : lines) {
                // A blank line yields a single empty word, which reaches the default case and is
                // skipped.
                String[] word = line.trim().split("\\s+");
                switch (word[0]) {
                    case "tap": host.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
                    case "back": host.key(android.view.KeyEvent.KEYCODE_BACK); break;
                    case "frames": host.frames(Integer.parseInt(word[1])); break;
                    case "banner":
                        // The file's contents are passed as the adapter's server parameter, and
                        // birth year 1990 and male gender go into the request.
                        host.requestBanner(new String(Files.readAllBytes(Paths.get(word[1]))), 1990,
                                com.google.android.gms.ads.AdRequest.GENDER_MALE);
                        report(line.trim(), host);
                        // continue skips say, because these commands print their own report rather
                        // than the screen.
                        continue;
                    case "push":
                        // The step runs inside pushReport, so the shade is read before and after
                        // it.
                        pushReport(line.trim(), host, () -> host.push(new String(Files.readAllBytes(Paths.get(word[1])))));
                        continue;
                    case "alarm":
                        pushReport(line.trim(), host, () -> {
                            for (long at : host.fireAlarms()) {
                                System.out.println("> alarm => fired the alarm set for " + new java.util.Date(at));
                            }
                        });
                        continue;
                    case "notify":
                        pushReport(line.trim(), host, () -> host.notification(word[1], word.length > 2 ? Integer.parseInt(word[2]) : 0));
                        continue;
                    case "click":
                        // Clicks only when a banner has loaded; otherwise it just reports.
                        if (host.banner != null) host.banner.performClick();
                        report(line.trim(), host);
                        continue;
                    case "shot":
                        try (OutputStream out = new FileOutputStream("target/play/" + word[1] + ".png")) {
                            host.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                        // break, unlike continue, reaches the screen printout and the finishing
                        // check below.
                        break;
                    default: continue;
                }
                say(line.trim(), host);
                // Once the app finishes, for example after the exit dialog's OK, the rest of the
                // script is dropped.
                if (host.activity.isFinishing()) break;
            }
            // Ends surface and activity as the system would, unless the app has already been
            // destroyed.
            if (!host.activity.isDestroyed()) host.stop();
        } finally {
            System.setSecurityManager(null);
        }
    }

    /**
     * Number of NSDKAdMob log lines seen by earlier reports. The log keeps every line, so older
     * ones are skipped by index.
     */
    static int funnelSeen = 0;

    /** Prints what the banner listener heard and the funnel events logged since the last report. */
    static void report(String command, Host host) throws InterruptedException {
        // Gives callbacks from background work time to reach the listener before heard is read.
        Thread.sleep(300);
        for (String heard : host.heard) System.out.println("> " + command + " => listener: " + heard);
        host.heard.clear();
        List<org.robolectric.shadows.ShadowLog.LogItem> logs = org.robolectric.shadows.ShadowLog.getLogsForTag("NSDKAdMob");
        for (int i = 0; i < logs.size(); i++) {
            if (logs.get(i).msg.startsWith("funnel event") && i >= funnelSeen) {
                System.out.println("> " + command + " => " + logs.get(i).msg);
            }
        }
        funnelSeen = logs.size();
    }

    /**
     * Like Runnable but allowed to throw, so steps can read files and call Host methods that throw
     * checked exceptions.
     */
    interface Step {
        void run() throws Exception;
    }

    /**
     * Number of NSDK log lines already printed by earlier push reports.
     */
    static int eventsSeen = 0;

    /** Runs a push step and prints the notifications it posted or removed, the events logged and the activities started. */
    static void pushReport(String command, Host host, Step step) throws Exception {
        java.util.Map<Integer, String> before = host.shade();
        step.run();
        java.util.Map<Integer, String> after = host.shade();
        // An id whose description changed counts as posted, so a notification updated in place is
        // reported again.
        for (java.util.Map.Entry<Integer, String> e : after.entrySet()) {
            if (!e.getValue().equals(before.get(e.getKey()))) System.out.println("> " + command + " => posted id=" + e.getKey() + " " + e.getValue());
        }
        // Ids present before the step but gone after it were cancelled.
        for (Integer id : before.keySet()) {
            if (!after.containsKey(id)) System.out.println("> " + command + " => cancelled id=" + id);
        }
        List<org.robolectric.shadows.ShadowLog.LogItem> logs = org.robolectric.shadows.ShadowLog.getLogsForTag("NSDK");
        for (int i = eventsSeen; i < logs.size(); i++) {
            if (logs.get(i).msg.startsWith("event ")) System.out.println("> " + command + " => " + logs.get(i).msg);
        }
        eventsSeen = logs.size();
        android.content.Intent started;
        // Drains every activity start queued on the application. It prints the class, or for
        // implicit intents such as ACTION_VIEW the action and data.
        while ((started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("> " + command + " => started " + (started.getComponent() != null
                    ? started.getComponent().getShortClassName() : started.getAction() + " " + started.getData()));
        }
    }

    static void say(String command, Host host) {
        System.out.println("> " + command + " => " + host.screen());
    }
}
