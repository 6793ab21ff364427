/*
 * Draws a pause menu over a dimmed screen, slides it in and out, and handles touches that
 * highlight and pick one of three buttons. backtouch builds the hit rectangles from the current
 * slideY and records the touch point. A release over a button switches the menu from the first
 * slide to the second. drawbutton runs each frame: it moves slideY, draws the panel, bars and
 * labels (the labels through backtdraw), and when the second slide ends applies the chosen action
 * to ApplicationView's static flags. The static rectangles are assigned only in backtouch, and
 * drawbutton's final checks can only be reached after backtouch has built them.
 */
package com.nordedex.motupatlutrainpuzzle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.nordedex.admobnsdk.NSDKAdMob;

public class BackButtonPress {

    Paint outlinePaint = new Paint();
    Paint fillPaint = new Paint();
    Paint backdropPaint = new Paint();
    Paint strokePaint = new Paint();
    RectF rectBack;

    static boolean isBackResume = false;

    public void drawbutton(Canvas canvas) {
        // The block is a square one eleventh of the display height; only blockH is read, as extra
        // margin in the second slide's stopping point.
        blockW = ApplicationView.displayH / 11.0f;
        blockH = blockW;
        // First slide: slideY drops by 1/32 of the display height each frame until it is no longer
        // positive, which moves everything drawn at y minus slideY down into place. With height
        // 1280 and start 728 the step is 40, and after 19 frames slideY is -32, so it can stop a
        // little past zero. isFirstSliding stays true afterwards, because it marks the menu as
        // shown and able to take touches.
        if (isFirstSliding) {
            if (slideY > 0) {
                slideY = (int) (slideY - ApplicationView.displayH * .03125f);
            }
        }
        // Second slide: the same step keeps lowering slideY down to minus (panel height plus 1.5
        // blocks), moving the menu further down. For example, starting at 0 with step 40 and a
        // bound of -774.5 takes 20 frames and ends at -800. Clearing the flag here is what opens
        // the action block below.
        if (isSecondSliding) {
            if (slideY > -(LoadImage.levelcomp.getHeight() + blockH * 1.5)) {
                slideY = (int) (slideY - ApplicationView.displayH * .03125f);
            } else {
                if (isSecondSliding) {
                    isSecondSliding = false;
                }
            }
        }
        // Black at alpha 150 of 255 dims the whole screen behind the menu.
        backdropPaint.setColor(Color.BLACK);
        backdropPaint.setAlpha(150);
        canvas.drawRect(new Rect(0, 0, (int) ApplicationView.displayW, (int) ApplicationView.displayH), backdropPaint);

        // The panel sits at 20% of the width and 10% of the height, shifted by slideY; the bars
        // and labels use the same offset so they all move together.
        canvas.drawBitmap(LoadImage.levelcomp, ApplicationView.displayW * .2f, ApplicationView.displayH * .1f - slideY, null);

        // Bars are centred horizontally at 34%, 47% and 60% of the height, and backtouch builds
        // its hit rectangles from the same formulas, so both must change together; menubar1 is the
        // highlighted bar shown while a finger is down on it.
        if (!isResumeBtnPressed) {
            canvas.drawBitmap(LoadImage.menubar,
                    (int) ((ApplicationView.displayW * .5f) - (LoadImage.menubar.getWidth() / 2)), (int) ((ApplicationView.displayH * .34) - slideY), null);
        } else {
            canvas.drawBitmap(LoadImage.menubar1,
                    (int) ((ApplicationView.displayW * .5f) - (LoadImage.menubar.getWidth() / 2)), (int) ((ApplicationView.displayH * .34) - slideY), null);
        }

        if (!isLevelBtnPressed) {
            canvas.drawBitmap(LoadImage.menubar,
                    (int) ((ApplicationView.displayW * .5f) - (LoadImage.menubar.getWidth() / 2)), (int) ((ApplicationView.displayH * .47) - slideY), null);
        } else {
            canvas.drawBitmap(LoadImage.menubar1,
                    (int) ((ApplicationView.displayW * .5f) - (LoadImage.menubar.getWidth() / 2)), (int) ((ApplicationView.displayH * .47) - slideY), null);
        }

        if (!isHomeBtnPressed) {
            canvas.drawBitmap(LoadImage.menubar,
                    (int) ((ApplicationView.displayW * .5f) - (LoadImage.menubar.getWidth() / 2)), (int) ((ApplicationView.displayH * .6) - slideY), null);
        } else {
            canvas.drawBitmap(LoadImage.menubar1,
                    (int) ((ApplicationView.displayW * .5f) - (LoadImage.menubar.getWidth() / 2)), (int) ((ApplicationView.displayH * .6) - slideY), null);
        }

        // Labels are drawn after the bars so that they appear on top of them.
        backtdraw(canvas);
        // Once the menu has slid away, act on the button that was released
        if (!isSecondSliding) {
            if (!isFirstSliding) {

                // px and py still hold the ACTION_UP point, and the rectangles are the ones built
                // for that same event, so the branch checked in the order resume, home, level
                // matches the bar that backtouch accepted.
                if (resume.contains(px, py)) {
                    // Resume only leaves the pause state and turns touch and updates back on; the
                    // level itself is left as it was.
                    ApplicationView.backmove = false;
                    ApplicationView.isBackButtonPress = false;
                    ApplicationView.isTouchEnable = true;
                    ApplicationView.isUpdate = true;
                    // Resetting slideY to its start and isFirstSliding to true rearms the slide-in
                    // for the next pause and closes this block again, so the action runs once per
                    // release.
                    slideY = (int) (LoadImage.levelcomp.getHeight() + ApplicationView.displayH * .1f);
                    isFirstSliding = true;
                    isSecondSliding = false;
                } else if (home.contains(px, py)) {
                    // Home and level both clear the cleared and failed results and request a level
                    // reset; they differ only in which page flag they raise.
                    ApplicationView.islevelCleared = false;
                    ApplicationView.isLevelFailed = false;
                    ApplicationView.resetGameLevel = true;
                    ApplicationView.isBackButtonPress = false;
                    ApplicationView.isTouchEnable = true;
                    ApplicationView.isPlayingMode = false;
                    ApplicationView.ishomepage = true;
                    ApplicationView.backmove = false;
                    ApplicationView.isUpdate = true;
                    slideY = (int) (LoadImage.levelcomp.getHeight() + ApplicationView.displayH * .1f);
                    isFirstSliding = true;
                    isSecondSliding = false;
                } else if (level.contains(px, py)) {
                    ApplicationView.islevelCleared = false;
                    ApplicationView.isLevelFailed = false;
                    ApplicationView.resetGameLevel = true;
                    ApplicationView.isBackButtonPress = false;
                    ApplicationView.isTouchEnable = true;
                    ApplicationView.isPlayingMode = false;
                    ApplicationView.ishomepage = false;
                    ApplicationView.backmove = false;
                    ApplicationView.isPageLevel = true;
                    ApplicationView.isUpdate = true;
                    slideY = (int) (LoadImage.levelcomp.getHeight() + ApplicationView.displayH * .1f);
                    isFirstSliding = true;
                    isSecondSliding = false;
                }
            }
        }
    }

    /**
     * Each label is drawn twice at one spot: first an outline with outlinePaint (stroke, white),
     * then a fill with fillPaint in strokeColor. Text sizes are set again at the top
     * because this method ends with them at the smaller item size.
     */
    private void backtdraw(Canvas canvas) {
        outlinePaint.setTextSize(ApplicationView.displayH / 15f);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setSubpixelText(true);
        outlinePaint.setStyle(Paint.Style.STROKE);

        outlinePaint.setStrokeWidth(3);
        fillPaint.setTextSize(ApplicationView.displayH / 15f);
        fillPaint.setAntiAlias(true);
        fillPaint.setSubpixelText(true);
        fillPaint.setColor(ApplicationView.ctx.getResources().getColor(R.color.strokeColor));
        outlinePaint.setColor(ApplicationView.ctx.getResources().getColor(R.color.white));

        fillPaint.setTypeface(AppActivity.font);
        outlinePaint.setTypeface(AppActivity.font);

        canvas.drawText(ApplicationView.ctx.getString(R.string.pause), (float) (((ApplicationView.displayW*.5f)) - (outlinePaint.measureText(ApplicationView.ctx.getString(R.string.pause))*.5))
                , (float) (ApplicationView.displayH * .32 - slideY), outlinePaint);

        canvas.drawText(ApplicationView.ctx.getString(R.string.pause), (float) (((ApplicationView.displayW*.5f)) - (fillPaint.measureText(ApplicationView.ctx.getString(R.string.pause))*.5))
                , (float) (ApplicationView.displayH * .32 - slideY), fillPaint);

        fillPaint.setTextSize(ApplicationView.displayH / 22f);
        outlinePaint.setTextSize(ApplicationView.displayH / 22f);

        canvas.drawText(ApplicationView.ctx.getString(R.string.contInue),
                (float) (((ApplicationView.displayW*.5f)) - (outlinePaint.measureText(ApplicationView.ctx.getString(R.string.contInue))*.5))
                , (float) (ApplicationView.displayH * .41 - slideY), outlinePaint);

        canvas.drawText(ApplicationView.ctx.getString(R.string.contInue),
                (float) (((ApplicationView.displayW*.5f)) - (fillPaint.measureText(ApplicationView.ctx.getString(R.string.contInue))*.5))
                , (float) (ApplicationView.displayH * .41 - slideY), fillPaint);

        canvas.drawText(ApplicationView.ctx.getString(R.string.Level),
                (float) (((ApplicationView.displayW*.5f)) - (outlinePaint.measureText(ApplicationView.ctx.getString(R.string.Level))*.5))
                , (float) (ApplicationView.displayH * .54 - slideY), outlinePaint);

        canvas.drawText(ApplicationView.ctx.getString(R.string.Level),
                (float) (((ApplicationView.displayW*.5f)) - (fillPaint.measureText(ApplicationView.ctx.getString(R.string.Level))*.5))
                , (float) (ApplicationView.displayH * .54 - slideY), fillPaint);

        canvas.drawText(ApplicationView.ctx.getString(R.string.home),
                (float) (((ApplicationView.displayW*.5)) - (outlinePaint.measureText(ApplicationView.ctx.getString(R.string.home))*.5))
                , (float) (ApplicationView.displayH * .67 - slideY), outlinePaint);

        canvas.drawText(ApplicationView.ctx.getString(R.string.home),
                (float) (((ApplicationView.displayW*.5)) - (fillPaint.measureText(ApplicationView.ctx.getString(R.string.home))*.5))
                , (float) (ApplicationView.displayH * .67 - slideY), fillPaint);


    }

    /**
     * These flags choose which bar is drawn highlighted; backtouch sets one on ACTION_DOWN and
     * clears it on ACTION_UP.
     */
    boolean isHomeBtnPressed = false, isResumeBtnPressed = false, isLevelBtnPressed = false;
    /**
     * Static hit rectangles, rebuilt on every accepted touch event from the current slideY.
     */
    static Rect home, resume, level, retry;
    /**
     * Last touch point; the ACTION_UP value is read again by drawbutton once the slide-out has
     * finished.
     */
    int px = 0, py = 0;
    boolean isFirstSliding = true;
    boolean isSecondSliding;
    /**
     * The start offset is the panel height plus 10% of the display height, so the panel's top
     * lands at minus its height and it begins just above the screen. LoadImage.levelcomp must
     * already be loaded when this object is created, because this field reads its height.
     */
    int slideY = (int) (LoadImage.levelcomp.getHeight() + ApplicationView.displayH * .1f);
    float blockW, blockH;

    /**
     * Touches count only while the menu is shown and not sliding out. The method returns true for
     * every event, so each event is reported as consumed.
     */
    public boolean backtouch(MotionEvent event) {
        if (isFirstSliding) {
            if (!isSecondSliding) {
                // Rebuilding the rectangles here keeps them aligned with the bars as they are
                // drawn at the current slideY, including while the menu is still sliding in.
                resume = new Rect((int) ((ApplicationView.displayW * .5f) - (LoadImage.menubar.getWidth() / 2)), (int) ((ApplicationView.displayH * .34) - slideY),
                        (int) ((ApplicationView.displayW * .5f) - (LoadImage.menubar.getWidth() / 2)) +
                                LoadImage.menubar.getWidth(),
                        (int) ((ApplicationView.displayH * .34) - slideY) + LoadImage.menubar.getHeight());
                level = new Rect((int) ((ApplicationView.displayW * .5f) - (LoadImage.menubar.getWidth() / 2)), (int) ((ApplicationView.displayH * .47) - slideY),
                        (int) ((ApplicationView.displayW * .5f) - (LoadImage.menubar.getWidth() / 2)) +
                                LoadImage.menubar.getWidth(),
                        (int) ((ApplicationView.displayH * .47) - slideY) + LoadImage.menubar.getHeight());
                home = new Rect((int) ((ApplicationView.displayW * .5f) - (LoadImage.menubar.getWidth() / 2)), (int) ((ApplicationView.displayH * .6) - slideY),
                        (int) ((ApplicationView.displayW * .5f) - (LoadImage.menubar.getWidth() / 2)) +
                                LoadImage.menubar.getWidth(),
                        (int) ((ApplicationView.displayH * .6) - slideY) + LoadImage.menubar.getHeight());

                // A down event marks at most one bar as pressed, checked in the order resume,
                // home, level.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    px = (int) event.getX();
                    py = (int) event.getY();

                    if (resume.contains(px, py)) {
                        isResumeBtnPressed = true;
                    } else if (home.contains(px, py)) {
                        isHomeBtnPressed = true;
                    } else if (level.contains(px, py)) {
                        isLevelBtnPressed = true;
                    }
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    px = (int) event.getX();
                    py = (int) event.getY();

                    // One down event sets at most one flag, so clearing the first set flag removes
                    // the highlight.
                    if (isHomeBtnPressed) {
                        isHomeBtnPressed = false;
                    } else if (isResumeBtnPressed) {
                        isResumeBtnPressed = false;
                    } else if (isLevelBtnPressed) {
                        isLevelBtnPressed = false;
                    }
                    // A release counts only if it lands on a bar. Releasing elsewhere clears the
                    // highlight and changes nothing else.
                    if (resume.contains(px, py)) {

                        isFirstSliding = false;
                        isSecondSliding = true;
                    } else if (home.contains(px, py)) {
                        isFirstSliding = false;
                        isSecondSliding = true;
                        // Home and level show an interstitial ad when the ad library reports one
                        // is ready; resume does not.
                        if (NSDKAdMob.AdMobMediation.isInterstitialAdAvailable())
                            NSDKAdMob.AdMobMediation.showAdMobInterstitial();
                    } else if (level.contains(px, py)) {
                        isFirstSliding = false;
                        isSecondSliding = true;
                        if (NSDKAdMob.AdMobMediation.isInterstitialAdAvailable())
                            NSDKAdMob.AdMobMediation.showAdMobInterstitial();
                    }
                }

            }
        }
        return true;
    }

}
