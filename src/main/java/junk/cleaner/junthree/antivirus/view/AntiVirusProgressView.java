/*
 * Draws a 250-degree gauge that starts at 145 degrees: a white arc for the progress and, after it,
 * a track arc in the kx colour for the rest. setSweep takes a fraction and scales it to degrees,
 * then asks for a redraw. onSizeChanged must run before the first onDraw, because it builds the
 * arcBounds that both draws use.
 */
package junk.cleaner.junthree.antivirus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;

import unnamed.DensityUtils;

public class AntiVirusProgressView extends View {
    private RectF arcBounds;
    private int measuredWidth;
    private int measuredHeight;
    private Paint progressPaint;
    private Paint trackPaint;
    /**
     * Progress in degrees, from 0 up to maxSweep; it is set only through setSweep.
     */
    private float sweep = 0;
    private int strokeWidth = 6;
    private int maxSweep = 250;

    public AntiVirusProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressPaint = new Paint();
        progressPaint.setStrokeWidth(DensityUtils.dpToPx(strokeWidth));
        progressPaint.setColor(Color.WHITE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);

        trackPaint = new Paint();
        trackPaint.setStrokeWidth(DensityUtils.dpToPx(strokeWidth));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(context.getResources().getColor(R.color.kx));
        trackPaint.setAntiAlias(true);

    }

    public float getSweep() {
        return sweep;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // No progress arc is drawn while nothing has been set, so at zero the track alone fills
        // the full 250 degrees.
        if (sweep != 0) {
            canvas.drawArc(arcBounds, 145f, sweep, false, progressPaint);
        }
        // The track begins where the progress ends; for example, sweep 100 draws progress from 145
        // to 245 and the track from 245 for 150 degrees, ending at 395, which is 35 degrees.
        canvas.drawArc(arcBounds, 145 + sweep, (maxSweep - sweep), false, trackPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // The oval is inset by half the stroke, dpToPx(6 / 2) = dpToPx(3) with integer division,
        // so the stroked edge stays inside the view.
        arcBounds = new RectF(DensityUtils.dpToPx(strokeWidth / 2), DensityUtils.dpToPx(strokeWidth / 2), measuredWidth - DensityUtils.dpToPx(strokeWidth / 2), measuredHeight - DensityUtils.dpToPx(strokeWidth / 2));

        arcBounds = new RectF(DensityUtils.dpToPx(strokeWidth / 2), DensityUtils.dpToPx(strokeWidth / 2), measuredWidth - DensityUtils.dpToPx(strokeWidth / 2), measuredHeight - DensityUtils.dpToPx(strokeWidth / 2));
    }

    /**
     * percent is a fraction of the whole gauge; 0.5 gives 250 * 0.5 = 125 degrees of progress.
     */
    public void setSweep(float percent) {
        this.sweep = maxSweep * percent;
        invalidate();
    }

}
