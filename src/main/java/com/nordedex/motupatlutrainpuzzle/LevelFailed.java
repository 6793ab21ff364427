/*
 * Draws the overlay shown when a level is lost: a dimmed screen, a panel bitmap with the failure
 * title and level number, and home and retry buttons, all shifted vertically by slideY. Two flags
 * form a small state machine. While isFirstSliding is set, the panel slides in and onTouchDown and
 * onTouchUp accept presses. A release on a button switches to isSecondSliding, which slides the
 * panel further down. When both flags are clear, the next onlevelFailed call acts on the stored
 * touch point and resets the slide. All game-state and pressed-button flags it reads or writes are
 * static fields of ApplicationView, shared with the rest of the game.
 */
package com.nordedex.motupatlutrainpuzzle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.appcompat.app.AppCompatActivity;

import com.nordedex.admobnsdk.NSDKAdMob;

public class LevelFailed {


    /**
     * Last handled touch point; onlevelFailed tests it again against home and retry after the
     * slide-out, and the touch handlers leave it alone once the slide-out has begun.
     */
    int x, y;
    /**
     * Hit rectangles rebuilt on each handled touch from the current slideY; they stay null until
     * the first handled touch.
     */
    Rect home, retry;

    AppCompatActivity activityRef;


    /**
     * Starts the panel one bitmap height plus a tenth of the screen above its resting place, so it
     * is drawn just above the top edge and slides in.
     */
    public LevelFailed() {
        slideY = (int) ((ApplicationView.displayH * 0.1f) + LoadImage.levelcomp.getHeight());
    }

    /**
     * Leaves slideY at 0, so a panel created this way is drawn at rest from the first frame.
     */
    public LevelFailed(AppCompatActivity activity) {
        activityRef = activity;
    }

    Paint paint = new Paint(),
            outlinePaint = new Paint(), fillPaint = new Paint();
    RectF rectBack = new RectF();

    float blockW, blockH;

    Paint backdropPaint = new Paint();

    Paint strokePaint = new Paint();
    /**
     * First is set while sliding in and waiting for a press; second is set while sliding out after
     * a release on a button.
     */
    boolean isFirstSliding = true, isSecondSliding;


    /**
     * Offset subtracted from every y coordinate drawn or hit-tested; positive values lift the
     * overlay, negative values push it down.
     */
    int slideY;

    /**
     * Called once per frame: advances the slide, draws the overlay at the current offset and, once
     * both slide flags are clear, applies the button chosen in onTouchUp.
     */
    public void onlevelFailed(Canvas canvas) {
        // One block is an eleventh of the screen height; here it only sets how far the slide-out
        // travels.
        blockW = ApplicationView.displayH / 11f;
        blockH = blockW;
        paint.setColor(Color.BLACK);
        paint.setAlpha(150);
        canvas.drawRect(new Rect(0, 0, (int) ApplicationView.displayW, (int) ApplicationView.displayH), paint);
        paint.setColor(Color.WHITE);
        paint.setAlpha(150);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);
        strokePaint.setColor(Color.BLUE);
        if (isFirstSliding) {
            // Each frame subtracts H/32; with H = 640 that is 20, so slideY falls from 64 + h to
            // rest in about (64 + h)/20 frames and can end a little below 0. isFirstSliding stays
            // set after rest, so presses are still accepted.
            if (slideY > 0)
                slideY = (int) (slideY - (ApplicationView.displayH * 0.03125f));
        }
        if (isSecondSliding) {
            // Keeps moving down until slideY passes -(h + 1.5 blocks), then clears the flag, which
            // lets the action block at the end of this method run.
            if (slideY > -(LoadImage.levelcomp.getHeight() + (blockH * 1.5)))
                slideY = (int) (slideY - (ApplicationView.displayH * 0.03125f));
            else if (isSecondSliding)
                isSecondSliding = false;
        }
        backdropPaint.setColor(Color.BLACK);
        backdropPaint.setAlpha(150);
        // This second 150-alpha backdrop is drawn over the first one above, so the two layers
        // stack into a darker dim.
        canvas.drawRect(new Rect(0, 0, (int) ApplicationView.displayW, (int) ApplicationView.displayH), backdropPaint);
        canvas.drawBitmap(LoadImage.levelcomp, ApplicationView.displayW * 0.2f, (float) (ApplicationView.displayH * 0.1 - slideY),
                null);
        outlinePaint.setTextSize(ApplicationView.displayH / 15);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setSubpixelText(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2);
        outlinePaint.setColor(Color.BLACK);
        fillPaint.setTextSize(ApplicationView.displayH / 15);
        fillPaint.setAntiAlias(true);
        fillPaint.setSubpixelText(true);
        fillPaint.setColor(ApplicationView.ctx.getResources().getColor(R.color.white));
        outlinePaint.setTextSize(ApplicationView.displayH / 15);
        fillPaint.setTextSize(ApplicationView.displayH / 15);
        fillPaint.setTypeface(AppActivity.font);
        outlinePaint.setTypeface(AppActivity.font);

        // Titles longer than 18 characters drop from H/15 to H/25 text size.
        if (ApplicationView.ctx.getString(R.string.LevelFailed).length() > 18) {
            outlinePaint.setTextSize(ApplicationView.displayH / 25);
            fillPaint.setTextSize(ApplicationView.displayH / 25);
        }
        // Centred by subtracting half the measured width; the black stroke goes first so the white
        // fill is drawn over it at the same spot.
        canvas.drawText(ApplicationView.ctx.getString(R.string.LevelFailed),
                (int) ((ApplicationView.displayW * 0.5) - (outlinePaint.measureText(ApplicationView.ctx.getString(R.string.LevelFailed)) * 0.5)),
                (float) ((ApplicationView.displayH * 0.32) - slideY), outlinePaint);
        canvas.drawText(ApplicationView.ctx.getString(R.string.LevelFailed),
                (int) ((ApplicationView.displayW * 0.5) - (fillPaint.measureText(ApplicationView.ctx.getString(R.string.LevelFailed)) * 0.5)),
                (float) ((ApplicationView.displayH * 0.32) - slideY), fillPaint);
        outlinePaint.setTextSize(ApplicationView.displayH / 20);
        fillPaint.setTextSize(ApplicationView.displayH / 20);

        canvas.drawText(ApplicationView.ctx.getString(R.string.Level) + ": " + ApplicationView.levelno,
                (int) ((ApplicationView.displayW * 0.5) - (outlinePaint.measureText(ApplicationView.ctx.getString(R.string.Level) + ": " +
                        ApplicationView.levelno) * 0.5)), (float) ((ApplicationView.displayH * 0.43) - slideY), outlinePaint);
        canvas.drawText(ApplicationView.ctx.getString(R.string.Level) + ": " + ApplicationView.levelno,
                (int) ((ApplicationView.displayW * 0.5) - (outlinePaint.measureText(ApplicationView.ctx.getString(R.string.Level) + ": " +
                        ApplicationView.levelno) * 0.5)), (float) ((ApplicationView.displayH * 0.43) - slideY), fillPaint);

        // Home's right edge sits at 0.45W and retry's left edge at 0.55W; the pressed images show
        // while the matching flag set in onTouchDown is on.
        if (!ApplicationView.isMenuBtnPressed)
            canvas.drawBitmap(LoadImage.home, ApplicationView.displayW * 0.45f - LoadImage.home.getWidth(),
                    (float) ((ApplicationView.displayH * 0.6) - slideY), null);
        else
            canvas.drawBitmap(LoadImage.home1, ApplicationView.displayW * 0.45f - LoadImage.home.getWidth(),
                    (float) ((ApplicationView.displayH * 0.6) - slideY), null);

        if (!ApplicationView.isRetryBtnPressed)
            canvas.drawBitmap(LoadImage.retry, ApplicationView.displayW * 0.55f,
                    (float) ((ApplicationView.displayH * 0.6) - slideY), null);
        else
            canvas.drawBitmap(LoadImage.retry1, ApplicationView.displayW * 0.55f,
                    (float) ((ApplicationView.displayH * 0.6) - slideY), null);
        // Reached only after a release on a button started the slide-out and it ended. The stored
        // point then lies in exactly one of the two rectangles, which are horizontally disjoint.
        if (!isSecondSliding && !isFirstSliding) {

            // Home leaves play mode for the home page; both branches reset slideY and the flags so
            // the next failure slides in again.
            if (home.contains(x, y)) {

                ApplicationView.isLevelFailed = false;
                ApplicationView.resetGameLevel = true;
                ApplicationView.isTouchEnable = true;
                ApplicationView.isPlayingMode = false;
                ApplicationView.ishomepage = true;
                ApplicationView.backmove = false;
                slideY = (int) ((ApplicationView.displayH * 0.1f) + LoadImage.levelcomp.getHeight());
                isFirstSliding = true;
                isSecondSliding = false;
            } else if (retry.contains(x, y)) {


                // Retry only resets the level and does not touch play mode or the home-page flag.
                ApplicationView.isLevelFailed = false;
                ApplicationView.resetGameLevel = true;
                ApplicationView.backmove = false;
                ApplicationView.isTouchEnable = true;
                slideY = (int) ((ApplicationView.displayH * 0.1f) + LoadImage.levelcomp.getHeight());
                isFirstSliding = true;
                isSecondSliding = false;
            }
        }

    }


    int failedCounter = 0;

    /**
     * Builds the button rectangles at the current slideY and marks the touched button as pressed
     * for the drawn image; ignored once the slide-out has begun.
     */
    public void onTouchDown(int mx, int my) {
        if (isFirstSliding && !isSecondSliding) {
            x = mx;
            y = my;

            home = new Rect((int) ((ApplicationView.displayW * 0.45f) - LoadImage.home.getWidth()), (int) ((ApplicationView.displayH * 0.6) - slideY),
                    (int) (ApplicationView.displayW * 0.45f), (int) ((ApplicationView.displayH * 0.6) - slideY) + LoadImage.home.getHeight());

            retry = new Rect((int) (ApplicationView.displayW * 0.55f), (int) ((ApplicationView.displayH * 0.6) - slideY),
                    (int) ((ApplicationView.displayW * 0.55f) + LoadImage.next.getWidth()), (int) ((ApplicationView.displayH * 0.6) - slideY) + LoadImage.next.getHeight());

            if (home.contains(x, y)) {
                ApplicationView.isMenuBtnPressed = true;

            } else if (retry.contains(x, y))
                ApplicationView.isRetryBtnPressed = true;
        }
    }

    /**
     * On release, clears the pressed image. If the release lands on a button, starts the slide-out
     * and shows an interstitial ad when one is ready. The button's action itself waits for
     * onlevelFailed.
     */
    public void onTouchUp(int mx, int my) {
        if (isFirstSliding && !isSecondSliding) {
            x = mx;
            y = my;
            home = new Rect((int) ((ApplicationView.displayW * 0.45f) - LoadImage.home.getWidth()), (int) ((ApplicationView.displayH * 0.6) - slideY),
                    (int) (ApplicationView.displayW * 0.45f), (int) ((ApplicationView.displayH * 0.6) - slideY) + LoadImage.home.getHeight());

            retry = new Rect((int) (ApplicationView.displayW * 0.55f), (int) ((ApplicationView.displayH * 0.6) - slideY),
                    (int) ((ApplicationView.displayW * 0.55f) + LoadImage.next.getWidth()), (int) ((ApplicationView.displayH * 0.6) - slideY) + LoadImage.next.getHeight());

            // Set on every handled release and cleared again when a button's action runs in
            // onlevelFailed.
            ApplicationView.backmove = true;

            if (ApplicationView.isRetryBtnPressed) {
                ApplicationView.isRetryBtnPressed = false;

            } else if (ApplicationView.isMenuBtnPressed)
                ApplicationView.isMenuBtnPressed = false;
            if (home.contains(x, y)) {
                isFirstSliding = false;
                isSecondSliding = true;
                if (NSDKAdMob.AdMobMediation.isInterstitialAdAvailable()) {
                    NSDKAdMob.AdMobMediation.showAdMobInterstitial();
                }
            } else if (retry.contains(x, y)) {
                isFirstSliding = false;
                isSecondSliding = true;

                if (NSDKAdMob.AdMobMediation.isInterstitialAdAvailable()) {
                    NSDKAdMob.AdMobMediation.showAdMobInterstitial();
                }
            }
        }
    }
}
