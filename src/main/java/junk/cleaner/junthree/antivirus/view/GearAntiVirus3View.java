/*
 * Draws one outer arc, two dashed arcs near the edge and one inner arc, all translucent white, on
 * ovals in the top-left quarter of the view with the same 1.5 scale and skew as the other gear
 * views. setPercentNow maps progress in (0, 7] to each arc's start angle through straight-line
 * segments and requests a redraw. The sweeps stay fixed, and onSizeChanged must run before onDraw
 * to build the three ovals and set the dash stroke width.
 */
package junk.cleaner.junthree.antivirus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtils;

public class GearAntiVirus3View extends View {
    private RectF outerBounds, innerBounds, dashBounds;
    private float measuredWidth;
    private float measuredHeight;
    private Paint outerPaint, innerPaint, dashPaint;
    private float percentNow;
    /* 第一层外环*/
    private int outerInset = 40;
    private float startAngleOuter = 160f;
    private float sweepOuter = 70f;
    /* 第一层内环*/
    private int ringInset = 25;
    private float startAngleInner = 90f;
    private float sweepInner = 120f;
    /* 第一层内虚线*/
    private int dashInset = 3;
    private float startAngleDashA = -10f;
    private float startAngleDashB = -50f;
    private float sweepAngleDashA = 75;
    private float sweepAngleDashB = 30;

    public GearAntiVirus3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        outerPaint = new Paint();
        outerPaint.setColor(Color.WHITE);
        outerPaint.setAntiAlias(true);
        outerPaint.setAlpha(40);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(DensityUtils.dpToPx(3f));

        innerPaint = new Paint();
        innerPaint.setColor(Color.WHITE);
        innerPaint.setAntiAlias(true);
        innerPaint.setAlpha(60);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeWidth(DensityUtils.dpToPx(2.5f));

        dashPaint = new Paint();
        dashPaint.setColor(Color.WHITE);
        dashPaint.setAntiAlias(true);
        dashPaint.setAlpha(30);
        dashPaint.setStyle(Paint.Style.STROKE);
        // A 10 px on, 10 px off dash; its stroke width is assigned in onSizeChanged.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10f, 10f}, 0f));

    }

    public float getPercentNow() {
        return percentNow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.scale(1.5f, 1f);
        canvas.skew(0.55f, 0f);
        // Draw order puts the inner arc last, so it paints over the dashed arcs where they cross.
        canvas.drawArc(outerBounds, startAngleOuter, sweepOuter, false, outerPaint);
        canvas.drawArc(dashBounds, startAngleDashA, sweepAngleDashA, false, dashPaint);
        canvas.drawArc(dashBounds, startAngleDashB, sweepAngleDashB, false, dashPaint);
        canvas.drawArc(innerBounds, startAngleInner, sweepInner, false, innerPaint);
    }




    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // The outer oval is inset by 40 + 10 = 50 dp.
        outerBounds = new RectF(DensityUtils.dpToPx(outerInset + 10), DensityUtils.dpToPx(outerInset + 10), (measuredWidth/2) - DensityUtils.dpToPx(outerInset + 10), (measuredHeight/2) - DensityUtils.dpToPx(outerInset + 10));
        dashPaint.setStrokeWidth(DensityUtils.dpToPx(dashInset));
        // An inset equal to the 3 dp stroke keeps the dashes well inside the quarter area.
        dashBounds = new RectF(DensityUtils.dpToPx(dashInset), DensityUtils.dpToPx(dashInset), (measuredWidth/2) - DensityUtils.dpToPx(dashInset), (measuredHeight/2) - DensityUtils.dpToPx(dashInset));
        // The inner oval is inset by 25 - 10 = 15 dp, between the dashed and outer ovals.
        innerBounds = new RectF(DensityUtils.dpToPx(ringInset-10), DensityUtils.dpToPx(ringInset-10), (measuredWidth/2) - DensityUtils.dpToPx(ringInset-10), (measuredHeight/2) - DensityUtils.dpToPx(ringInset-10));
    }
    public void setPercentNow(float percent) {
        this.percentNow = percent;
        //////////////Step One
        if (percentNow <= 2 && percentNow > 0) {
            // The outer arc turns from 160 to 460 degrees over (0, 2], which is 100 on the circle,
            // then eases back to 220 by 7; for example, 4.5 gives 460 - 120 = 340.
            startAngleOuter = 160f+(percentNow)/2*300f;
        }else if (percentNow <= 7 && percentNow > 2) {
            startAngleOuter = 460f-(percentNow-2)/5*240f;
        }

        //////////////Step Two
        if (percentNow <= 2 && percentNow > 0) {
            // Dash A moves from -10 to 130 degrees, then 130 to -90, then -90 to 210, then 210 to
            // 0.
            startAngleDashA = -10f+(percentNow)/2*140f;
        }else if (percentNow <= 4f && percentNow > 2f) {
            startAngleDashA = 130f-(percentNow-2)/2*220f;
        }else if (percentNow <= 5f && percentNow > 4f) {
            startAngleDashA = -90f+(percentNow-4)*300f;
        }else if (percentNow <= 7f && percentNow > 5f) {
            startAngleDashA = 210f-(percentNow-5)/2*210f;
        }

        //////////////Step Three
        if (percentNow <= 2 && percentNow > 0) {
            // Dash B moves from -50 to -100 degrees, then -100 to 30, then 130 to 55 over (4, 7].
            startAngleDashB = -50f-(percentNow)/2*50f;
        }else if (percentNow <= 4f && percentNow > 2f) {
            startAngleDashB = -100f+(percentNow-2)/2*130f;
        }else if (percentNow <= 7f && percentNow > 4f) {
            startAngleDashB = 130f-(percentNow-4)/3*75f;
        }
        //////////////Step Four
        if (percentNow <= 2 && percentNow > 0) {
            // The inner arc swings 90 to 180, back to 90, then to 180 again; for example, 3 gives
            // 180 - 45 = 135.
            startAngleInner = 90f+(percentNow)/2*90f;
        }else if (percentNow <= 4f && percentNow > 2f) {
            startAngleInner = 180f-(percentNow-2)/2*90f;
        }else if (percentNow <= 7f && percentNow > 4f) {
            startAngleInner = 90f+(percentNow-4)/3*90f;
        }
        // Schedules onDraw so the new angles show.
        invalidate();
    }

}
