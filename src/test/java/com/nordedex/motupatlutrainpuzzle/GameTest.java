/*
 * Plays levels through Host on a 1280×720 landscape screen, tapping screen points and board cells
 * and advancing frames one at a time. The result is checked through host.screen() and the game's
 * static state: ApplicationView's boards, trains and cleared and failed flags, and
 * AppActivity.gameLevel. Rebuilding a level with GameMatrix.levelMatrix and comparing one row of
 * mainGameMatrix with tempGameMatrix checks that the board in play is that level's. Several tests
 * replace the board with Host.board to set up one situation, such as a tunnel, an enemy train or
 * an open end.
 */
package com.nordedex.motupatlutrainpuzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Playing a level and its cleared and failed overlays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    /** Level 1's switches, each with the taps that lay the route from start to station. */
    static final int[][] LEVEL_ONE_TAPS = {{4, 2}, {1, 2}, {1, 5}, {4, 7}, {1, 7}};

    /** Opens level N from the level page as a player would, with N unlocked. */
    static Host playLevel(int level) {
        Host host = Host.game();
        AppActivity.gameLevel = level;
        // Levels sit 15 to a page, so for example level 17 is on page 1.
        AppLevelPage.page = (level - 1) / 15;
        host.tap(1056, 492);
        // Each tap needs a frame before its screen change shows.
        host.frames(1);
        int index = (level - 1) % 15;
        // The page is a grid of 5 columns and 3 rows of buttons 192 px apart, starting at (256,
        // 168). Level 17 has index 1 and is tapped at (448, 168).
        host.tap(256 + 192 * (index % 5), 168 + 192 * (index / 5));
        host.frames(1);
        return host;
    }

    /** Runs frames until the level is cleared or failed, at most n. */
    static void run(Host host, int n) {
        // Stops as soon as either static flag is set, so callers don't keep running frames under
        // the overlay.
        for (int i = 0; i < n && !ApplicationView.islevelCleared && !ApplicationView.isLevelFailed; i++) {
            host.frames(1);
        }
    }

    static void solveLevelOne(Host host) {
        for (int[] cell : LEVEL_ONE_TAPS) {
            // Three taps turn each listed switch three steps round its cycle, which lays that
            // switch along the route.
            for (int k = 0; k < 3; k++) host.tapCell(cell[0], cell[1]);
        }
        // Tapping the start cell sends the train.
        host.tapCell(4, 0);
        run(host, 600);
    }

    @Test
    public void levelOneSolvedByItsTapsIsCleared() {
        Host host = playLevel(1);
        assertEquals("playing level 1", host.screen());
        new GameMatrix().levelMatrix(1);
        // The board in play matches level 1 before any tap.
        assertArrayEquals(ApplicationView.mainGameMatrix[4], ApplicationView.tempGameMatrix[4]);
        solveLevelOne(host);
        assertEquals("cleared level 1", host.screen());
        // the switches the train passed are fixed as the curves it took
        assertEquals(6, ApplicationView.tempGameMatrix[4][2]);
        assertEquals(7, ApplicationView.tempGameMatrix[1][2]);
    }

    @Test
    public void switchTilesRotateOnTapAndOtherTilesDoNot() {
        Host host = playLevel(1);
        // Each cycle starts at its first tile, and every tap must give the next value. 15 to 18
        // form a four-step loop, the others swap in pairs, and 2 and 5 don't change.
        int[][] cycles = {{15, 16, 17, 18, 15}, {19, 20, 19}, {29, 33, 29}, {30, 34, 30}, {31, 39, 31},
                {32, 37, 32}, {35, 41, 35}, {36, 42, 36}, {38, 44, 38}, {40, 43, 40}, {65, 66, 65}, {2, 2}, {5, 5}};
        for (int[] cycle : cycles) {
            // The tile is written straight into the board, so every kind can be tried on one cell.
            ApplicationView.tempGameMatrix[0][0] = cycle[0];
            for (int k = 1; k < cycle.length; k++) {
                host.tapCell(0, 0);
                assertEquals(cycle[k], ApplicationView.tempGameMatrix[0][0]);
            }
        }
    }

    @Test
    public void clearedNextPlaysTheNextLevelUnlockedAndSaved() {
        Host host = playLevel(1);
        solveLevelOne(host);
        // On the cleared overlay, (752, 498) is next and (528, 498) is home.
        host.overlayTap(752, 498);
        assertEquals("playing level 2", host.screen());
        assertEquals(2, AppActivity.gameLevel);
        // The reached level is saved in the activity's preferences as the string "2".
        assertEquals("2", host.activity.getPreferences(Context.MODE_PRIVATE).getString("currentLevel", null));
        new GameMatrix().levelMatrix(2);
        assertArrayEquals(ApplicationView.mainGameMatrix[2], ApplicationView.tempGameMatrix[2]);
    }

    @Test
    public void clearedHomeGoesHome() {
        Host host = playLevel(1);
        solveLevelOne(host);
        host.overlayTap(528, 498);
        assertEquals("home", host.screen());
        // Clearing level 1 has already moved the level on to 2, even when the player goes home.
        assertEquals(2, AppActivity.gameLevel);
    }

    @Test
    public void nextAfterTheLastLevelWrapsToTheFirst() {
        Host host = playLevel(60);
        // Setting the flag directly brings up the cleared overlay without playing level 60
        // through.
        ApplicationView.islevelCleared = true;
        host.overlayTap(752, 498);
        assertEquals("playing level 1", host.screen());
    }

    @Test
    public void aWrongSwitchFailsAndRetryReplaysTheLevel() {
        Host host = playLevel(1);
        // Sending the train before turning any switch ends in failure.
        host.tapCell(4, 0);
        run(host, 200);
        assertEquals("failed level 1", host.screen());
        host.frames(35);
        // This is a plain tap on the retry point; the level restarts only once further frames have
        // run.
        host.tap(752, 498);
        assertEquals("failed level 1", host.screen());
        host.frames(35);
        assertEquals("playing level 1", host.screen());
        // The retry removes the old train and restores level 1's board.
        assertTrue(ApplicationView.trainlist.isEmpty());
        new GameMatrix().levelMatrix(1);
        assertArrayEquals(ApplicationView.mainGameMatrix[4], ApplicationView.tempGameMatrix[4]);
    }

    @Test
    public void failedHomeGoesHome() {
        Host host = playLevel(1);
        host.tapCell(4, 0);
        run(host, 200);
        host.overlayTap(528, 498);
        assertEquals("home", host.screen());
    }

    @Test
    public void aTunnelTakesTheTrainToItsPartnerAndOnToTheStation() {
        Host host = playLevel(1);
        int[] empty = new int[10];
        // A six-row board with a short start track on row 1 and a separate stretch on row 4. The
        // train can reach row 4 only through the tunnel.
        Host.board(new int[][]{empty, {14, 3, 23, 0, 0, 0, 0, 0, 0, 0}, empty, empty,
                {0, 0, 0, 0, 0, 24, 3, 3, 3, 63}, empty});
        host.tapCell(1, 0);
        boolean surfaced = false;
        for (int i = 0; i < 600 && !ApplicationView.islevelCleared && !ApplicationView.isLevelFailed; i++) {
            host.frames(1);
            Train engine = ApplicationView.trainlist.isEmpty() ? null : ApplicationView.trainlist.get(0);
            // The engine's row is its y minus the top gap, divided by the block height. Reaching
            // row 4 shows that it came out of the partner tile.
            surfaced |= engine != null && (int) ((engine.y_cor - ApplicationView.topgap) / ApplicationView.blockH) == 4;
        }
        assertTrue(surfaced);
        assertEquals("cleared level 1", host.screen());
    }

    @Test
    public void theEnemyTrainRunsAndAHeadOnHitFails() {
        Host host = playLevel(1);
        int[] empty = new int[10];
        Host.board(new int[][]{empty, empty, {14, 3, 3, 3, 3, 3, 3, 3, 3, 9}, empty, empty, empty});
        host.frames(1);
        // One frame is enough for the board's enemy train to appear, made of three pieces.
        assertEquals(3, ApplicationView.enemeytrain.size());
        float start = ApplicationView.enemeytrain.get(0).x_cor;
        host.frames(5);
        // The enemy moves left, towards the start, so the two trains meet head on.
        assertTrue(ApplicationView.enemeytrain.get(0).x_cor < start);
        host.tapCell(2, 0);
        run(host, 400);
        assertEquals("failed level 1", host.screen());
    }

    @Test
    public void leavingTheBoardFails() {
        Host host = playLevel(1);
        int[] empty = new int[10];
        // Row 2's track runs to the board's edge with nothing at the end.
        Host.board(new int[][]{empty, empty, {14, 3, 3, 3, 3, 3, 3, 3, 3, 3}, empty, empty, empty});
        host.tapCell(2, 0);
        host.frames(2);
        // a second tap on the start while the train runs adds no train
        host.tapCell(2, 0);
        host.frames(1);
        // Three pieces make up the single train that is already running.
        assertEquals(3, ApplicationView.trainlist.size());
        run(host, 600);
        assertEquals("failed level 1", host.screen());
    }
}
