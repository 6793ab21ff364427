package com.nordedex.motupatlutrainpuzzle;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns a bitmap clockwise by a number of degrees about its centre and returns the turned copy.
 */
public class Rotate {

	public Bitmap getOrientedPhoto(Bitmap bitmap, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
