/*
 * Robolectric tests that drive the game on a landscape 1280x720 dp mdpi screen with native
 * graphics. They cover the launch path, starting without music, the back key on the splash,
 * lifecycle calls reaching the SDKs, the saved level, and the pause, resume, volume and power
 * keys. Most checks read static fields of ApplicationView and AppActivity directly, or match exact
 * log lines gathered by logged. So a change to a log message's wording or to those statics breaks
 * these tests.
 */
package com.nordedex.motupatlutrainpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The start, progress and the lifecycle and keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * Returns just the message text of each line logged under tag, in logging order, so tests can
     * assert an exact string with contains. A tag with no lines gives an empty list, which makes
     * the assertion fail rather than throw.
     */
    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    @Test
    public void launcherOpensTheGameOnItsHomeScreen() {
        Host host = Host.start();
        assertEquals("home", host.screen());
        // The pixels below are read only after one frame has run. At mdpi one dp is one pixel, so
        // both points lie within the 1280x720 pixels the qualifier gives.
        host.frames(1);
        // the Play button's green at the lower right, the sound icon at the top left
        assertEquals(Color.rgb(0x43, 0xA0, 0x47), host.screen.getPixel(1056, 430));
        assertEquals(Color.rgb(0x43, 0xA0, 0x47), host.screen.getPixel(73, 20));
        // the SDK read the config that AdsApplication built, and the ad mediation started
        assertTrue(logged("NSDK").contains("analytics FIREBASE enabled true"));
        assertTrue(logged("NSDK").contains("initializeNSDK AppActivity"));
        assertTrue(logged("NSDKAdMob").contains("AdMobMediation init"));
        assertTrue(logged("NSDK").contains("Analytics startSession"));
    }

    @Test
    public void theGameStartsWhenItsMusicCannotBeLoaded() {
        Host.reset();
        Host host = new Host();
        // A null player is the only sign the test checks that no music loaded. The following frame
        // must still reach home with that null player.
        host.open(null);
        assertNull(ApplicationView.mPlayer);
        host.frames(1);
        assertEquals("home", host.screen());
    }

    @Test
    public void backOnTheSplashClosesItWithoutOpeningTheGame() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Thread.sleep(200);
        // idle runs the tasks already queued on the main looper, so any work posted by the key
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Null means the splash started no activity at all, not even the game.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void sessionsAndResultsReachTheSdks() {
        Host host = Host.game();
        // RESULT_OK is -1, which is why the expected log line reads "result -1" for request 7.
        host.activity.onActivityResult(7, Activity.RESULT_OK, null);
        // Empty permission and grant arrays suffice, because only the request code 8 reaches the
        // log line.
        host.activity.onRequestPermissionsResult(8, new String[0], new int[0]);
        host.stop();
        assertTrue(logged("NSDKAdMob").contains("onActivityResult request 7 result -1"));
        assertTrue(logged("NSDKAdMob").contains("onRequestPermissionsResult request 8"));
        assertTrue(logged("NSDK").contains("Analytics stopSession"));
    }

    @Test
    public void theHighestLevelSurvivesARestart() {
        Host host = Host.game();
        // The level fields are set directly so that the highest level, 5, differs from the current
        // one, 3.
        AppActivity.gameLevel = 5;
        ApplicationView.levelno = 3;
        host.stop();
        Host again = Host.game();
        assertEquals(5, AppActivity.gameLevel);
        ApplicationView.levelno = 9;
        // saveState stores levelno as a string under currentLevel in the activity's private
        // preferences, so 9 reads back as "9".
        again.activity.saveState();
        assertEquals("9", again.activity.getPreferences(Context.MODE_PRIVATE).getString("currentLevel", null));
    }

    @Test
    public void pauseResumeVolumeAndPowerKeys() {
        Host host = GameTest.playLevel(1);
        host.controller.pause();
        assertFalse(ApplicationView.mPlayer.isPlaying());
        // Pausing must both stop the music and clear isUpdate. The screen then reports the paused
        // level.
        assertFalse(ApplicationView.isUpdate);
        assertEquals("paused level 1", host.screen());
        host.controller.resume();
        assertTrue(ApplicationView.mPlayer.isPlaying());

        AudioManager audio = AppActivity.audio;
        // With flags 0 the volume is set without UI, and 5 leaves room to step one up and back
        // down.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        int volume = 5;
        // key returns true when the game consumes the key. Up takes the music stream from 5 to 6,
        // and down brings it back to 5.
        assertTrue(host.key(KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(host.key(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The power key is consumed too and stops the music that resume restarted.
        assertTrue(host.key(KeyEvent.KEYCODE_POWER));
        assertFalse(ApplicationView.mPlayer.isPlaying());
    }
}
