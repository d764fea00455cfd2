/*
 * Draws a bitmap resource with a band cut from its top whose height is nowPercent times the view
 * height. onSizeChanged decodes the bitmap at a reduced sample size and fixes a scale matrix, so
 * it must run before the first onDraw. setNowPercent stores the fraction and invalidates. onDraw
 * then rebuilds the clip path from that fraction on every frame.
 */
package junk.cleaner.junthree.battery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;

import unnamed.DensityUtils;

public class BatteryElectricQuatityView extends View {
    private float viewWidth;
    private float viewHeight;
    private float nowPercent;

    private Bitmap bitmap;
    /**
     * Pixel height of the hidden top band, recomputed in each onDraw from nowPercent and
     * viewHeight.
     */
    private float clipHeight;

    private Matrix matrix = new Matrix();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float scaleX;
    private float scaleY;
    private Path clipPath;


    public BatteryElectricQuatityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        clipPath=new Path();
    }

    /**
     * Returns a power-of-two sample size from the bounds in options. For example, an 800x1200
     * source with a 200x300 request gives halves of 400 and 600. Both exceed the request, so the
     * size becomes 2. Then 400/2 is not above 200, so 2 is returned. A source no larger than the
     * request returns 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // 取2的幂作为采样率，保证缩放后的一半宽高仍大于目标宽高
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    //获取当前进度百分比
    public float getNowPercent() {
        return nowPercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The band runs from the top edge down to clipHeight. With nowPercent 0.3 and a height of
        // 300 it is 90 px.
        clipHeight = nowPercent * viewHeight;
        clipPath.reset();
        clipPath.moveTo(0,0);
        clipPath.lineTo(0,clipHeight);
        clipPath.lineTo(viewWidth,clipHeight);
        clipPath.lineTo(viewWidth,0);

        // DIFFERENCE keeps only the area outside the band. A fraction of 0 leaves the whole bitmap
        // visible, and 1 hides all of it within the view.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);

        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, which calculateInSampleSize needs.
        // The second decode loads the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.hv, options);

        // The sample size is chosen against half the view's width and height.
        options.inSampleSize = calculateInSampleSize(options, getWidth() / 2, getHeight() / 2);

        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hv, options);

        // The matrix stretches the decoded bitmap to DensityUtils.dpToPx(100) by dpToPx(180),
        // whatever sample size was used.
        scaleX = DensityUtils.dpToPx(100) / bitmap.getWidth();
        scaleY = DensityUtils.dpToPx(180) / bitmap.getHeight();
        matrix.setScale(scaleX, scaleY);

    }

    /**
     * Nothing clamps the value, so values above 1 hide the whole bitmap and negative ones hide
     * nothing.
     */
    public void setNowPercent(float nowPercent) {
        this.nowPercent = nowPercent;
        invalidate();
    }
}
