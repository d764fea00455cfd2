/*
 * Draws a bitmap loaded from an application asset, shifted in from the top-left and sheared
 * vertically around the view's center by skewY. setSkewY updates skewY and triggers a redraw.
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

public class DotView extends View {

    private float width;
    private float height;
    private float skewY;

    private Matrix matrix;
    private Paint paint;
    private Bitmap bitmap;

    public DotView(Context context, AttributeSet attrs) {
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
        // The matrix is reset on each draw, then translated by 10% of the width and height, then
        // skewed. With skewY 0.1, a pixel 50 px right of center moves 5 px down.
        matrix.reset();
        matrix.postTranslate(width * 0.1f, height * 0.1f);
        matrix.postSkew(0, skewY, width / 2f, height / 2f);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The bitmap is loaded again on every size change, so onDraw has one only after layout.
        bitmap = BitmapLoader.loadAssetBitmap(MyApplication.getInstance(),"aaa/bbc2.exe");
    }

    public void setSkewY(float skewY) {
        this.skewY = skewY;
        invalidate();
    }
}
