/*
 * Draws three animated arcs, each stroked twice on the same path, once with a thin dash and once
 * with a thick, widely spaced dot pattern. The canvas is scaled 1.5 across and skewed, so the
 * circle becomes a tilted ellipse, and a circular clip hides the centre of the ring. setPercentNow
 * maps a progress value in (0, 7] to arc start angles through straight-line segments and then
 * requests a redraw; values outside that range leave the angles unchanged. onSizeChanged must run
 * first, because it creates loadingArcBounds and sets both stroke widths.
 */
package junk.cleaner.junthree.antivirus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;

import unnamed.DensityUtils;

public class GearAntiVirus1View extends View {
    private RectF loadingArcBounds;
    private float measuredWidth;
    private float measuredHeight;
    private Paint dashedPaint;
    private Paint dottedPaint;
    private float percentNow;
    private int strokeWidth = 5;
    private Path circlePath = null;
    /**
     * These start angles are what onDraw shows until setPercentNow gets a value in (0, 7].
     */
    private float startAngleOne = 120f;
    private float startAngleTwo = 130f;
    /**
     * One sweep shared by the first two arcs; nothing in this class changes it.
     */
    private float sweepAngleOne = 96f;
    private float startAngleThree = 35f;
    private float sweepAngleThree = 48f;



    public GearAntiVirus1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        dashedPaint = new Paint();
        dashedPaint.setColor(context.getResources().getColor(R.color.gf));
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStyle(Paint.Style.STROKE);
        // The dash pattern is 5 px on and 5 px off; the stroke width is set later, in
        // onSizeChanged.
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{5f, 5f}, 0f));

        dottedPaint = new Paint();
        dottedPaint.setColor(context.getResources().getColor(R.color.gf));
        dottedPaint.setAntiAlias(true);
        dottedPaint.setStyle(Paint.Style.STROKE);
        // A 5 px mark followed by a 55 px gap makes sparse thick dots over the dashed line.
        dottedPaint.setPathEffect(new DashPathEffect(new float[]{5f, 55f}, 0f));

        circlePath = new Path();
    }

    public float getPercentNow() {
        return percentNow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // The transform comes before the clip and the arcs, so the clip circle is skewed along
        // with the arcs and stays lined up with them.
        canvas.scale(1.5f, 1f);
        canvas.skew(0.55f, 0f);

        // circlePath is reset on every draw so it holds a single circle; the clip excludes
        // the inner disc so only the ring edge shows. Integer math: 5 / 2 + 5 / 4 = 2 + 1 = 3 dp.
        circlePath.reset();
        // Both centre coordinates use measuredWidth / 4, so they match the centre of
        // loadingArcBounds (w/4, h/4) when the view is square.
        circlePath.addCircle(measuredWidth / 4, measuredWidth / 4, (measuredWidth / 4) - DensityUtils.dpToPx((strokeWidth / 2) + (strokeWidth/4)), Path.Direction.CCW);
        canvas.clipPath(circlePath, Region.Op.DIFFERENCE);

        // Each arc is drawn with the thin dashed paint first and the thicker dotted paint on top,
        // along the same path.
        canvas.drawArc(loadingArcBounds, startAngleOne, sweepAngleOne, false, dashedPaint);
        canvas.drawArc(loadingArcBounds, startAngleOne, sweepAngleOne, false, dottedPaint);

        canvas.drawArc(loadingArcBounds, startAngleTwo, sweepAngleOne, false, dashedPaint);
        canvas.drawArc(loadingArcBounds, startAngleTwo, sweepAngleOne, false, dottedPaint);

        canvas.drawArc(loadingArcBounds, startAngleThree, sweepAngleThree, false, dashedPaint);
        canvas.drawArc(loadingArcBounds, startAngleThree, sweepAngleThree, false, dottedPaint);

    }




    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // The oval fills the top-left quarter of the view before the scale, inset by dpToPx(5 / 2)
        // = dpToPx(2).
        loadingArcBounds = new RectF(DensityUtils.dpToPx(strokeWidth / 2), DensityUtils.dpToPx(strokeWidth / 2), (measuredWidth/2) - DensityUtils.dpToPx(strokeWidth / 2), (measuredHeight/2) - DensityUtils.dpToPx(strokeWidth / 2));
        // With integer division, the dashed stroke is dpToPx(2) and the dotted stroke is
        // dpToPx(5).
        dashedPaint.setStrokeWidth(DensityUtils.dpToPx(strokeWidth / 2));
        dottedPaint.setStrokeWidth(DensityUtils.dpToPx(strokeWidth));
    }

    /**
     * Example: percent 1 gives startAngleOne 250 - 0.5 * 200 = 150 and startAngleTwo 130 + 0.5 *
     * 80 = 170.
     */
    public void setPercentNow(float percent) {
        this.percentNow = percent;
        //////////////Step One
        if (percentNow <= 2 && percentNow > 0) {
            //0~2  250     -->   50
            startAngleOne = 250f-(percentNow/2)*200f;
            //0~2  130     -->   210
            startAngleTwo = 130f+(percentNow/2)*80f;
            //0~2  35     -->   -10
            startAngleThree = 35f-(percentNow/2)*45f;
        }else if (percentNow <= 4f && percentNow > 2f) {
            // Over (2, 4], arc one moves from 50 to 180 degrees and arc two from 210 to 290
            // degrees.
            startAngleOne = 50f+(percentNow-2)/2*130f;
            startAngleTwo = 210f+(percentNow-2)/2*80f;
            startAngleThree = -10f+(percentNow)/2*60f;
        }else if (percentNow <= 5f && percentNow > 4f) {
            // Over (4, 5], arc one swings back from 190 to 55 degrees; for example, 4.5 gives 190
            // - 67.5 = 122.5.
            startAngleOne = 190f-(percentNow-4)*135f;
            startAngleTwo = 290f-(percentNow-4)*43f;
            startAngleThree = 120f-(percentNow)/2*60f;
        }else if (percentNow <= 7f && percentNow > 5f) {
            // Over (5, 7], arc one goes from 45 to 175 degrees and arc two from 247 to 161
            // degrees.
            startAngleOne = 45f+(percentNow-5)/2*130f;
            startAngleTwo = 247f-(percentNow-5)/2*86f;
            startAngleThree = 120f-(percentNow)/2*60f;
        }
        //////////////Step Two
        if (percentNow <= 2 && percentNow > 0) {
            //0~2  35     -->   -10
            startAngleThree = 35f-(percentNow/2)*45f;
        }else if (percentNow <= 3 && percentNow > 2) {
            // Over (2, 3], arc three climbs from -10 to 50 degrees; for example, 2.5 gives 20.
            // That is where the next segment starts.
            startAngleThree = -10f+(percentNow-2)*60f;
        }else if (percentNow <= 6 && percentNow > 3) {
            // Over (3, 6], arc three falls from 50 back to -10 degrees, 20 degrees per unit.
            startAngleThree = 50f-(percentNow-3)/3*60f;
        }else if (percentNow <= 7 && percentNow > 6) {
            // Over (6, 7], arc three rises from -10 to 45 degrees.
            startAngleThree = -10f+(percentNow-6)*55f;
        }



        // Angles are only stored here; the change appears on the next onDraw that invalidate
        // schedules.
        invalidate();
    }


}
