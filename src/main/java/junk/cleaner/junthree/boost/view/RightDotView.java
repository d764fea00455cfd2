/*
 * Draws an asset bitmap moved down by 30% of the view height and skewed vertically about the view
 * centre by skewY. setSkewY stores the factor and redraws. The bitmap is reloaded on every size
 * change through the application instance, and onDraw relies on that load having happened.
 */
package junk.cleaner.junthree.boost.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.base.MyApplication;

import unnamed.BitmapLoader;

public class RightDotView extends View {
    private float viewWidth;
    private float viewHeight;
    private Bitmap bitmap;

    private Matrix matrix;
    private Paint paint;
    private float skewY;

    public RightDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    public float getSkewY() {
        return skewY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilding from identity on each draw stops translate and skew from piling up across
        // frames.
        matrix.reset();
        matrix.postTranslate(0, viewHeight * .3f);
        // Each point's y gains skewY times its horizontal distance from the centre; for example,
        // skewY 0.1 moves a point 50 px right of centre down by 5 px and one 50 px left of centre
        // up by 5 px.
        matrix.postSkew(0,skewY,viewWidth/2,viewHeight/2);
        canvas.drawBitmap(bitmap, matrix, paint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        bitmap = BitmapLoader.loadAssetBitmap(MyApplication.getInstance(), "aaa/bbc2.exe");
    }

    public void setSkewY(float skewY) {
        this.skewY = skewY;
        invalidate();
    }
}
