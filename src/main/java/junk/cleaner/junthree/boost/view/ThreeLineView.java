/*
 * Draws a vertical line with a 2 dp dot at each end, all on the view's horizontal centre.
 * setPercent spreads the ends symmetrically from the centre. At 0 they sit on the centre, and at 1
 * they stop 2 dp from the top and bottom, so the dots touch the edges. onSizeChanged resets
 * everything to the collapsed centre, so a resize drops the current percent until setPercent is
 * called again.
 */
package junk.cleaner.junthree.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;

import unnamed.DensityUtils;

public class ThreeLineView extends View {

    private float viewWidth;
    private float viewHeight;
    private Paint linePaint;
    private Paint dotPaint;
    private float startX;
    private float endX;
    private float startY;
    private float endY;
    private float dot2Y;
    private float dot1Y;
    private float dot1X;
    private float dot2X;

    private float percent;

    public ThreeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.l1));
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(1));
        dotPaint = new Paint();
        dotPaint.setStrokeWidth(DensityUtils.dpToPx(7));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(context.getResources().getColor(R.color.l1));
    }

    public float getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line ends coincide with the dot centres, so the dots cap the line.
        canvas.drawLine(startX, startY, endX, endY, linePaint);
        canvas.drawCircle(dot1X, dot1Y, DensityUtils.dpToPx(2), dotPaint);
        canvas.drawCircle(dot2X, dot2Y, DensityUtils.dpToPx(2), dotPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        dot1X = viewWidth / 2f;
        dot2X = viewWidth / 2f;
        startX = viewWidth / 2f;
        endX = viewWidth / 2f;
        startY = viewHeight / 2f;
        endY = viewHeight / 2f;
        dot1Y = viewHeight / 2f;
        dot2Y = viewHeight / 2f;
    }

    public void setPercent(float percent) {
        this.percent = percent;
        // Half-extent is (viewHeight / 2 - 2 dp) * percent; for example, a height of 100 dp and
        // percent 0.5 give 24 dp, placing the ends at 26 and 74 dp.
        dot1Y = viewHeight / 2f - (viewHeight / 2f - DensityUtils.dpToPx(2)) * percent;
        dot2Y = viewHeight / 2f + (viewHeight / 2f - DensityUtils.dpToPx(2)) * percent;
        startY = viewHeight / 2f - (viewHeight / 2f - DensityUtils.dpToPx(2)) * percent;
        endY = viewHeight / 2f + (viewHeight / 2f - DensityUtils.dpToPx(2)) * percent;

        invalidate();
    }
}
