/*
 * Calls game helpers directly instead of through touches, then reads their public fields: the
 * score and motion of Points, its two angle helpers, Wall scrolling within a list of twenty walls,
 * and the home page's menu bar drawn into an offscreen bitmap. Each expected value pins what those
 * fields hold after a given number of calls.
 */
package com.nordedex.motupatlutrainpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The helpers no screen calls yet: Points, Wall and MainPage.menudraw. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

    @Test
    public void pointsScoreFromTheLastDigitAndFlyOutward() {
        // Boots the game activity, with its statics reset, before any Points is drawn; the
        // returned host is not needed here.
        Host.game();
        assertEquals(30, new Points(0, 0, 23).value);
        assertEquals(10, new Points(0, 0, 40).value);
        // After a single display call, the drawing position still equals the start point (100,
        // 100).
        Points points = new Points(100, 100, 5);
        points.display(new Canvas());
        assertEquals(100, points.tempX);
        assertEquals(100, points.tempY);
        // That makes twenty-four display calls in all, after which framecount is expected back at
        // 0 and rad at 24 * 14 = 336.
        for (int i = 0; i < 23; i++) points.display(new Canvas());
        assertEquals(0, points.framecount);
        assertEquals(24 * 14, points.rad);
    }

    @Test
    public void angleHelpersFollowTheirTables() {
        Points points = new Points(0, 0, 1);
        // The expected values match Math.atan2 with the first argument as y: (1, -1) lies in the
        // second quadrant, giving 3π/4, and (-1, 0) lies straight down, giving -π/2.
        assertEquals(Math.PI / 4, points.aTan2(1, 1), 1e-9);
        assertEquals(3 * Math.PI / 4, points.aTan2(1, -1), 1e-9);
        assertEquals(-Math.PI / 2, points.aTan2(-1, 0), 1e-9);
        // These form a 3-4-5 triangle: atan(3/4) is about 36.87 degrees and its supplement about
        // 143.13. With zero tolerance, 36 rather than 37 shows the result is cut to a whole
        // number.
        assertEquals(36, Points.angleCalculation(-4, 0, 0, 3), 0);
        assertEquals(143, Points.angleCalculation(4, 0, 0, 3), 0);
        assertFalse(Points.isLeftRotation);
    }

    @Test
    public void wallsScrollAndWrapBehindTheLastWithAClampedHeight() {
        ArrayList<Wall> walls = new ArrayList<>();
        // Twenty walls, 32 px apart along x, all at y 300, each given its index as the sixth
        // argument.
        for (int i = 0; i < 20; i++) {
            Wall wall = new Wall(null, i * 32, 300, 32, 32, i, null);
            walls.add(wall);
        }
        walls.get(19).y = -300;
        walls.get(5).update(walls, 10);
        // Wall 5 started at 5 * 32 = 160, and a step of 10 moves it left to 150.
        assertEquals(150, walls.get(5).x);
        // Wall 1 starts at x 0, so a step of 40 takes it past the left edge. It is expected to
        // reappear at x 600, behind the last wall, with y 128 instead of the last wall's -300.
        walls.get(1).x = 0;
        walls.get(1).update(walls, 40);
        assertEquals(600, walls.get(1).x);
        assertEquals(128, walls.get(1).y);
        // Wall 0 wraps the same way, with the same bound of 128 but negative.
        walls.get(0).update(walls, 40);
        assertEquals(-128, walls.get(0).y);
    }

    @Test
    public void menuDrawWritesPlayOnTheMenuBar() {
        Host host = Host.game();
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        host.view.homePage.menudraw(new Canvas(bitmap));
        // The bar is expected to sit at 60% of the width and 70% of the height. The probe point is
        // the bar's horizontal middle, 65% of its height down.
        int x = (int) (1280 * 0.6) + LoadImage.menubar.getWidth() / 2;
        int y = (int) (720 * 0.7 + LoadImage.menubar.getHeight() * 0.65);
        boolean inked = false;
        for (int dx = -60; dx < 60; dx++) {
            // Any non-transparent pixel in the 120 by 30 box just above the probe point counts as
            // the label being drawn.
            for (int dy = -30; dy < 0; dy++) inked |= bitmap.getPixel(x + dx, y + dy) != 0;
        }
        assertTrue(inked);
        // A point far from the bar stays fully transparent, so menudraw does not fill the whole
        // canvas.
        assertEquals(0, bitmap.getPixel(100, 100));
    }
}
