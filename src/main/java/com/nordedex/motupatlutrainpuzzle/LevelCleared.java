/*
 * Draws a level-complete panel over the game each frame and runs its two buttons, home and next.
 * onlevelcompleted is called once per frame: it moves the panel by a fixed step, draws it, and
 * applies the chosen button once the exit slide ends. onTouchDown and onTouchUp record the touch,
 * build the hit rectangles from the current offset and highlight the pressed button. On release
 * over a button, onTouchUp starts the exit slide and may show an ad. The outcome reaches the rest
 * of the game through static flags shared with ApplicationView, and the game state is saved
 * through AppActivity.
 */
package com.nordedex.motupatlutrainpuzzle;

import static com.nordedex.motupatlutrainpuzzle.ApplicationView.backmove;
import static com.nordedex.motupatlutrainpuzzle.ApplicationView.ctx;
import static com.nordedex.motupatlutrainpuzzle.ApplicationView.displayH;
import static com.nordedex.motupatlutrainpuzzle.ApplicationView.displayW;
import static com.nordedex.motupatlutrainpuzzle.ApplicationView.goToNextLevel;
import static com.nordedex.motupatlutrainpuzzle.ApplicationView.isMenuBtnPressed;
import static com.nordedex.motupatlutrainpuzzle.ApplicationView.isNextBtnPressed;
import static com.nordedex.motupatlutrainpuzzle.ApplicationView.isPlayingMode;
import static com.nordedex.motupatlutrainpuzzle.ApplicationView.isTouchEnable;
import static com.nordedex.motupatlutrainpuzzle.ApplicationView.ishomepage;
import static com.nordedex.motupatlutrainpuzzle.ApplicationView.islevelCleared;
import static com.nordedex.motupatlutrainpuzzle.ApplicationView.levelno;
import static com.nordedex.motupatlutrainpuzzle.ApplicationView.resetGameLevel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.appcompat.app.AppCompatActivity;

import com.nordedex.admobnsdk.NSDKAdMob;

/**
 * The two sliding flags act as a small state machine. With true/false the panel is entering or at
 * rest and accepts touches. With false/true it is leaving. With false/false the exit has finished
 * and the stored touch is acted on.
 */
public class LevelCleared {
    Paint paint = new Paint();
    Paint outlinePaint = new Paint();
    Paint fillPaint = new Paint();
    RectF rectBack = new RectF();
    Paint backdropPaint = new Paint();
    public float blockW, blockH;
    Paint strokePaint = new Paint();

    /**
     * Hit rectangles, rebuilt from slideY on every accepted touch so they match where the buttons
     * are drawn at that moment.
     */
    Rect home, next;
    /**
     * Position of the last accepted touch; after the exit slide it decides which action runs.
     */
    int x, y;

    /**
     * Counts releases on next so ad types can alternate; it is never reset.
     */
    int vedioCount = 0;

    AppCompatActivity activityRef;

    /**
     * Leaves slideY at 0, so a panel built this way starts at its rest position with no entry
     * slide.
     */
    public LevelCleared(AppCompatActivity activity) {
        this.activityRef = activity;
    }

    public LevelCleared() {
        // Starts the panel one bitmap height plus a tenth of the screen above its rest position.
        slideY = (int) (LoadImage.levelcomp.getHeight() + displayH * 0.1f);
    }

    boolean isFirstSliding = true, isSecondSliding;

    // Vertical offset of the panel; it slides in from above and out upwards
    int slideY;

    /**
     * Each slide step is displayH * 0.03125; for displayH = 1280 that is 40 px per frame.
     */
    public void onlevelcompleted(Canvas canvas) {
        blockW = (displayH / 11);
        blockH = blockW;
        paint.setColor(Color.WHITE);
        paint.setAlpha(100);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);
        strokePaint.setColor(Color.BLUE);

        // The compound subtraction truncates the float result back to int, and the last step may
        // leave slideY slightly below zero. With a start of 428 and steps of 40, the eleventh
        // frame ends at -12.
        if (isFirstSliding) {
            if (slideY > 0)
                slideY -= displayH * 0.03125f;
        }

        // Drawing uses y = base - slideY, so lowering slideY further shifts everything by the same
        // step until slideY passes minus (1.5 block heights plus the bitmap height). Then the flag
        // clears and the action below can run.
        if (isSecondSliding && slideY > -(blockH * 1.5 + LoadImage.levelcomp.getHeight())) {

            slideY -= displayH * 0.03125f;

        } else if (isSecondSliding)
            isSecondSliding = false;

        backdropPaint.setColor(Color.BLACK);
        backdropPaint.setAlpha(150);

        // A black rectangle at alpha 150 dims the whole game behind the panel.
        canvas.drawRect(new Rect(0, 0, (int) displayW, (int) displayH), backdropPaint);

        canvas.drawBitmap(LoadImage.levelcomp, displayW * 0.2f, (float) (displayH * 0.1 - slideY), null);

        outlinePaint.setTextSize(displayH / 15f);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setSubpixelText(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3);
        outlinePaint.setColor(Color.BLACK);

        fillPaint.setTextSize(displayH / 15f);

        fillPaint.setAntiAlias(true);
        fillPaint.setSubpixelText(true);
        fillPaint.setTypeface(AppActivity.font);
        outlinePaint.setTypeface(AppActivity.font);


        fillPaint.setColor(Color.WHITE);

        // Localized titles longer than 18 characters drop from displayH/15 to displayH/25; for
        // 1280 that is about 85 to 51 px, so the line still fits.
        if (ctx.getString(R.string.LevelComplted).length() > 18) {
            outlinePaint.setTextSize(displayH / 25f);
            fillPaint.setTextSize(displayH / 25f);
        }

        // The stroke pass is drawn first and the fill pass on top, which outlines the text. Each
        // is centred by subtracting half its measured width from mid-screen.
        canvas.drawText(ctx.getString(R.string.LevelComplted), (int) (displayW * 0.5 - outlinePaint.measureText(ctx.getString(R.string.LevelComplted)) * 0.5), (float) (displayH * 0.32 - slideY), outlinePaint);
        canvas.drawText(ctx.getString(R.string.LevelComplted), (int) (displayW * 0.5 - fillPaint.measureText(ctx.getString(R.string.LevelComplted)) * 0.5), (float) (displayH * 0.32 - slideY), fillPaint);


        outlinePaint.setTextSize(displayH / 20f);
        fillPaint.setTextSize(displayH / 20f);


        canvas.drawText(ctx.getString(R.string.Level) + ": " + levelno, (int) (displayW * 0.5 - outlinePaint.measureText(ctx.getString(R.string.Level) + ": " + levelno) * 0.5), (float) (displayH * 0.41 - slideY), outlinePaint);
        canvas.drawText(ctx.getString(R.string.Level) + ": " + levelno, (int) (displayW * 0.5 - outlinePaint.measureText(ctx.getString(R.string.Level) + ": " + levelno) * 0.5), (float) (displayH * 0.41 - slideY), fillPaint);


        // The pressed image is placed using the normal image's width, so both versions share the
        // same left edge.
        if (!isMenuBtnPressed)
            canvas.drawBitmap(LoadImage.home, displayW * 0.45f - LoadImage.home.getWidth(), (float) (displayH * 0.6 - slideY), null);
        else
            canvas.drawBitmap(LoadImage.home1, displayW * 0.45f - LoadImage.home.getWidth(), (float) (displayH * 0.6 - slideY), null);


        if (!isNextBtnPressed)
            canvas.drawBitmap(LoadImage.next, displayW * 0.55f, (float) (displayH * 0.6 - slideY), null);
        else
            canvas.drawBitmap(LoadImage.next1, displayW * 0.55f, (float) (displayH * 0.6 - slideY), null);

        // Once the panel has slid out, act on the button released in onTouchUp
        if (!isSecondSliding && !isFirstSliding) {

            // Only one branch can match: onTouchUp set both flags false just for a release inside
            // one of these same rectangles, using these same coordinates.
            if (home.contains(x, y)) {

                AppActivity aAppActivity = (AppActivity) ctx;
                // Unlocks the next level only when the cleared level is at or beyond the current
                // unlock count, so replaying an earlier level does not raise it.
                if (levelno >= AppActivity.gameLevel)
                    AppActivity.gameLevel++;
                aAppActivity.saveState();
                aAppActivity.getState();
                islevelCleared = false;
                resetGameLevel = true;
                isTouchEnable = true;
                isPlayingMode = false;
                ishomepage = true;
                backmove = false;

                // Restores the entry state so the panel slides in again the next time a level is
                // cleared.
                slideY = (int) (LoadImage.levelcomp.getHeight() + displayH * 0.1f);
                isFirstSliding = true;
                isSecondSliding = false;
            } else if (next.contains(x, y)) {

                // goToNextLevel was already set on release, so this branch only saves, clears the
                // panel and resets the slide state.
                AppActivity aAppActivity = (AppActivity) ctx;
                aAppActivity.saveState();
                aAppActivity.getState();
                resetGameLevel = true;
                backmove = false;
                islevelCleared = false;
                slideY = (int) (LoadImage.levelcomp.getHeight() + displayH * 0.1f);
                isFirstSliding = true;
                isSecondSliding = false;
            }
        }
    }

    /**
     * Touches count only while the panel is entering or at rest, including partway through the
     * entry slide.
     */
    public void onTouchDown(int xpos, int ypos) {
        blockW = (displayH / 11);
        blockH = blockW;

        if (isFirstSliding && !isSecondSliding) {

            x = xpos;
            y = ypos;

            home = new Rect((int) (displayW * 0.45f - LoadImage.home.getWidth()), (int) (displayH * 0.6 - slideY),
                    (int) (displayW * 0.45f), (int) (displayH * 0.6 - slideY) + LoadImage.home.getHeight());

            next = new Rect((int) (displayW * 0.55f), (int) (displayH * 0.6 - slideY), (int) ((displayW * 0.55f) + LoadImage.next.getWidth()),
                    (int) (displayH * 0.6 - slideY) + LoadImage.next.getHeight());

            // The two rectangles cannot overlap: home ends at 0.45 of the width and next starts at
            // 0.55. So at most one pressed flag is set.
            if (home.contains(xpos, ypos)) {
                isMenuBtnPressed = true;
                AppActivity aAppActivity = (AppActivity) ctx;
                aAppActivity.saveState();
                aAppActivity.getState();
            } else if (next.contains(xpos, ypos)) {
                AppActivity aAppActivity = (AppActivity) ctx;
                aAppActivity.saveState();
                aAppActivity.getState();
                isNextBtnPressed = true;
            }
        }

    }

    /**
     * backmove is set on every accepted release and cleared when the chosen action runs. Only one
     * pressed flag is cleared, and next takes precedence.
     */
    public void onTouchUp(int xpos, int ypos) {
        if (isFirstSliding && !isSecondSliding) {

            x = xpos;
            y = ypos;

            home = new Rect((int) (displayW * 0.45f - LoadImage.home.getWidth()), (int) (displayH * 0.6 - slideY),
                    (int) (displayW * 0.45f), (int) (displayH * 0.6 - slideY) + LoadImage.home.getHeight());

            next = new Rect((int) (displayW * 0.55f), (int) (displayH * 0.6 - slideY),
                    (int) ((displayW * 0.55f) + LoadImage.next.getWidth()), (int) (displayH * 0.6 - slideY) + LoadImage.next.getHeight());

            backmove = true;
            AppActivity aAppActivity = (AppActivity) ctx;
            aAppActivity.saveState();
            if (isNextBtnPressed)
                isNextBtnPressed = false;
            else if (isMenuBtnPressed)
                isMenuBtnPressed = false;

            // A release inside a button only starts the exit slide; the home or next action runs
            // later in onlevelcompleted. Both flags are then false, so further touches are ignored
            // until it finishes.
            if (home.contains(xpos, ypos)) {
                isFirstSliding = false;
                isSecondSliding = true;
                try {
                    if ((NSDKAdMob.AdMobMediation.isInterstitialAdAvailable())) {
                        NSDKAdMob.AdMobMediation.showAdMobInterstitial();
                    }
                } catch (Exception e) {

                }
            } else if (next.contains(xpos, ypos)) {
                goToNextLevel = true;
                isFirstSliding = false;
                isSecondSliding = true;
                // Alternate between a rewarded video and an interstitial
                vedioCount++;
                // The first release on next makes the count 1, which is odd, so an interstitial is
                // offered. The second makes it 2, so a rewarded video is offered, and so on.
                if (vedioCount % 2 == 0) {
                    if ((NSDKAdMob.AdMobMediation.isVideoAdAvailable())) {
                        NSDKAdMob.AdMobMediation.showAdMobRewardedVideo();
                    }
                } else {
                    try {
                        if ((NSDKAdMob.AdMobMediation.isInterstitialAdAvailable())) {
                            NSDKAdMob.AdMobMediation.showAdMobInterstitial();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }
}
