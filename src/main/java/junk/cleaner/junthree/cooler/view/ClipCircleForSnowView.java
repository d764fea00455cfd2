/*
 * Draws a bitmap clipped to a white-outlined circle and moves it down while squeezing it
 * horizontally as a percentage is fed in. onSizeChanged decodes the bitmap, derives its base scale
 * factors and travel distance, and adds the circle to the clip path. setDownPercent turns the
 * percentage into an offset and a horizontal scale, and onDraw applies both through a matrix, so
 * it relies on sizing having run first.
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

public class ClipCircleForSnowView extends View {

    private Paint fillPaint;
    private Paint strokePaint;

    private Bitmap bitmap;
    //笑脸随着气泡上升的百分比
    private float downPercent;
    //View的宽高
    private float viewWidth, viewHeight;
    //笑脸图片缩放参数
    private float baseScaleX, baseScaleY;
    //笑脸图片X方向的缩放系数
    private float scale;
    private Matrix matrix;
    //笑脸Y方向的移动
    private float translateY;
    //笑脸可以移动的最大距离
    private float maxTranslateY;
    //笑脸运动的周期数
    private float periodCount = 2f;
    //笑脸左右晃动的偏移量
    private float offset;
    private Path clipPath;
    private Context context;

    public ClipCircleForSnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        matrix = new Matrix();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtils.dpToPx(3));
        strokePaint.setColor(Color.WHITE);
        //创建用作裁减的path (的确是个圆)
        clipPath = new Path();
    }

    public float getDownPercent() {
        return downPercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        matrix.reset();
        // The save/restore pair confines the circular clip to the bitmap, so the outline stroked
        // after restore keeps its full 3dp width across the circle edge.
        canvas.save();
        //按圆形区域裁剪画布
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        //根据气泡的位置生成matrix
        matrix.postScale(scale, baseScaleY, DensityUtils.dpToPx(64) / 2, 0);
        // The scale is applied before the translate. The squeeze pivots on x = 32dp, half the 64dp
        // target width, at the bitmap's top edge, and the result is then shifted 68dp right and
        // translateY down.
        matrix.postTranslate( DensityUtils.dpToPx(68) , translateY);
        canvas.drawBitmap(bitmap,matrix ,fillPaint);
        canvas.restore();
        canvas.drawPath(clipPath, strokePaint);
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        //获取View的宽高
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Until setDownPercent runs, scale is 0, so the bitmap is drawn with zero width.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jq);
        //笑脸图片横向和纵向需要缩放系数
        baseScaleX =  DensityUtils.dpToPx(64) / bitmap.getWidth();
        baseScaleY =  DensityUtils.dpToPx(70) / bitmap.getHeight();
        //最大移动距离
        maxTranslateY =  DensityUtils.dpToPx(115) ;

        // A 65dp circle centred in the view serves as both the clip area and the stroked outline.
        clipPath.addCircle(viewWidth / 2 , viewHeight / 2, DensityUtils.dpToPx(65), Path.Direction.CW);
    }

    /**
     * 设置气泡自下往上的百分比
     * 根据百分比求出气泡的位置
     * 并根据运动周期产生变化 产生弯弯曲曲的扭动
     */
    public void setDownPercent(float percent) {
        //气泡的百分比
        this.downPercent = percent;
        //笑脸垂直距离
        translateY = maxTranslateY * downPercent;

        //晃动周期
        float period = 1f / this.periodCount;
        //当前周期内的位置
        percent = downPercent % period;

        // With periodCount 2, each period spans 0.5 and each half spans 0.25. For downPercent 0.1
        // the remainder is below 0.25, giving 1 - 0.1/0.25 = 0.6. For 0.4 it gives (0.4 -
        // 0.25)/0.25 = 0.6. Within each period the factor falls from 1 to 0 and climbs back, and
        // scale follows it times baseScaleX.
        if (percent < period / 2) {
            percent = 1 - percent / (period / 2);
            //适当位置产生缩放和偏移
            offset = (DensityUtils.dpToPx(64) * percent) / 2;
            scale = percent * baseScaleX;
        } else {
            percent = (percent - period / 2) / (period / 2);
            offset = (DensityUtils.dpToPx(64) * percent) / 2;
            scale = percent * baseScaleX;
        }
        //不断绘制啦~
        invalidate();
    }
}
