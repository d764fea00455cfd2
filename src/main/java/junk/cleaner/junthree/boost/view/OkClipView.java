/*
 * Animates a progress mark in two phases driven by setNowPercent. Below 100 a ring fades in, with
 * its alpha proportional to the value; from 100 to 300 the ring stays and an image is revealed
 * from the left edge to the right by clipping. onSizeChanged measures the view and scales and
 * centres the image on its first call only. onDraw reads those values, so it relies on a size
 * having been set. Values above 300 draw nothing.
 */
package junk.cleaner.junthree.boost.view;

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

public class OkClipView extends View {
    private float viewWidth;
    private float viewHeight;
    private Bitmap bitmap;
    private Matrix bitmapMatrix;
    private Paint bitmapPaint;
    private Paint ringPaint;
    /**
     * Also subtracted from the ring radius, which keeps the stroke, centred on that radius, inside
     * the view bounds.
     */
    private float strokeWidth = DensityUtils.dpToPx(2);
    private float clipX;
    private Path clipPath;
    /**
     * Lets only the first onSizeChanged capture the size and load the bitmap; later resizes keep
     * the first values.
     */
    private boolean needInit = true;
    private int nowPercent;

    public OkClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bitmapMatrix = new Matrix();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setColor(Color.WHITE);
        clipPath = new Path();

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        // The fade phase changes this paint's alpha, and the reveal phase draws the ring with
        // whatever alpha was last set.
        ringPaint.setColor(context.getResources().getColor(R.color.lj));
    }

    public int getNowPercent() {
        return nowPercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (nowPercent >= 100 && nowPercent <= 300) {
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - strokeWidth, ringPaint);
            canvas.save();
            // Maps 100..300 onto 0..viewWidth; for example, 200 gives (100 / 200) * viewWidth,
            // which is half the width.
            clipX = (nowPercent - 100) / 200f * viewWidth;
            clipPath.reset();
            clipPath.moveTo(clipX, 0);
            clipPath.lineTo(clipX, viewHeight);
            clipPath.lineTo(viewWidth, viewHeight);
            clipPath.lineTo(viewWidth, 0);
            // DIFFERENCE cuts away the rectangle from clipX to the right edge, so only the
            // bitmap's part left of clipX is drawn: nothing at 100 and all of it at 300.
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint);
        } else if (nowPercent < 100) {
            // For example, 50 gives (int)(255 * 0.5) = 127.
            ringPaint.setAlpha((int) (255 * nowPercent / 100f));
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - strokeWidth, ringPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (needInit) {
            needInit = false;
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();

            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.io);
            // Stretches the image to 96 x 64 dp whatever its pixel size, then centres that box in
            // the view.
            float scaleX = DensityUtils.dpToPx(96) / bitmap.getWidth();
            float scaleY = DensityUtils.dpToPx(64) / bitmap.getHeight();
            bitmapMatrix.setScale(scaleX, scaleY);
            bitmapMatrix.postTranslate((viewWidth - DensityUtils.dpToPx(96)) / 2, (viewHeight - DensityUtils.dpToPx(64)) / 2);
        }
    }

    public void setNowPercent(int nowPercent) {
        this.nowPercent = nowPercent;
        invalidate();
    }
}
