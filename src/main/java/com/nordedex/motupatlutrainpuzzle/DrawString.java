/*
 * Draws the text "Level:" followed by the current level number, centred near the top of the screen
 * with an outlined look. Both paints are set up again on every call with the app font,
 * anti-aliasing and a size of one twenty-fourth of the display height.
 */
package com.nordedex.motupatlutrainpuzzle;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DrawString {
    Paint levelPaint = new Paint();
    Paint whiteLevelPaint = new Paint();

    public DrawString() {

    }

    public void drawlevelandmovetext(Canvas canvas) {
        levelPaint.setTypeface(AppActivity.font);
        whiteLevelPaint.setTypeface(AppActivity.font);
        levelPaint.setAntiAlias(true);
        levelPaint.setSubpixelText(true);
        levelPaint.setColor(ApplicationView.ctx.getResources().getColor(R.color.strokeColor));
        levelPaint.setStyle(Paint.Style.STROKE);
        levelPaint.setStrokeWidth(2);

        levelPaint.setTextSize((ApplicationView.displayH / 24f));
        whiteLevelPaint.setTextSize((ApplicationView.displayH / 24f));
        whiteLevelPaint.setAntiAlias(true);
        whiteLevelPaint.setSubpixelText(true);
        whiteLevelPaint.setColor(ApplicationView.ctx.getResources().getColor(R.color.white));

        // The stroke pass in strokeColor is drawn first and the white fill second at the same
        // spot, so the fill covers the inner half of the stroke and leaves a coloured rim. x comes
        // from levelPaint's width, which matches the fill because both paints share font and size.
        canvas.drawText(ApplicationView.ctx.getString(R.string.Level) + ":" + ApplicationView.levelno
                , (int) ((ApplicationView.displayW) * .5 - (levelPaint.measureText(ApplicationView.ctx.getString(R.string.Level) + ":" + ApplicationView.levelno) * .5))
                , (float) (ApplicationView.displayH * .08), levelPaint);
        canvas.drawText(ApplicationView.ctx.getString(R.string.Level) + ":" + ApplicationView.levelno
                , (int) ((ApplicationView.displayW) * .5 - (levelPaint.measureText(ApplicationView.ctx.getString(R.string.Level) + ":" + ApplicationView.levelno) * .5))
                , (float) (ApplicationView.displayH * .08), whiteLevelPaint);


    }

}
