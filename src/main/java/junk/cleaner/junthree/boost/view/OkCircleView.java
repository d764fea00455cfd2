/*
 * Draws a check mark inside a circle outline, both stroked 2 dp wide in the same color and scaled
 * to the measured size.
 */
package junk.cleaner.junthree.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;

import unnamed.DensityUtils;

public class OkCircleView extends View {

    private float width;
    private float height;

    private Paint checkPaint;
    private Paint circlePaint;

    private Path checkPath;
    private float strokeWidth = DensityUtils.dpToPx(2f);
    private float circleStrokeWidth = DensityUtils.dpToPx(2f);

    public OkCircleView(Context context, AttributeSet attr) {
        super(context, attr);
        checkPath = new Path();
        checkPaint = new Paint();
        checkPaint.setAntiAlias(true);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeWidth(strokeWidth);
        checkPaint.setColor(context.getResources().getColor(R.color.lj));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(circleStrokeWidth);
        circlePaint.setColor(context.getResources().getColor(R.color.lj));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(checkPath, checkPaint);
        // The radius is width/2 minus the stroke width, so the ring, whose stroke spreads 1 dp to
        // either side of the radius, stays 1 dp inside the view's width. The radius follows width
        // only.
        canvas.drawCircle(width / 2, height / 2, (width / 2 - circleStrokeWidth), circlePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // The check points are fractions of a 5.75-unit grid. In a 115 px square one unit is 20
        // px, giving (37.4, 59.2), (52.2, 77.5) and (85.4, 40).
        checkPath.moveTo(1.87f * width / 5.75f, 2.96f * height / 5.75f);
        checkPath.lineTo(2.61f * width / 5.75f, 3.877f * height / 5.75f);
        checkPath.lineTo(4.27f * width / 5.75f, 2.0f * height / 5.75f);
    }
}
