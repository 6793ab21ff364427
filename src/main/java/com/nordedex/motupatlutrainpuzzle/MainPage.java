/*
 * Draws and handles the home screen: a background, a play button that pulses in size and a sound
 * toggle in the top-left corner, plus menudraw, which writes an outlined play label. homepagedraw
 * runs per frame and drives the pulse through zoom. homeTouch rebuilds its hit rectangles on every
 * event, so it does not depend on a prior draw. Play and the sound icon change static flags and
 * the music player in ApplicationView, which the rest of the game reads.
 */
package com.nordedex.motupatlutrainpuzzle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

public class MainPage {
    Rect play;
    /**
     * Static gate for homeTouch; while false, events still return true but change nothing.
     */
    static boolean isHomeTouch = true;
    /**
     * Set between press and release on play so homepagedraw shows the pressed image.
     */
    boolean isPlayBtnPressed = false;
    Paint outlinePaint = new Paint(), fillPaint = new Paint();
    Rect vootRect;
    int touchX, touchY, btnX, btnY;
    Rect soundRect;
    int angle = 1;
    int dist = 0;
    /**
     * Frame counter for zoom; the scale changes only on every tenth frame.
     */
    int zoomDelay = 1;
    float zoomScale = 1;
    /**
     * Pulse direction: false while shrinking, true while growing.
     */
    boolean isZoom = false;

    public MainPage() {
        System.out.println("fcount***********" + zoomScale);
    }

    public void homepagedraw(Canvas canvas) {
        canvas.drawBitmap(LoadImage.homebg, 0, 0, null);
        // Play's top-left corner is at (0.75W, 0.55H); homeTouch repeats these numbers for its hit
        // rectangle.
        btnX = (int) (ApplicationView.displayW * 0.75);
        btnY = (int) (ApplicationView.displayH * 0.55);
        dist = 0;
        if (!isPlayBtnPressed) {
            zoom(canvas, btnX, btnY, LoadImage.play);
        } else {
            zoom(canvas, btnX, btnY, LoadImage.play1);
        }
        btnX = (int) (ApplicationView.displayW * 0.02);
        btnY = (int) (ApplicationView.displayH * 0.01f);
        if (ApplicationView.isSoundOn)
            canvas.drawBitmap(LoadImage.soundon, btnX, btnY, null);
        else
            canvas.drawBitmap(LoadImage.soundOff, btnX, btnY, null);
    }

    // Draws the bitmap scaled around its centre and pulses the scale between 0.85 and 1.
    void zoom(Canvas canvas, int x, int y, Bitmap img) {
        // Keeps the centre fixed at (x + w/2, y + h/2) while scaling the size by zoomScale. For
        // example, w = 200, x = 0 and zoomScale = 0.875 give a width of 175 and a left edge of
        // 100 - 87 = 13.
        Rect destRect = new Rect(img.getWidth() / 2 + (x) - (int) (img.getWidth() * zoomScale) / 2,
                img.getHeight() / 2 + (y) - (int) (img.getHeight() * zoomScale) / 2,
                (int) (x + (img.getWidth() / 2) + (img.getWidth() * zoomScale)) - (int) ((img.getWidth() * zoomScale)) / 2,
                (int) (y + (img.getHeight() / 2) + (img.getHeight() * zoomScale)) - (int) ((img.getHeight() * zoomScale)) / 2);
        Rect srcRect = new Rect(0, 0, img.getWidth(), img.getHeight());
        canvas.drawBitmap(img, srcRect, destRect, AppActivity.bitmapPaint);
        zoomDelay++;
        System.out.println("zooooooooooooooooooooom");
        // Steps are 1/32, exact in float, so from 1 the scale falls five steps to 0.84375, turns,
        // and climbs back to exactly 1; one full pulse takes 100 frames.
        if (!isZoom) {
            if (zoomDelay % 10 == 0)
                zoomScale -= 0.03125f;
            if (zoomScale <= 0.85)
                isZoom = true;
        } else {
            if (zoomDelay % 10 == 0)
                zoomScale += 0.03125f;
            if (zoomScale >= 1)
                isZoom = false;
        }
    }

    /**
     * Always returns true. A press on play shows the pressed image. A release on play leaves the
     * home page and starts play even if the press began elsewhere. A release on the sound icon
     * toggles sound.
     */
    public boolean homeTouch(MotionEvent e) {
        btnX = (int) (ApplicationView.displayW * 0.75);
        btnY = (int) (ApplicationView.displayH * 0.55);
        dist = 0;
        // Hit area is the unscaled play image, so it does not follow the pulse.
        play = new Rect(btnX, btnY + dist, btnX + LoadImage.play.getWidth(), btnY + LoadImage.play.getHeight() + dist);


        btnX = (int) (ApplicationView.displayW * 0.02);
        btnY = (int) (ApplicationView.displayH * 0.01f);


        soundRect = new Rect(btnX, btnY, btnX + LoadImage.moreapps.getWidth(), btnY + LoadImage.moreapps.getHeight());

        if (isHomeTouch) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = (int) e.getX();
                touchY = (int) e.getY();
                if (play.contains(touchX, touchY)) {
                    isPlayBtnPressed = true;
                }
            }
            if (e.getAction() == MotionEvent.ACTION_UP) {
                touchX = (int) e.getX();
                touchY = (int) e.getY();

                if (isPlayBtnPressed) {
                    isPlayBtnPressed = false;
                }

                if (play.contains(touchX, touchY)) {
                    ApplicationView.ishomepage = false;
                    ApplicationView.resetGameLevel = true;
                    ApplicationView.isPlayingMode = true;
                    ApplicationView.isPageLevel = true;

                } else if (soundRect.contains(touchX, touchY)) {
                    // Pauses or resumes the music player when one exists, keeping playback in step
                    // with isSoundOn.
                    if (ApplicationView.isSoundOn) {
                        ApplicationView.isSoundOn = false;
                        if (ApplicationView.mPlayer != null)
                            ApplicationView.mPlayer.pause();
                    } else {
                        ApplicationView.isSoundOn = true;
                        if (ApplicationView.mPlayer != null)
                            ApplicationView.mPlayer.start();
                    }

                }


            }
        }
        return true;
    }


    /**
     * Centres the localised play label half a menubar width right of 0.60W, with its baseline 0.65
     * of a menubar height below 0.70H; the strokeColor pass is drawn before the white fill.
     */
    public void menudraw(Canvas canvas) {
        outlinePaint.setAntiAlias(true);
        outlinePaint.setSubpixelText(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2);
        fillPaint.setColor(ApplicationView.ctx.getResources().getColor(R.color.white));
        fillPaint.setAntiAlias(true);
        fillPaint.setSubpixelText(true);
        outlinePaint.setColor(ApplicationView.ctx.getResources().getColor(R.color.strokeColor));
        outlinePaint.setTypeface(AppActivity.font);
        fillPaint.setTypeface(AppActivity.font);
        outlinePaint.setTextSize(ApplicationView.displayH / 20);
        fillPaint.setTextSize(ApplicationView.displayH / 20);

        btnX = (int) (ApplicationView.displayW * 0.60) + (LoadImage.menubar.getWidth() / 2);
        btnY = (int) (ApplicationView.displayH * 0.70 + LoadImage.menubar.getHeight() * 0.65);
        dist = 0;
        canvas.drawText(ApplicationView.ctx.getString(R.string.play),
                (float) (btnX - (outlinePaint.measureText(ApplicationView.ctx.getString(R.string.play)) * 0.5)),
                btnY + dist, outlinePaint);
        canvas.drawText(ApplicationView.ctx.getString(R.string.play),
                (float) (btnX - (outlinePaint.measureText(ApplicationView.ctx.getString(R.string.play)) * 0.5)),
                btnY + dist, fillPaint);
    }

}
