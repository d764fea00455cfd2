/*
 * Shows one bitmap split along a horizontal line that moves down with a percentage. Above the line
 * is a copy shifted down by that share of the view height; below it is a copy that stays fixed.
 * onSizeChanged decodes and sizes both copies, and onDraw rebuilds both clip paths from the stored
 * percentage on every draw.
 */
package junk.cleaner.junthree.cooler.view;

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

public class TemLine2View extends View {

    private Paint fillPaint;
    private Bitmap bitmap;
    private Bitmap bitmap2;
    private float viewWidth, viewHeight;
    private float scaleX, scaleY;
    private Matrix matrix;
    private Path clipPath;

    private Matrix matrix2;
    private Paint paint2;
    private Path clipPath2;

    public float getNowPercent() {
        return nowPercent;
    }

    private float offsetY;
    private float nowPercent;


    public TemLine2View(Context context, AttributeSet attrs) {
        super(context, attrs);

        matrix = new Matrix();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        clipPath = new Path();

        matrix2 = new Matrix();
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(Color.WHITE);
        clipPath2 = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        // For example, nowPercent 0.5 in a view 600 px tall gives offsetY 300, so the split line
        // sits at 300 px plus 30dp.
        offsetY = nowPercent * viewHeight;

        clipPath.reset();
        clipPath.moveTo(0, viewHeight);
        clipPath.lineTo(0, offsetY + DensityUtils.dpToPx(30));
        clipPath.lineTo(viewWidth, offsetY + DensityUtils.dpToPx(30));
        clipPath.lineTo(viewWidth, viewHeight);
        // DIFFERENCE removes the area from the split line down to the bottom, so the shifted
        // bitmap shows only above the line.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);

        //根据当前百分比平移图片
        matrix.setScale(scaleX, scaleY);
        matrix.postTranslate(0, offsetY);
        canvas.drawBitmap(bitmap, matrix, fillPaint);
        // Restoring drops the first clip before the opposite one is set.
        canvas.restore();

        clipPath2.reset();
        clipPath2.moveTo(0, 0);
        clipPath2.lineTo(0, offsetY + DensityUtils.dpToPx(30));
        clipPath2.lineTo(viewWidth, offsetY + DensityUtils.dpToPx(30));
        clipPath2.lineTo(viewWidth, 0);
        // This removes everything above the split line, so the unshifted copy appears only below
        // it.
        canvas.clipPath(clipPath2, Region.Op.DIFFERENCE);

        canvas.drawBitmap(bitmap2, matrix2, paint2);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jt);
        //图片横向和纵向需要缩放系数
        scaleX = DensityUtils.dpToPx(50) / bitmap.getWidth();
        scaleY = DensityUtils.dpToPx(259) / bitmap.getHeight();
        // postScale adds to the scale matrix; onDraw rebuilds this matrix from scaleX and scaleY
        // on every draw.
        matrix.postScale(scaleX, scaleY);

        bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.jt);
        //图片横向和纵向需要缩放系数
        scaleX = DensityUtils.dpToPx(50) / bitmap2.getWidth();
        scaleY = DensityUtils.dpToPx(259) / bitmap2.getHeight();
        matrix2.postScale(scaleX, scaleY);
    }


    public void setNowPercent(float nowPercent) {
        this.nowPercent = nowPercent;

        invalidate();
    }
}
