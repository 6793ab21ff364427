package com.nordedex.motupatlutrainpuzzle;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensTheGameOnItsHomeScreen() {
        Host host = Host.start();
        assertEquals("home", host.screen());
        host.frames(1);
        // the Play button's green at the lower right, the sound icon at the top left
        assertEquals(Color.rgb(0x43, 0xA0, 0x47), host.screen.getPixel(1056, 430));
        assertEquals(Color.rgb(0x43, 0xA0, 0x47), host.screen.getPixel(73, 20));
    }
}
