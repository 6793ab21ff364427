/*
 * Drives the home screen, level pages, pause menu and exit dialog with Host's taps, back keys and
 * frame draws on a 1280 by 720 landscape screen. Results are checked through Host.screen(),
 * ApplicationView's static flags and drawn pixels. Overlays animate over frames, so taps on them
 * are surrounded by enough frames to slide in and out. The exit test installs Host.NoExit so the
 * app's exit ends only the activity.
 */
package com.nordedex.motupatlutrainpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Home screen, level page, pause menu and exit dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

    @Test
    public void soundIconPausesAndResumesTheMusic() {
        Host host = Host.game();
        // Host.game installs the media info provider, so the background music is already playing
        // once the activity starts.
        assertTrue(ApplicationView.mPlayer.isPlaying());
        // (73, 55) is the sound icon, and the same tap toggles it back on further down.
        host.tap(73, 55);
        assertFalse(ApplicationView.isSoundOn);
        assertFalse(ApplicationView.mPlayer.isPlaying());
        host.frames(1);
        // One frame redraws the icon, and the pixel above the tap point is expected grey once
        // sound is off.
        assertEquals(0xFF757575, host.screen.getPixel(73, 20));
        host.tap(73, 55);
        assertTrue(ApplicationView.mPlayer.isPlaying());
    }

    @Test
    public void playPulsesAndOpensTheLevelPage() {
        Host host = Host.game();
        host.frames(20);
        // After twenty frames the pulsing Play button is expected to be mid-shrink, below full
        // scale.
        assertTrue(host.view.homePage.zoomScale < 1);
        host.tap(1056, 492);
        assertEquals("levels page 1", host.screen());
    }

    @Test
    public void levelPagesWrapAndOnlyUnlockedLevelsOpen() {
        Host host = Host.game();
        host.tap(1056, 492);
        host.frames(1);
        // The right arrow at (1222, 360) steps through the four pages and wraps from page 4 back
        // to 1.
        for (int page : new int[]{2, 3, 4, 1}) {
            host.tap(1222, 360);
            assertEquals("levels page " + page, host.screen());
        }
        // The left arrow wraps the other way, from 1 to 4; the three taps after it return to page
        // 1.
        host.tap(56, 360);
        assertEquals("levels page 4", host.screen());
        host.tap(56, 360);
        host.tap(56, 360);
        host.tap(56, 360);
        // After Host.reset only level 1 is open, so this tile leaves the page unchanged, while
        // (256, 168) starts level 1.
        host.tap(448, 168);
        assertEquals("levels page 1", host.screen());
        host.tap(256, 168);
        assertEquals("playing level 1", host.screen());
    }

    @Test
    public void pauseMenuActsAfterItSlidesOut() {
        Host host = GameTest.playLevel(1);
        host.tap(1152, 48);
        assertEquals("paused level 1", host.screen());
        // The menu needs 35 frames to slide in. Resume at (640, 305) acts only after the menu has
        // slid out again, so right after the tap the screen is still paused.
        host.frames(35);
        host.tap(640, 305);
        assertEquals("paused level 1", host.screen());
        host.frames(35);
        assertEquals("playing level 1", host.screen());

        // Back opens the pause menu and a second back closes it, like Resume.
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals("paused level 1", host.screen());
        host.overlayTap(640, 305);
        assertEquals("playing level 1", host.screen());
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals("paused level 1", host.screen());
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals("playing level 1", host.screen());

        host.key(KeyEvent.KEYCODE_BACK);
        // The pause menu's second button leads to the levels page, and the third (640, 493) goes
        // home.
        host.overlayTap(640, 400);
        assertEquals("levels page 1", host.screen());

        host.tap(256, 168);
        host.frames(1);
        host.tap(1152, 48);
        host.overlayTap(640, 493);
        assertEquals("home", host.screen());
    }

    @Test
    public void backOnHomeOpensTheExitDialogAndCancelReturns() {
        Host host = Host.game();
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals("exit dialog", host.screen());
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals("home", host.screen());
        host.key(KeyEvent.KEYCODE_BACK);
        // (640, 403) is Cancel and closes the dialog; the next test taps OK at (640, 295).
        host.tap(640, 403);
        assertEquals("home", host.screen());
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals("exit dialog", host.screen());
    }

    @Test
    public void exitOkSavesAndEndsTheApp() {
        Host host = Host.game();
        AppActivity.gameLevel = 4;
        host.key(KeyEvent.KEYCODE_BACK);
        // Installed only around the tap because the OK path calls System.exit; finally removes it
        // so other tests run without it.
        System.setSecurityManager(new Host.NoExit());
        try {
            host.tap(640, 295);
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(host.activity.isFinishing());
        // The gameLevel set above is saved as the string "4" under currentLevel in the activity's
        // private preferences.
        assertEquals("4", host.activity.getPreferences(Context.MODE_PRIVATE).getString("currentLevel", null));
    }
}
