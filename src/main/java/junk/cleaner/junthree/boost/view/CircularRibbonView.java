/*
 * Draws one thick stroked arc flattened into an ellipse, placed by startAngle and lengthened by
 * sweepAngle. The angle and stroke setters repaint at once, while padding and size changes rebuild
 * the arc's bounds.
 */
package junk.cleaner.junthree.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;

import unnamed.DensityUtils;

public class CircularRibbonView extends View {

    private float width;
    private float height;
    private RectF bounds;
    private Paint paint;

    private float startAngle;
    private float sweepAngle;
    private float paddingWidth;

    private float strokeWidth;


    public CircularRibbonView(Context context, AttributeSet attr) {
        super(context, attr);
        // Stroke width, sweep and padding hold dp values, and the width and padding pass through
        // DensityUtils.dpToPx where they reach the paint or the bounds.
        strokeWidth = 35;
        sweepAngle = 30;
        paddingWidth = 70;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtils.dpToPx(strokeWidth));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(context.getResources().getColor(R.color.kv));
    }

    public float getPaddingWidth() {
        return paddingWidth;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The vertical scale is about the origin, so the whole arc is squashed toward the top. A
        // point 200 px down is drawn at 76 px.
        canvas.scale(1,0.38f);
        canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The bounds are inset by paddingWidth on every side. With 70 dp padding, the stroke's
        // center line runs 70 dp in, and the 35 dp stroke spreads 17.5 dp to either side of it.
        bounds = new RectF(
                DensityUtils.dpToPx(paddingWidth), DensityUtils.dpToPx(paddingWidth),
                width - DensityUtils.dpToPx(paddingWidth),
                height - DensityUtils.dpToPx(paddingWidth));
    }

    /**
     * Rebuilds the bounds from the stored width and height without invalidating, so new padding
     * shows at the next redraw.
     */
    public void setPaddingWidth(float paddingWidth) {
        this.paddingWidth = paddingWidth;
        bounds = new RectF(
                DensityUtils.dpToPx(paddingWidth), DensityUtils.dpToPx(paddingWidth),
                width - DensityUtils.dpToPx(paddingWidth),
                height - DensityUtils.dpToPx(paddingWidth));
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(DensityUtils.dpToPx(strokeWidth));
        invalidate();
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }
}
