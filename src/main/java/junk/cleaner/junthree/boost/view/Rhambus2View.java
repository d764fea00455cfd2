/*
 * Fills a four-sided shape in innerColor. Its left side spans from the top to 5/6 of the height,
 * and its right side spans from 1/6 of the height to the bottom, forming a band that slants down
 * to the right. The size is re-read on every size change, and setInnerColor triggers a redraw.
 */
package junk.cleaner.junthree.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class Rhambus2View extends View {

    private float viewWidth;
    private float viewHeight;
    private Paint paint = new Paint();

    private Path path;
    private int innerColor;


    public Rhambus2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    public int getInnerColor() {
        return innerColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is applied at draw time, so setInnerColor only needs to store it and
        // invalidate.
        paint.setColor(innerColor);
        path.reset();
        path.moveTo(0, 0);
        // For example, a height of 60 gives a left side from 0 to 50 and a right side from 10 to
        // 60.
        path.lineTo(0, viewHeight / 6f * 5);
        path.lineTo(viewWidth, viewHeight);
        path.lineTo(viewWidth, viewHeight - viewHeight / 6f * 5);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setInnerColor(int innerColor) {
        this.innerColor = innerColor;
        invalidate();
    }
}
