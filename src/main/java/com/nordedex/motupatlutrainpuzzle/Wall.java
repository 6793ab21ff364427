/*
 * A scrolling wall segment in a ring of 32 px slots. update moves it left by speed, and once x
 * drops below -32 it jumps right by the list size times 32 and takes its predecessor's y plus a
 * random offset from -32 to 31, clamped to the range -128 to 128. getNeighbor wraps index 0 to the
 * last wall.
 */
package com.nordedex.motupatlutrainpuzzle;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Random;

public class Wall extends GameObject {

    public int width;
    public int height;
    Rect wallRect;
    /**
     * Must equal this wall's position in the list passed to update, since getNeighbor uses it to
     * find the predecessor.
     */
    public int index;

    public Wall(Bitmap image, int x, int y, int width, int height, int index,Rect wallRect) {
        this.image = image;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.index = index;
        this.wallRect = wallRect;
    }

    /**
     * This constructor leaves index at 0 and sets no image.
     */
    public Wall(int x, int y, int width, int height, Rect wallRect) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.wallRect = wallRect;
    }

    public void update(ArrayList<Wall> list, int speed) {
        // simple and fast for letting the walls "move"
        x -= speed;
        if (x < -32) {
            // With 20 walls, x = -35 becomes -35 + 640 = 605.
            x += list.size() * 32;
            int nHeight = getNeighbor(list, index).y
                    + (new Random().nextInt(64) - 32);
            y = nHeight;

            if (y < -4 * 32) {
                y = -4 * 32;
            }
            if (y > 4 * 32) {
                y = 4 * 32;
            }
        }
    }

    private static Wall getNeighbor(ArrayList<Wall> list, int index) {
        // the first wall wraps around to the last one
        if (index == 0) {
            // Index 0 becomes size, so the lookup below returns the last wall.
            index = list.size();
        }
        return list.get(index - 1);
    }
}
