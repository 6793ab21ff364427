/*
 * Draws a quit-confirmation overlay and handles its touches. drawexitbutton paints a translucent
 * full-screen backdrop, then two button bitmaps centred horizontally with tops at 35% and 50% of
 * the display height, then calls quiteTextDraw to write the prompt and the ok and cancle labels
 * over them. exitTouch rebuilds the same two rectangles on ACTION_DOWN and raises the pressed flag
 * that drawexitbutton reads to swap in the pressed bitmap. On ACTION_UP it clears that flag and
 * acts on where the finger lifts, either exiting through AppActivity or returning to the home
 * page. The layout arithmetic in drawing and hit-testing must stay identical, and ACTION_UP uses
 * the rectangles built by the preceding ACTION_DOWN.
 */
package com.nordedex.motupatlutrainpuzzle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Class used for Quite or exit from the application.
 *
 */
public class QuitePage {


    /**
     * Stroked paint drawn under whiteTextPaint so each label gets a dark outline; both text paints
     * are reconfigured on every call to quiteTextDraw.
     */
    Paint outlineTextPaint = new Paint();
    Paint whiteTextPaint = new Paint();
    /**
     * Fill paint for the rectangle that covers the whole display behind the buttons.
     */
    Paint backdropPaint = new Paint();
    Paint strokePaint = new Paint();
    /**
     * Class variables
     */
    Rect ok, cancle;
    /**
     * Last touch position, truncated to whole pixels and overwritten on every down and up event.
     */
    int touchX = 0;
    int touchY = 0;
    /**
     * Set on ACTION_DOWN inside a button and cleared on ACTION_UP; because of the else-if, at most
     * one is raised per press.
     */
    boolean isOkBtnPressed = false;
    boolean isCancleBtnPressed = false;

    /**
     * Method Used for Drawing Quite(Ok and Cancel) button.
     *
     */
    public void drawexitbutton(Canvas canvas) {
        backdropPaint.setColor(ApplicationView.ctx.getResources().getColor(R.color.strokeColor));
        // Alpha 220 of 255 leaves the backdrop mostly opaque, so the screen beneath shows only
        // faintly.
        backdropPaint.setAlpha(220);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);
        strokePaint.setColor(ApplicationView.ctx.getResources().getColor(R.color.paincolor));
        strokePaint.setColor(Color.BLUE);
        canvas.drawRect(new RectF(0, 0, (int) ApplicationView.displayW, (int) ApplicationView.displayH), backdropPaint);

        /**
         * Draw Ok image Button
         */
        float buttonLeft = ApplicationView.displayW * .5f -
                LoadImage.menubar.getWidth() * .5f;

        // buttonLeft centres the bitmap: with displayW 720 and a 300 px wide bitmap it is 360 -
        // 150 = 210, so the button spans x 210 to 510; its top sits at 35% of the height, 448 on a
        // 1280 px display.
        if (!isOkBtnPressed) {
            canvas.drawBitmap(LoadImage.menubar, new Rect(0, 0,
                            LoadImage.menubar.getWidth(), LoadImage.menubar.getHeight()),
                    new Rect((int) (buttonLeft), (int) (ApplicationView.displayH * .35),
                            (int) (LoadImage.menubar.getWidth() + buttonLeft),
                            (int) ((ApplicationView.displayH * .35) + LoadImage.menubar.getHeight())), null);
        } else {

            canvas.drawBitmap(LoadImage.menubar1, new Rect(0, 0,
                            LoadImage.menubar.getWidth(), LoadImage.menubar.getHeight()),
                    new Rect((int) (buttonLeft), (int) (ApplicationView.displayH * .35),
                            (int) (LoadImage.menubar.getWidth() + buttonLeft),
                            (int) ((ApplicationView.displayH * .35) + LoadImage.menubar.getHeight())), null);
        }

        // The cancle button's top is at 50% of the height (640 of 1280), so the two buttons stay
        // apart only while the bitmap is shorter than 15% of the display height (192 px there).
        if (!isCancleBtnPressed) {
            canvas.drawBitmap(LoadImage.menubar, new Rect(0, 0,
                            LoadImage.menubar.getWidth(), LoadImage.menubar.getHeight()),
                    new Rect((int) (buttonLeft), (int) (ApplicationView.displayH * .5),
                            (int) (buttonLeft + LoadImage.menubar.getWidth()),
                            (int) ((ApplicationView.displayH * .5) + LoadImage.menubar.getHeight())), null);
        } else {

            canvas.drawBitmap(LoadImage.menubar1, new Rect(0, 0,
                            LoadImage.menubar.getWidth(), LoadImage.menubar.getHeight()),
                    new Rect((int) (buttonLeft), (int) (ApplicationView.displayH * .5),
                            (int) (buttonLeft + LoadImage.menubar.getWidth()),
                            (int) ((ApplicationView.displayH * .5) + LoadImage.menubar.getHeight())), null);
        }
        // Labels are drawn after the bitmaps so they land on top of them.
        quiteTextDraw(canvas);
    }

    /**
     * Write the Text(Ok and Cancel) on Ok or cancel button.
     *
     */
    public void quiteTextDraw(Canvas canvas) {
        // Text size is changed partway through this method, so the order of the setTextSize calls
        // and draws matters.
        outlineTextPaint.setAntiAlias(true);
        outlineTextPaint.setSubpixelText(true);
        outlineTextPaint.setStyle(Paint.Style.STROKE);
        outlineTextPaint.setStrokeWidth(3f);
        outlineTextPaint.setColor(ApplicationView.ctx.getResources().getColor(R.color.strokeColor));
        whiteTextPaint.setAntiAlias(true);
        whiteTextPaint.setSubpixelText(true);
        whiteTextPaint.setTypeface(AppActivity.font);
        outlineTextPaint.setTypeface(AppActivity.font);
        whiteTextPaint.setColor(ApplicationView.ctx.getResources().getColor(R.color.white));

        // Each string is centred by subtracting half of its measured width.
        float centerX = ApplicationView.displayW * .5f;

        // Strings longer than 18 characters are drawn at displayH / 32, others at displayH / 22.
        if (ApplicationView.ctx.getString(R.string.wanttoquite).length() > 18) {
            // On a 1280 px display the long prompt is drawn at 40 px instead of about 58 px.
            outlineTextPaint.setTextSize(ApplicationView.displayH / 32f);
            whiteTextPaint.setTextSize(ApplicationView.displayH / 32f);
        } else {
            outlineTextPaint.setTextSize(ApplicationView.displayH / 22f);
            whiteTextPaint.setTextSize(ApplicationView.displayH / 22f);
        }
        // The outline pass is drawn first and the white pass over the same spot; x is the centre
        // minus half the measured width, so a 300 px wide string at centerX 360 starts at 210,
        // with its baseline at 25% of the height.
        canvas.drawText(ApplicationView.ctx.getString(R.string.wanttoquite), (float) (centerX - outlineTextPaint.measureText(ApplicationView.ctx.getString(R.string.wanttoquite)) * .5), (float) (ApplicationView.displayH * .25), outlineTextPaint);
        canvas.drawText(ApplicationView.ctx.getString(R.string.wanttoquite), (float) (centerX - whiteTextPaint.measureText(ApplicationView.ctx.getString(R.string.wanttoquite)) * .5), (float) (ApplicationView.displayH * .25), whiteTextPaint);

        // Resets the size because the prompt branch may have left it at displayH / 32.
        whiteTextPaint.setTextSize(ApplicationView.displayH / 22f);
        outlineTextPaint.setTextSize(ApplicationView.displayH / 22f);
        // Label baselines at 42.5% and 57.5% sit 7.5% of the display height below the tops of
        // their buttons.
        canvas.drawText(ApplicationView.ctx.getString(R.string.ok), (float) (centerX - outlineTextPaint.measureText(ApplicationView.ctx.getString(R.string.ok)) * .5), (float) (ApplicationView.displayH * .425), outlineTextPaint);
        canvas.drawText(ApplicationView.ctx.getString(R.string.ok), (float) (centerX - whiteTextPaint.measureText(ApplicationView.ctx.getString(R.string.ok)) * .5), (float) (ApplicationView.displayH * .425), whiteTextPaint);

        canvas.drawText(ApplicationView.ctx.getString(R.string.cancle), (float) (centerX - outlineTextPaint.measureText(ApplicationView.ctx.getString(R.string.cancle)) * .5), (float) (ApplicationView.displayH * .575), outlineTextPaint);
        canvas.drawText(ApplicationView.ctx.getString(R.string.cancle), (float) (centerX - whiteTextPaint.measureText(ApplicationView.ctx.getString(R.string.cancle)) * .5), (float) (ApplicationView.displayH * .575), whiteTextPaint);
    }

    /**
     * Method Used for Touch event on Ok or Cancel button.
     *
     */
    public boolean exitTouch(MotionEvent event) {

        // Same formula as in drawexitbutton, so the hit areas match the drawn buttons.
        float buttonLeft = ApplicationView.displayW * .5f -
                LoadImage.menubar.getWidth() * .5f;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            //Ok Button
            ok = new Rect((int) buttonLeft, (int) (ApplicationView.displayH * .35), (int) (LoadImage.menubar.getWidth() + buttonLeft), (int) ((ApplicationView.displayH * .35) + LoadImage.menubar.getHeight()));
            // The rectangles are rebuilt on every press, so they follow the current display size
            // and bitmap.
            cancle = new Rect((int) buttonLeft, (int) (ApplicationView.displayH * .5), (int) (buttonLeft + LoadImage.menubar.getWidth()), (int) ((ApplicationView.displayH * .5) + LoadImage.menubar.getHeight()));

            if (ok.contains(touchX, touchY)) {
                isOkBtnPressed = true;
            } else if (cancle.contains(touchX, touchY)) {
                isCancleBtnPressed = true;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            // The pressed image reverts whichever way the finger lifts, even outside the button.
            if (isOkBtnPressed) {
                isOkBtnPressed = false;
            } else if (isCancleBtnPressed) {
                isCancleBtnPressed = false;
            }
            // The action depends only on where the finger lifts: pressing on ok and releasing on
            // cancle runs the cancel branch.
            if (ok.contains(touchX, touchY)) {
                ApplicationView.isexitpage = false;
                ((AppActivity) ApplicationView.ctx).exit();
            } else if (cancle.contains(touchX, touchY)) {
                // Cancelling hides this overlay, shows the home page and increments
                // AppActivity.count.
                ApplicationView.isexitpage = false;
                ApplicationView.ishomepage = true;
                AppActivity.count++;
            }
        }
        // Every event is consumed, including moves and touches outside both buttons.
        return true;
    }
}
