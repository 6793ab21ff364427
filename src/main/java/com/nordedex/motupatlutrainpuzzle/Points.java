/*
 * Models a score point that starts at a given spot and moves outward each frame along a
 * whole-degree direction aimed at (0, 0.035H), with a colour and score taken from the last digit
 * of its value. The constructor derives that direction through angleCalculation and signInverse,
 * which share the static isLeftRotation flag. display then grows the radius and runs an eight-step
 * frame counter.
 */
package com.nordedex.motupatlutrainpuzzle;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Points {

    int value;
    int rad = 0, tempX, tempY, framecount;
    double x1, y1;
    Rotate rotator = new Rotate();
    double theta;
    int index;
    double angle;

    /**
     * Keeps only the last digit: 23 gives index 3 and a score of 30, while a last digit of 0
     * scores 10.
     */
    Points(int x, int y, int value) {
        this.x1 = x;
        this.y1 = y;
        value = value % 10;
        this.value = 10 * value;
        if (this.value == 0)
            this.value = 10;
        index = value;
        tempX = x;
        tempY = y;
        // Direction is computed once here and reused by every display call.
        angle = angleCalculation(tempX, tempY, 0, (int) (ApplicationView.displayH * 0.035f));
    }

    int delayCounter = 0, totalframe = 8;

    /**
     * Sets the colour from index, places the point rad pixels from its start along angle, then
     * grows rad by 0.02H, so the first call leaves it at its start.
     */
    public void display(Canvas canvas) {
        Paint paint = new Paint();
        paint.setTextSize(ApplicationView.displayH / 20);
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        color(index, paint);
        theta = angle * 0.01745329251994329500;
        tempX = (int) (x1 + rad * Math.cos(theta));
        tempY = (int) (y1 + rad * Math.sin(theta));
        rad = (int) (rad + (ApplicationView.displayH * 2.0f * 0.01));
        // While isUpdate is set, framecount advances every third call and wraps from 7 to 0.
        if (ApplicationView.isUpdate) {
            delayCounter++;
            if (delayCounter % 3 == 0)
                framecount++;
            if (framecount == totalframe) {
                framecount = 0;
            }
        }
    }

    /**
     * Approximates atan2 in radians with a linear function of r: y = 0, x = 1 gives r = 1 and 0; x
     * = 0, y = 1 gives r = -1 and π/2. Both inputs zero give 0/0 and NaN.
     */
    public double aTan2(double y, double x) {
        final double cOneQuatRad = Math.PI / 4;
        final double cThreeQuatRad = 3 * cOneQuatRad;
        double r, angle;
        double abs_y = Math.abs(y);
        if (x >= 0) {
            r = (x - abs_y) / (x + abs_y);
            angle = cOneQuatRad - cOneQuatRad * r;
        } else {
            r = (x + abs_y) / (abs_y - x);
            angle = cThreeQuatRad - cOneQuatRad * r;
        }
        if (y < 0) {
            return (-angle);
        } else {
            return (angle);
        }
    }

    /**
     * Set by angleCalculation when the point lies right of cx, and cleared by the next signInverse
     * that takes the left branch, so the two calls must run in that order.
     */
    static boolean isLeftRotation;

    /**
     * Returns degrees from (mx, my) toward (cx, cy): the sine is (cy - my) over the distance, and
     * the side of cx picks which half-circle signInverse searches.
     */
    public static double angleCalculation(int mx, int my, int cx, int cy) {
        if (cx - mx < 0) {
            isLeftRotation = true;
        }
        double val = 0;
        double numerator;
        double denominator = Math.sqrt((mx - cx) * (mx - cx) + (cy - my) * (cy - my));
        numerator = (cy - my);
        val = (numerator) / (denominator);
        return signInverse(val);
    }

    // Looks up the whole degree whose sine brackets the given value in a sine table.
    public static double signInverse(double valu) {
        double degreePicked = 0;
        double d = 0;
        double[] value = new double[361];

        for (int i = 0; i <= 360; i++) {
            value[i] = Math.sin(Math.toRadians(d));
            d = d + 1;
        }
        boolean isFound = false;
        // Right of the target, searches 90–269, where sine falls, for sin(i) >= v > sin(i+1); v =
        // 0 picks 180, since sin(180°) computes as a tiny positive double.
        if (isLeftRotation) {
            for (int i = 90; i < 270; i++) {
                if (valu <= value[i] && valu > value[i + 1]) {
                    degreePicked = i;
                    isFound = true;
                    break;
                }
            }
            isLeftRotation = false;
        } else {
            // Otherwise looks for a rising bracket, which exists only in 0–89 and 270–359.
            for (int i = 0; i < 360; i++) {
                if (valu >= value[i] && valu < value[i + 1]) {
                    degreePicked = i;
                    isFound = true;
                    break;
                }
            }
        }
        // A value with no bracket, such as NaN when the point equals the target, falls through to
        // 0.
        if (isFound)
            return degreePicked;

        return 0;
    }

    /**
     * Indexes 0 to 7 each set a fixed colour; any other index leaves the paint's colour unchanged.
     */
    protected void color(int index, Paint paint) {
        if (index == 0) {
            paint.setColor(0xffff0000);
        } else if (index == 1) {
            paint.setColor(0xffffff00);
        } else if (index == 2) {
            paint.setColor(0xff00ff00);
        } else if (index == 3) {
            paint.setColor(0xff00ff00);
        } else if (index == 4) {
            paint.setColor(0xff0000ff);
        } else if (index == 5) {
            paint.setColor(0xff00ffff);
        } else if (index == 6) {
            paint.setColor(0xffffffff);
        } else if (index == 7) {
            paint.setColor(0xff000000);
        }
    }
}
