/*
 * Fills a band whose left and right edges both lean at slopeAngle degrees, sized from the width
 * and height captured in onSizeChanged.
 */
package junk.cleaner.junthree.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;

public class BackGround_Bottom_View extends View {

    private Paint paint;
    private Path path;

    private float width;
    private float height;

    private float slopeAngle = 44;


    public BackGround_Bottom_View(Context context, AttributeSet attr) {
        super(context, attr);
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.ks));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // x is the horizontal run of a side edge over the full height. With height 100 and 44
        // degrees, x = 100 / tan 44° ≈ 103.6, so the top edge spans 0 to width - x and the bottom
        // edge spans x to width.
        float x = (float) (height / Math.tan(Math.toRadians(slopeAngle)));
        path.moveTo(0, 0);
        path.lineTo(x, height);
        path.lineTo(width, height);
        path.lineTo(width - x, 0);
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }
}
