/*
 * Draws a filled rectangle inset 50 dp on every side, with the canvas sheared vertically by skewY.
 * setSkewY stores the factor and requests a redraw.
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

public class BackGround_Left_View extends View {

    private Paint paint;
    private float skewY;
    private float width;
    private float height;
    private RectF bounds;


    public BackGround_Left_View(Context context, AttributeSet attr) {
        super(context, attr);
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.ks));
        paint.setAntiAlias(true);
    }

    public float getSkewY() {
        return skewY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The skew is about the canvas origin, so each point moves down by skewY times its x. With
        // skewY 0.2, a corner at x = 300 drops 60 px while points nearer the left edge drop less.
        canvas.skew(0,skewY);
        canvas.drawRect(bounds, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The bounds exist only after the first size change, so onDraw needs a view that has been
        // laid out.
        bounds = new RectF(DensityUtils.dpToPx(50f),DensityUtils.dpToPx(50f),
                width - DensityUtils.dpToPx(50f),height - DensityUtils.dpToPx(50f));
    }

    public void setSkewY(float skewY) {
        this.skewY = skewY;
        invalidate();
    }
}
