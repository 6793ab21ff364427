/*
 * Holds a bitmap together with its integer x and y position.
 */
package com.nordedex.motupatlutrainpuzzle;

import android.graphics.Bitmap;

public class GameObject {
    public int x,y;
    public Bitmap image;
}
