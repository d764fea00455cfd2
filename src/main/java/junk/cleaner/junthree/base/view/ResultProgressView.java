package junk.cleaner.junthree.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;

import unnamed.DensityUtils;

/**
 * A ring gauge: a faint full circle with an arc from 12 o'clock sweeping clockwise by sweepAngle
 * degrees (0 to 360).
 */
public class ResultProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float sweepAngle;

    public ResultProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = DensityUtils.dpToPx(4);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(context.getResources().getColor(R.color.gs));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(context.getResources().getColor(R.color.gs));
        trackPaint.setAlpha(50);
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = arcPaint.getStrokeWidth() / 2;
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        canvas.drawArc(arcRect, -90, sweepAngle, false, arcPaint);
    }
}
