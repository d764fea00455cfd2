/*
 * Draws five translucent white arcs on ovals nested in the top-left quarter of the view, with the
 * canvas scaled 1.5 across and skewed, so they look like tilted rings. setPercentNow turns a
 * progress value in (0, 7] into start angles through straight-line segments for each arc and
 * requests a redraw. The sweeps and stroke widths stay fixed, so only the start positions move.
 * onSizeChanged builds all five ovals and must run before onDraw.
 */
package junk.cleaner.junthree.antivirus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtils;

public class GearAntiVirus2View extends View {
    private RectF outerBounds, innerBounds, thirdBounds, fourthBounds, fifthBounds;
    private float measuredWidth;
    private float measuredHeight;
    private Paint paintOuter, paintInner, paintThird, paintFourth, paintFifth;
    private float percentNow;
    /* 第一层内环*/
    private int ringBaseInset = 40;
    /**
     * Starting angles shown until setPercentNow gets a value in (0, 7].
     */
    private float startAngleOuter = 165f;
    private float startAngleInner = 160f;
    private float sweepAngleBase = 160f;
    private float sweepOuter = 70f;
    private float sweepInner = 45f;
    /* 第二层内环*/
    private int ringInset = 25;
    private float startAngleThird = 25f;
    private float startAngleFourth = 35f;
    private float startAngleFifth = 39f;
    private float sweepThird = 45f;
    private float sweepFourth = 60f;
    private float sweepFifth = 70f;

    public GearAntiVirus2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintOuter = new Paint();
        paintOuter.setColor(Color.WHITE);
        paintOuter.setAntiAlias(true);
        // Alpha is set after setColor, because setColor also replaces the alpha; 40 out of 255
        // makes this arc about 16 percent opaque.
        paintOuter.setAlpha(40);
        paintOuter.setStyle(Paint.Style.STROKE);
        paintOuter.setStrokeWidth(DensityUtils.dpToPx(4f));

        paintInner = new Paint();
        paintInner.setColor(Color.WHITE);
        paintInner.setAntiAlias(true);
        paintInner.setAlpha(60);
        paintInner.setStyle(Paint.Style.STROKE);
        paintInner.setStrokeWidth(DensityUtils.dpToPx(3f));

        paintThird = new Paint();
        paintThird.setColor(Color.WHITE);
        paintThird.setAntiAlias(true);
        paintThird.setAlpha(60);
        paintThird.setStyle(Paint.Style.STROKE);
        paintThird.setStrokeWidth(DensityUtils.dpToPx(2.5f));

        paintFourth = new Paint();
        paintFourth.setColor(Color.WHITE);
        paintFourth.setAntiAlias(true);
        paintFourth.setAlpha(40);
        paintFourth.setStyle(Paint.Style.STROKE);
        paintFourth.setStrokeWidth(DensityUtils.dpToPx(2.5f));

        paintFifth = new Paint();
        paintFifth.setColor(Color.WHITE);
        paintFifth.setAntiAlias(true);
        paintFifth.setAlpha(60);
        paintFifth.setStyle(Paint.Style.STROKE);
        paintFifth.setStrokeWidth(DensityUtils.dpToPx(2.5f));

    }

    public float getPercentNow() {
        return percentNow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same scale and skew as the other gear views, so their rings line up when stacked.
        canvas.scale(1.5f, 1f);
        canvas.skew(0.55f, 0f);
        /* 两个内环*/
        canvas.drawArc(outerBounds, startAngleOuter, sweepOuter, false, paintOuter);
        // This arc uses the same oval as the outer one and differs in width, alpha and angles.
        canvas.drawArc(innerBounds, startAngleInner, sweepInner, false, paintInner);
        /* 三个内环*/
        canvas.drawArc(thirdBounds, startAngleThird, sweepThird, false, paintThird);//起始点,旋转数,是否连接圆心
        canvas.drawArc(fourthBounds, startAngleFourth, sweepFourth, false, paintFourth);
        canvas.drawArc(fifthBounds, startAngleFifth, sweepFifth, false, paintFifth);
    }




    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // The first two ovals share a 40 dp inset inside the quarter-size area.
        outerBounds = new RectF(DensityUtils.dpToPx(ringBaseInset), DensityUtils.dpToPx(ringBaseInset), (measuredWidth/2) - DensityUtils.dpToPx(ringBaseInset), (measuredHeight/2) - DensityUtils.dpToPx(ringBaseInset));
        innerBounds = new RectF(DensityUtils.dpToPx(ringBaseInset), DensityUtils.dpToPx(ringBaseInset), (measuredWidth/2) - DensityUtils.dpToPx(ringBaseInset), (measuredHeight/2) - DensityUtils.dpToPx(ringBaseInset));
        // The bottom edge is inset by 15 dp instead of 25 dp, so this oval reaches 10 dp lower
        // than the fourth.
        thirdBounds = new RectF(DensityUtils.dpToPx(ringInset), DensityUtils.dpToPx(ringInset), (measuredWidth/2) - DensityUtils.dpToPx(ringInset), (measuredHeight/2) - DensityUtils.dpToPx(ringInset-10));
        fourthBounds = new RectF(DensityUtils.dpToPx(ringInset), DensityUtils.dpToPx(ringInset), (measuredWidth/2) - DensityUtils.dpToPx(ringInset), (measuredHeight/2) - DensityUtils.dpToPx(ringInset));
        // An inset of 35 dp makes the fifth oval the smallest of the second group.
        fifthBounds = new RectF(DensityUtils.dpToPx(ringInset + 10), DensityUtils.dpToPx(ringInset + 10), (measuredWidth/2) - DensityUtils.dpToPx(ringInset + 10), (measuredHeight/2) - DensityUtils.dpToPx(ringInset + 10));
    }
    /**
     * Each block below sets one arc's angle by the segment that holds percentNow; for example, 1
     * gives startAngleOuter 160 - 17.5 = 142.5 and startAngleInner 160 + 57.5 = 217.5.
     */
    public void setPercentNow(float percent) {
        this.percentNow = percent;
        //////////////Step One
        if (percentNow <= 2 && percentNow > 0) {
            startAngleOuter = 160f-(percentNow/2)*35f;
            startAngleInner = 160f+(percentNow/2)*115f;
        }else if (percentNow <= 3f && percentNow > 2f) {
            // Over (2, 3], the outer arc goes from 130 to 155 degrees and the inner arc from 275
            // to 185 degrees.
            startAngleOuter = 130f+(percentNow-2)*25f;
            startAngleInner = 275f-(percentNow-2)*90f;
        }else if (percentNow <= 5f && percentNow > 3f) {
            // Over (3, 5], the outer arc turns from 155 back to 20 degrees and the inner arc from
            // 185 to 325 degrees.
            startAngleOuter = 155f-(percentNow-3)/2*135f;
            startAngleInner = 185f+(percentNow-3)/2*140f;
        }else if (percentNow <= 7f && percentNow > 5f) {
            // Over (5, 7], the outer arc returns from 20 to 165 degrees and the inner arc from 325
            // to 220 degrees.
            startAngleOuter = 20f+(percentNow-5)/2*145f;
            startAngleInner = 325f-(percentNow-5)/2*105f;
        }
        //////////////Step Two
        if (percentNow <= 2 && percentNow > 0) {
            sweepAngleBase = 160f+(percentNow)/2*300f;
        }else if (percentNow <= 7 && percentNow > 2) {
            sweepAngleBase = 460f-(percentNow-2)/5*240f;
        }

        //////////////Step Third
        if (percentNow <= 2 && percentNow > 0) {
            // The third arc runs 15 to 160, then 260 to 5, then 5 to 75, then 75 to -10 degrees
            // across the four segments.
            startAngleThird = 15f+(percentNow)/2*145f;
        }else if (percentNow <= 4f && percentNow > 2f) {
            startAngleThird = 260f-(percentNow-2)/2*255f;
        }else if (percentNow <= 5f && percentNow > 4f) {
            startAngleThird = 5f+(percentNow-4)*70f;
        }else if (percentNow <= 7f && percentNow > 5f) {
            startAngleThird = 75f-(percentNow-5)/2*85f;
        }
        //////////////Step Fourth
        if (percentNow <= 2 && percentNow > 0) {
            // The fourth arc goes from 30 to -135 degrees; drawArc accepts negative angles, so
            // -135 is the same as 225.
            startAngleFourth = 30f-(percentNow)/2*165f;
        }else if (percentNow <= 3f && percentNow > 2f) {
            startAngleFourth = -135f+(percentNow-2)*215f;
        }else if (percentNow <= 7f && percentNow > 3f) {
            // Over (3, 7], it moves 70 degrees per unit; for example, 5 gives 80 - 140 = -60.
            startAngleFourth = 80f-(percentNow-3)/4*280f;
        }
        //////////////Step Fifth
        if (percentNow <= 2f && percentNow > 0f) {
            // The fifth arc runs 315 to 195, then 195 to 225, then 225 to 160, then 160 to 330
            // degrees.
            startAngleFifth = 315f-(percentNow)/2*120f;
        }else if (percentNow <= 3f && percentNow > 2f) {
            startAngleFifth = 195f+(percentNow-2)*30f;
        }else if (percentNow <= 5f && percentNow > 3f) {
            startAngleFifth = 225f-(percentNow-3)/2*65f;
        }else if (percentNow <= 7f && percentNow > 5f) {
            startAngleFifth = 160f+(percentNow-5)/2*170f;
        }

        // Redraw with the new angles.
        invalidate();
    }

}
