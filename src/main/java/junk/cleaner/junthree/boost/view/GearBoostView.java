/*
 * Draws a layered gauge of arcs: six translucent white glow arcs on rings inset 15 to 50 dp, two
 * dotted arcs near the edge, and three dashed arcs on the main ring, each stroked once with a
 * dense thin dash and once with a sparse wide dash. onSizeChanged builds every bounding rectangle
 * from the measured size. onDraw paints the glow and dotted arcs, then clips out the center before
 * drawing the dashed ones. setPercentNow turns a progress value between 0 and 7 into new start
 * angles and repaints, so stepping that value turns the pieces at different rates.
 */
package junk.cleaner.junthree.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;

import unnamed.DensityUtils;

public class GearBoostView extends View {

    /**
     * This is the base dp size for the main dashed ring. Its bounds are inset by half of it, the
     * dense dashes are half of it wide, and the sparse dashes are its full width.
     */
    private int strokeSize = 12;
    private float width;
    private float height;
    private float percentNow;

    /**
     * Angles are in degrees, with 0 at three o'clock, increasing clockwise. Only the start angles
     * move, through setPercentNow.
     */
    private float mainSweep = 96f, arc1Start = 120f, arc2Start = 130f, arc3Start = 35f, arc3Sweep = 48f, dotSweep = 75f, dot2Sweep = 30f;
    /**
     * Glow rings 1, 2 and 3 are inset ringSize - 10, ringSize and ringSize + 10 dp, which is 30,
     * 40 and 50 dp.
     */
    private int ringSize = 40;
    private float ring1Start = 165f, ring2Start = 160f, ring3Start = 160f, ring1Sweep = 70f, ring2Sweep = 45f, ring3Sweep = 70f;
    /**
     * Rings 5, 6 and 4 follow the same -10, 0, +10 pattern around innerRingSize, giving 15, 25 and
     * 35 dp.
     */
    private int innerRingSize = 25;
    private float ring5Start = 15f, ring6Start = 30f, ring4Start = 35f, ring5Sweep = 45f, ring6Sweep = 60f, ring4Sweep = 70f;
    /**
     * This is the width of the dotted outer arcs. Their bounds are inset by half of it (4 dp), so
     * the stroke's outer edge meets the view edge.
     */
    private int dotStroke = 8;
    private float dotStart = -10f, dot2Start = -50f;

    private RectF mainBounds, ring1Bounds, ring2Bounds, ring3Bounds, ring5Bounds, ring6Bounds, ring4Bounds, outerBounds;

    private Paint dashPaint, dashPaint2, glowPaint1, glowPaint2, glowPaint3, glowPaint4, glowPaint5, dotPaint;

    private Path clipPath = null;


    public GearBoostView(Context context, AttributeSet attr) {
        super(context, attr);
        // The 5/5 px intervals give dense short dashes, and dashPaint2's 5/55 px give one dash
        // every 60 px. Both paints are stroked over the same arcs.
        dashPaint = new Paint();
        dashPaint.setColor(context.getResources().getColor(R.color.l0));
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        dashPaint2 = new Paint();
        dashPaint2.setColor(context.getResources().getColor(R.color.l0));
        dashPaint2.setAntiAlias(true);
        dashPaint2.setStyle(Paint.Style.STROKE);
        dashPaint2.setPathEffect(new DashPathEffect(new float[]{5, 55}, 0));
        clipPath = new Path();
        // The glow paints are white with low alpha (40 or 60 of 255) and widths of 15, 10, 5, 5
        // and 5 dp, so overlapping translucent arcs show through each other.
        glowPaint1 = new Paint();
        glowPaint1.setColor(Color.WHITE);
        glowPaint1.setAntiAlias(true);
        glowPaint1.setAlpha(40);
        glowPaint1.setStyle(Paint.Style.STROKE);
        glowPaint1.setStrokeWidth(DensityUtils.dpToPx(15f));
        glowPaint2 = new Paint();
        glowPaint2.setColor(Color.WHITE);
        glowPaint2.setAntiAlias(true);
        glowPaint2.setAlpha(60);
        glowPaint2.setStyle(Paint.Style.STROKE);
        glowPaint2.setStrokeWidth(DensityUtils.dpToPx(10f));
        glowPaint3 = new Paint();
        glowPaint3.setColor(Color.WHITE);
        glowPaint3.setAntiAlias(true);
        glowPaint3.setAlpha(60);
        glowPaint3.setStyle(Paint.Style.STROKE);
        glowPaint3.setStrokeWidth(DensityUtils.dpToPx(5f));
        glowPaint4 = new Paint();
        glowPaint4.setColor(Color.WHITE);
        glowPaint4.setAntiAlias(true);
        glowPaint4.setAlpha(40);
        glowPaint4.setStyle(Paint.Style.STROKE);
        glowPaint4.setStrokeWidth(DensityUtils.dpToPx(5f));
        glowPaint5 = new Paint();
        glowPaint5.setColor(Color.WHITE);
        glowPaint5.setAntiAlias(true);
        glowPaint5.setAlpha(60);
        glowPaint5.setStyle(Paint.Style.STROKE);
        glowPaint5.setStrokeWidth(DensityUtils.dpToPx(5f));
        dotPaint = new Paint();
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAntiAlias(true);
        dotPaint.setAlpha(30);
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
    }

    public float getPercentNow() {
        return percentNow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The glow and dotted arcs are drawn before the clip is set, so the clip never cuts them.
        // Ring1 and ring3 share glowPaint1.
        canvas.drawArc(ring1Bounds, ring1Start, ring1Sweep, false, glowPaint1);
        canvas.drawArc(ring2Bounds, ring2Start, ring2Sweep, false, glowPaint2);
        canvas.drawArc(ring3Bounds, ring3Start, ring3Sweep, false, glowPaint1);
        canvas.drawArc(ring5Bounds, ring5Start, ring5Sweep, false, glowPaint3);
        canvas.drawArc(ring6Bounds, ring6Start, ring6Sweep, false, glowPaint4);
        canvas.drawArc(ring4Bounds, ring4Start, ring4Sweep, false, glowPaint5);
        canvas.drawArc(outerBounds, dotStart, dotSweep, false, dotPaint);
        canvas.drawArc(outerBounds, dot2Start, dot2Sweep, false, dotPaint);

        // The clip radius is width/2 minus dp(12/2 + 12/4) = dp(9) under integer division. The
        // main ring's center line is 6 dp in, so the 6 dp dashes span 3 to 9 dp and the 12 dp
        // dashes span 0 to 12 dp. DIFFERENCE keeps only what lies outside the circle, which trims
        // the wide dashes to the same 9 dp inner edge.
        clipPath.addCircle((float) (width / 2), (float) (width / 2),
                (float) ((width / 2) - DensityUtils.dpToPx(strokeSize / 2 + strokeSize / 4)), Path.Direction.CCW);
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);

        // Each of the three main arcs is drawn twice on the same bounds, once per dash paint.
        canvas.drawArc(mainBounds, arc1Start, mainSweep, false, dashPaint);
        canvas.drawArc(mainBounds, arc1Start, mainSweep, false, dashPaint2);
        canvas.drawArc(mainBounds, arc2Start, mainSweep, false, dashPaint);
        canvas.drawArc(mainBounds, arc2Start, mainSweep, false, dashPaint2);
        canvas.drawArc(mainBounds, arc3Start, arc3Sweep, false, dashPaint);
        canvas.drawArc(mainBounds, arc3Start, arc3Sweep, false, dashPaint2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Every bounds rectangle is rebuilt here from the measured size. onDraw reads them, so it
        // relies on a size change having happened first.
        mainBounds = new RectF(DensityUtils.dpToPx(strokeSize / 2), DensityUtils.dpToPx(strokeSize / 2),
                width - DensityUtils.dpToPx(strokeSize / 2), height - DensityUtils.dpToPx(strokeSize / 2));
        dashPaint.setStrokeWidth(DensityUtils.dpToPx(strokeSize / 2));
        dashPaint2.setStrokeWidth(DensityUtils.dpToPx(strokeSize));
        ring1Bounds = new RectF(DensityUtils.dpToPx(ringSize - 10), DensityUtils.dpToPx(ringSize - 10),
                width - DensityUtils.dpToPx(ringSize - 10), height - DensityUtils.dpToPx(ringSize - 10));
        ring2Bounds = new RectF(DensityUtils.dpToPx(ringSize), DensityUtils.dpToPx(ringSize),
                width - DensityUtils.dpToPx(ringSize), height - DensityUtils.dpToPx(ringSize));
        ring3Bounds = new RectF(DensityUtils.dpToPx(ringSize + 10), DensityUtils.dpToPx(ringSize + 10),
                width - DensityUtils.dpToPx(ringSize + 10), height - DensityUtils.dpToPx(ringSize + 10));
        ring5Bounds = new RectF(DensityUtils.dpToPx(innerRingSize - 10), DensityUtils.dpToPx(innerRingSize - 10),
                width - DensityUtils.dpToPx(innerRingSize - 10), height - DensityUtils.dpToPx(innerRingSize - 10));
        ring6Bounds = new RectF(DensityUtils.dpToPx(innerRingSize), DensityUtils.dpToPx(innerRingSize),
                width - DensityUtils.dpToPx(innerRingSize), height - DensityUtils.dpToPx(innerRingSize));
        ring4Bounds = new RectF(DensityUtils.dpToPx(innerRingSize + 10), DensityUtils.dpToPx(innerRingSize + 10),
                width - DensityUtils.dpToPx(innerRingSize + 10), height - DensityUtils.dpToPx(innerRingSize + 10));
        dotPaint.setStrokeWidth(DensityUtils.dpToPx(dotStroke));
        outerBounds = new RectF(DensityUtils.dpToPx(dotStroke / 2), DensityUtils.dpToPx(dotStroke / 2),
                width - DensityUtils.dpToPx(dotStroke / 2), height - DensityUtils.dpToPx(dotStroke / 2));
    }

    /**
     * Maps the progress value to start angles with piecewise-linear ramps, one chain per arc. A
     * value of 0 or below, or above 7, matches no branch and leaves every angle as it was, though
     * the value is still stored and a redraw is still requested. The sweeps never change.
     */
    public void setPercentNow(float percentNow) {
        this.percentNow = percentNow;
        if ((percentNow <= 2) && (percentNow > 0)) {
            // For example, at p = 1, arc1Start = 250 - 0.5 × 200 = 150 and arc2Start = 130 + 0.5 ×
            // 80 = 170.
            arc1Start = 250 - (percentNow) / 2f * 200;
            arc2Start = 130 + (percentNow) / 2f * 80;
            arc3Start = 35 - (percentNow) / 2f * 45;
        } else if ((percentNow <= 4) && (percentNow > 2)) {
            arc1Start = 50 + (percentNow - 2) / 2f * 130;
            arc2Start = 210 + (percentNow - 2) / 2f * 80;
            arc3Start = -10 + (percentNow) / 2f * 60;
        } else if ((percentNow <= 5) && (percentNow > 4)) {
            arc1Start = 190 - (percentNow - 4) * 135;
            arc2Start = 290 - (percentNow - 4) * 43;
            arc3Start = 120 - (percentNow) / 2f * 60;
        } else if ((percentNow <= 7) && (percentNow > 5)) {
            arc1Start = 45 + (percentNow - 5) / 2f * 130;
            arc2Start = 247 - (percentNow - 5) / 2f * 86;
            arc3Start = 120 - (percentNow) / 2f * 60;
        }
        // In this arc3Start chain the pieces meet at their joins: -10 at p = 2, 50 at p = 3, -10
        // at p = 6, ending at 45 at p = 7. At p = 1 it gives 35 - 22.5 = 12.5.
        if ((percentNow <= 2) && (percentNow > 0)) {
            arc3Start = 35 - (percentNow) / 2f * 45;
        } else if ((percentNow <= 3) && (percentNow > 2)) {
            arc3Start = -10 + (percentNow - 2) * 60;
        } else if ((percentNow <= 6) && (percentNow > 3)) {
            arc3Start = 50 - (percentNow - 3) / 3f * 60;
        } else if ((percentNow <= 7) && (percentNow > 6)) {
            arc3Start = -10 + (percentNow - 6) * 55;
        }
        if ((percentNow <= 2) && (percentNow > 0)) {
            // ring2Start moves without jumps through 160, 275, 185, 325 and 220 at p = 0, 2, 3, 5
            // and 7.
            ring1Start = 160 - (percentNow) / 2f * 35;
            ring2Start = 160 + (percentNow) / 2f * 115;
        } else if ((percentNow <= 3) && (percentNow > 2)) {
            ring1Start = 130 + (percentNow - 2) * 25;
            ring2Start = 275 - (percentNow - 2) * 90;
        } else if ((percentNow <= 5) && (percentNow > 3)) {
            ring1Start = 155 - (percentNow - 3) / 2f * 135;
            ring2Start = 185 + (percentNow - 3) / 2f * 140;
        } else if ((percentNow <= 7) && (percentNow > 5)) {
            ring1Start = 20 + (percentNow - 5) / 2f * 145;
            ring2Start = 325 - (percentNow - 5) / 2f * 105;
        }
        if ((percentNow <= 2) && (percentNow > 0)) {
            // ring3Start climbs 150 degrees per unit to 460 at p = 2, which draws where 100 would,
            // then falls back to 220 by p = 7.
            ring3Start = 160 + (percentNow) / 2f * 300;
        } else if ((percentNow <= 7) && (percentNow > 2)) {
            ring3Start = 460 - (percentNow - 2) / 5f * 240;
        }
        if ((percentNow <= 2) && (percentNow > 0)) {
            ring5Start = 15 + (percentNow) / 2f * 145;
        } else if ((percentNow <= 4) && (percentNow > 2)) {
            ring5Start = 260 - (percentNow - 2) / 2f * 255;
        } else if ((percentNow <= 5) && (percentNow > 4)) {
            ring5Start = 5 + (percentNow - 4) * 70;
        } else if ((percentNow <= 7) && (percentNow > 5)) {
            ring5Start = 75 - (percentNow - 5) / 2f * 85;
        }
        if ((percentNow <= 2) && (percentNow > 0)) {
            // ring6Start swings from 30 down to -135 at p = 2, up to 80 at p = 3, then down 70 per
            // unit to -200 at p = 7.
            ring6Start = 30 - (percentNow) / 2f * 165;
        } else if ((percentNow <= 3) && (percentNow > 2)) {
            ring6Start = -135 + (percentNow - 2) * 215;
        } else if ((percentNow <= 7) && (percentNow > 3)) {
            ring6Start = 80 - (percentNow - 3) / 4f * 280;
        }
        if ((percentNow <= 2) && (percentNow > 0)) {
            // ring4Start goes 315, then 195 at p = 2, 225 at p = 3, 160 at p = 5, and 330 at p =
            // 7.
            ring4Start = 315 - (percentNow) / 2f * 120;
        } else if ((percentNow <= 3) && (percentNow > 2)) {
            ring4Start = 195 + (percentNow - 2) * 30;
        } else if ((percentNow <= 5) && (percentNow > 3)) {
            ring4Start = 225 - (percentNow - 3) / 2f * 65;
        } else if ((percentNow <= 7) && (percentNow > 5)) {
            ring4Start = 160 + (percentNow - 5) / 2f * 170;
        }
        if ((percentNow <= 2) && (percentNow > 0)) {
            // dotStart goes -10, then 130 at p = 2, -90 at p = 4, 210 at p = 5, and 0 at p = 7.
            // Its 4-to-5 piece turns 300 degrees in one unit, the fastest ramp in this method.
            dotStart = -10 + (percentNow) / 2f * 140;
        } else if ((percentNow <= 4) && (percentNow > 2)) {
            dotStart = 130 - (percentNow - 2) / 2f * 220;
        } else if ((percentNow <= 5) && (percentNow > 4)) {
            dotStart = -90 + (percentNow - 4) * 300;
        } else if ((percentNow <= 7) && (percentNow > 5)) {
            dotStart = 210 - (percentNow - 5) / 2f * 210;
        }
        if ((percentNow <= 2) && (percentNow > 0)) {
            dot2Start = -50 - (percentNow) / 2f * 50;
        } else if ((percentNow <= 4) && (percentNow > 2)) {
            dot2Start = -100 + (percentNow - 2) / 2f * 130;
        } else if ((percentNow <= 7) && (percentNow > 4)) {
            dot2Start = 130 - (percentNow - 4) / 3f * 75;
        }
        // A single invalidate after all chains means each call repaints once, with every angle
        // already updated.
        invalidate();
    }
}
