/*
 * Fills a slanted parallelogram in innerColor whose corner offsets come mostly from the width.
 * With k = 2/3 of the width, opposite corners are (k, 0) with (width - k, height) and (0, 2k/9)
 * with (width, height - 2k/9). Each pair is symmetric about the view centre. The size is re-read
 * on every size change, and setInnerColor triggers a redraw.
 */
package junk.cleaner.junthree.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class RhambusView extends View {

    private float viewWidth;
    private float viewHeight;
    private Paint paint = new Paint();

    private Path path;
    private int innerColor;


    public RhambusView(Context context, AttributeSet attrs) {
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
        paint.setColor(innerColor);
        path.reset();
        path.moveTo(viewWidth / 3f * 2, 0);
        // For example, a width of 90 gives k = 60 and a side offset of 60 / 9 * 2 ≈ 13.3, so the
        // corners are (60, 0), (0, 13.3), (30, h) and (90, h - 13.3).
        path.lineTo(0, viewWidth / 3f * 2 / 9 * 2);
        path.lineTo(viewWidth - viewWidth / 3f * 2, viewHeight);
        path.lineTo(viewWidth, viewHeight - viewWidth / 3f * 2 / 9 * 2);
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
