/*
 * Fills the view's area below a curved edge that runs between leftPoint and rightPoint, with
 * curvePoint as the quadratic control point. The setters only move these three points and
 * invalidate; onDraw rebuilds the closed path from them. setPercent lifts the edge from the bottom
 * until it sits baseHeightDp below the top, then flattens the bulge. setPercent2 sets all three
 * points to one absolute height, so the edge becomes a straight line. Both setters rely on
 * onSizeChanged having run, and it initialises the points once.
 */
package junk.cleaner.junthree.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;

import unnamed.DensityUtils;

public class ResultBackGroundView extends View {

    private float viewWidth;
    private float viewHeight;
    private boolean needInit = true;

    /**
     * At percent 100 the edge sits this many dp below the top; it is also the lower end of
     * setPercent2's range.
     */
    private float baseHeightDp = 202.5f;

    private Path wavePath = new Path();
    private Paint wavePaint = new Paint();
    private Point curvePoint;
    private Point leftPoint;
    private Point rightPoint;
    private int percent;
    private float percent2;
    /**
     * How far the edge rises from the bottom between percent 0 and 100.
     */
    private float maxOffset;

    public ResultBackGroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint = new Paint();
        curvePoint = new Point();
        leftPoint = new Point();
        rightPoint = new Point();
        wavePaint.setColor(context.getResources().getColor(R.color.hk));
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
    }

    public float getPercent() {
        return percent;
    }

    public float getPercent2() {
        return percent2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt on every draw because the setters change only the points.
        wavePath.reset();
        wavePath.moveTo(0, viewHeight);
        wavePath.lineTo(viewWidth, viewHeight);
        // Goes from bottom right up to the right end of the edge, curves across to the left end,
        // then drops back to the bottom left.
        wavePath.lineTo(rightPoint.x, rightPoint.y);
        wavePath.quadTo(curvePoint.x, curvePoint.y, leftPoint.x, leftPoint.y);
        wavePath.lineTo(0, viewHeight);

        canvas.drawPath(wavePath, wavePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (needInit) {
            needInit = false;
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            maxOffset = viewHeight - DensityUtils.dpToPx(baseHeightDp);
            curvePoint.x = (int) (viewWidth / 2);
            leftPoint.x = 0;
            rightPoint.x = (int) viewWidth;
            // With the control point 100 dp below the bottom, the curve dips out of view, so
            // nothing is filled until a setter moves the points.
            curvePoint.y = (int) (viewHeight + DensityUtils.dpToPx(100));
            leftPoint.y = (int) (viewHeight);
            rightPoint.y = (int) (viewHeight);
            wavePath.reset();
            wavePath.moveTo(0, viewHeight);
            wavePath.lineTo(viewWidth, viewHeight);
            wavePath.lineTo(rightPoint.x, rightPoint.y);
            wavePath.quadTo(curvePoint.x, curvePoint.y, leftPoint.x, leftPoint.y);
            wavePath.lineTo(0, viewHeight);
        }
    }

    public void setPercent(int percent) {
        this.percent = percent;

        if (percent <= 100) {
            leftPoint.x = 0;
            // For example, percent 50 puts both ends maxOffset / 2 above the bottom.
            leftPoint.y = (int) (viewHeight - maxOffset * this.percent / 100f);
            rightPoint.x = (int) viewWidth;
            rightPoint.y = (int) (viewHeight - maxOffset * this.percent / 100f);
            curvePoint.x = (int) (viewWidth / 2);
            // The control point moves from 100 dp above the bottom at 0 to 30 dp above the edge at
            // 100. A quadratic peaks at half its control offset, so the bulge shrinks from 50 dp
            // to 15 dp.
            curvePoint.y = (int) (viewHeight - DensityUtils.dpToPx(100) - (maxOffset - DensityUtils.dpToPx(100) + DensityUtils.dpToPx(30)) * this.percent / 100f);
        } else {
            leftPoint.x = 0;
            leftPoint.y = (int) (viewHeight - maxOffset);
            rightPoint.x = (int) viewWidth;
            rightPoint.y = (int) (viewHeight - maxOffset);
            curvePoint.x = (int) (viewWidth / 2);
            // The control point starts 30 dp above the edge at 100 and reaches the edge at 130,
            // where the line is flat. For example, 115 gives 15 dp. Past 130 the control point
            // goes below the edge, so the curve dips.
            curvePoint.y = (int) (viewHeight - maxOffset - DensityUtils.dpToPx(30) * (30 - (this.percent - 100)) / 30f);
        }
        invalidate();
    }

    public void setPercent2(float percent2) {
        this.percent2 = percent2;
        leftPoint.x = 0;
        // All three points share this y, so the edge is straight; percent2 0 puts it 48 dp from
        // the top and 1 puts it 202.5 dp from the top.
        leftPoint.y = (int) (DensityUtils.dpToPx(baseHeightDp - 48) * this.percent2 + DensityUtils.dpToPx(48));
        rightPoint.x = (int) viewWidth;
        rightPoint.y = (int) (DensityUtils.dpToPx(baseHeightDp - 48) * this.percent2 + DensityUtils.dpToPx(48));
        curvePoint.x = (int) (viewWidth / 2);
        curvePoint.y = (int) (DensityUtils.dpToPx(baseHeightDp - 48) * this.percent2 + DensityUtils.dpToPx(48));
        invalidate();
    }
}
