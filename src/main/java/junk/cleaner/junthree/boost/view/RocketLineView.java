/*
 * Draws an asset bitmap stretched to 134.5 x 247.5 dp and skewed vertically by skewY about the
 * view centre. setSkewY stores the factor and redraws. The bitmap is reloaded on every size change
 * through the application instance, and onDraw needs it loaded.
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
import unnamed.DensityUtils;

public class RocketLineView extends View {

    private float viewWidth;
    private float viewHeight;
    private Bitmap bitmap;

    private Matrix matrix;
    private Paint paint;
    private float skewY;

    public RocketLineView(Context context, AttributeSet attrs) {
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
        // The matrix is rebuilt each frame from identity, so scale and skew are set afresh rather
        // than compounded.
        matrix.reset();
        float scaleX = DensityUtils.dpToPx(134.5f) / bitmap.getWidth();
        float scaleY = DensityUtils.dpToPx(247.5f) / bitmap.getHeight();
        matrix.postScale(scaleX, scaleY);
        // The pivot is the view centre rather than the scaled bitmap's centre, so the skew also
        // shifts the bitmap vertically by skewY times the gap between the two centres.
        matrix.postSkew(0, skewY, viewWidth / 2, viewHeight / 2);
        canvas.drawBitmap(bitmap, matrix, paint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        bitmap = BitmapLoader.loadAssetBitmap(MyApplication.getInstance(), "aaa/ccdds.jpg");
    }

    public void setSkewY(float skewY) {
        this.skewY = skewY;
        invalidate();
    }
}
