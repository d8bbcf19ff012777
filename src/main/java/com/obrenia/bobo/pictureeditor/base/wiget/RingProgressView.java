/*
 * Draws a progress ring as an arc that starts at the top (-90 degrees) and sweeps clockwise by the
 * share currentProgress / maxProgress of a full turn. Each setter calls invalidate so that the
 * ring redraws.
 */
package com.obrenia.bobo.pictureeditor.base.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a ring whose arc is currentProgress out of maxProgress.
 */
public class RingProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentProgress = 0;
    private int maxProgress = 100;

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(0xFFF44336);
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 4 px inset is half the 8 px stroke width, which keeps the stroke from being clipped
        // at the view edge.
        RectF ring = new RectF(4, 4, getWidth() - 4, getHeight() - 4);
        // Float maths keeps fractions: for example, 30 of 120 sweeps 360 * 30 / 120 = 90 degrees.
        // maxProgress must be above 0.
        canvas.drawArc(ring, -90, 360f * currentProgress / maxProgress, false, paint);
    }
}
