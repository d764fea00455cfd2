/*
 * Draws an asset bitmap through a matrix and hides part of it from the top down to nowPercent
 * times the height. nowPercent 0 shows all of it and 1 hides all of it. onSizeChanged loads the
 * bitmap and sets an initial size of about 111 x 244 dp. setScalePercent and setScalePercent2 each
 * rebuild the matrix for a squash phase and then a stretch phase, with matching sizes where the
 * two phases meet. onDraw relies on onSizeChanged having loaded the bitmap.
 */
package junk.cleaner.junthree.boost.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.base.MyApplication;

import unnamed.BitmapLoader;
import unnamed.DensityUtils;

public class RocketAppearView extends View {

    private float viewWidth;
    private float viewHeight;
    private Bitmap bitmap;

    private Matrix matrix;
    private Paint paint;
    private float nowPercent;
    private float clipHeight;
    private Path path;
    private float bitmapWidth;
    private float bitmapHeight;
    private float scaleX;
    private float scaleY;
    private float scalePercent;
    private float scalePercent2;

    public RocketAppearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        path = new Path();
    }

    public float getNowPercent() {
        return nowPercent;
    }

    public float getScalePercent2() {
        return scalePercent2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every call clips away the band from the top to clipHeight.
        clipHeight = nowPercent * viewHeight;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(0, clipHeight);
        path.lineTo(viewWidth, clipHeight);
        path.lineTo(viewWidth, 0);
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        bitmap = BitmapLoader.loadAssetBitmap(MyApplication.getInstance(), "aaa/cccxx.shadowsocks");
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        scaleX = DensityUtils.dpToPx(111) / bitmapWidth;
        scaleY = DensityUtils.dpToPx(244) / bitmapHeight;
        matrix.postScale(scaleX, scaleY);
        // preTranslate acts before the scale, so the 10 dp shift is in bitmap pixels and ends up
        // multiplied by the scale on screen.
        matrix.preTranslate(DensityUtils.dpToPx(10), DensityUtils.dpToPx(10));
    }

    public void setNowPercent(float nowPercent) {
        this.nowPercent = nowPercent;
        invalidate();
    }

    public void setScalePercent(float scalePercent) {
        this.scalePercent = scalePercent;
        matrix.reset();
        // As scalePercent runs from 0 to 1, width grows from 111 to 131 dp and height shrinks from
        // 244 to 224 dp. The shift moves from (10, 10) dp to (0, 30) dp, both applied before
        // scaling.
        matrix.postScale((DensityUtils.dpToPx(111) + DensityUtils.dpToPx(20) * scalePercent) / bitmapWidth, (DensityUtils.dpToPx(244) - DensityUtils.dpToPx(20) * scalePercent) / bitmapHeight);
        matrix.preTranslate(DensityUtils.dpToPx(10)-DensityUtils.dpToPx(20)*scalePercent/2, DensityUtils.dpToPx(10)+DensityUtils.dpToPx(20) * scalePercent);
        invalidate();
    }


    public void setScalePercent2(float scalePercent2) {
        this.scalePercent2 = scalePercent2;
        matrix.reset();
        // Runs from the stretched size back the other way; the sizes use the scalePercent2
        // argument.
        matrix.postScale((DensityUtils.dpToPx(111+20) - DensityUtils.dpToPx(20*2) * scalePercent2) / bitmapWidth, (DensityUtils.dpToPx(244-20) + DensityUtils.dpToPx(20*2) * scalePercent2) / bitmapHeight);
        // At 0 this equals setScalePercent at 1: 131 x 224 dp with a (0, 30) dp shift. At 0.5 it
        // gives 111 x 244 dp with (10, 20); at 1 it gives 91 x 264 dp with (20, 10).
        matrix.preTranslate(DensityUtils.dpToPx(20*2)*scalePercent2/2,DensityUtils.dpToPx(10+20)-DensityUtils.dpToPx(20*2)*scalePercent2 / 2);
        invalidate();
    }
}
