/*
 * Draws a decorative gear-like dial out of arcs only. There are six translucent white glow rings,
 * two dashed glow arcs near the edge, and three tick-mark track arcs on the outer rim.
 * onSizeChanged derives every ring rectangle and the size-dependent stroke widths from the view
 * size. onDraw relies on those rectangles, so it must run after a size pass. setPercentNow maps an
 * input in (0, 7] onto the start angle of each animated arc with piecewise-linear formulas, then
 * invalidates. The sweep lengths never change, so the arcs only rotate. The outer track arcs are
 * drawn through a clip that cuts out an inner circle, so only the rim band shows.
 */
package junk.cleaner.junthree.junk.view;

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

public class GearView extends View{
    /**
     * Stored by setPercentNow and returned by getPercentNow. Drawing reads only the angles derived
     * from it.
     */
    private float percentNow;
    private float viewWidth;
    private float viewHeight;
    private RectF trackRect;

    /**
     * In dp. The track is inset by half of this (6 dp) and the clip circle by 12/2 + 12/4 = 9 dp,
     * both using integer division.
     */
    private int strokeWidth = 12;
    private Path clipPath = null;

    /**
     * Start angles of the three outer track arcs. The first two share arcSweep1 (96°) and the
     * third uses arcSweep3 (48°).
     */
    private float arcStart1 = 120;
    private float arcStart2 = 130;
    private float arcSweep1 = 96;

    private float arcStart3 = 35;
    private float arcSweep3 = 48;

    /**
     * Outer glow rings sit 30, 40 and 50 dp in from each edge (ringBaseSize - 10, + 0, + 10).
     */
    private int ringBaseSize=40;
    private RectF ringRectA;
    private float ringStartA=165;
    private float ringSweepA=70;

    private RectF ringRectB;
    private float ringStartB=160;
    private float ringSweepB=45;

    private RectF ringRectC;
    private float ringStartC=160;
    private float ringSweepC=70;

    /**
     * Inner glow rings sit 15, 25 and 35 dp in from each edge.
     */
    private int innerBaseSize=25;
    private RectF ringRectD;
    private float innerStartA=15;
    private float innerSweepA=45;

    private RectF ringRectE;
    private float innerStartB=30;
    private float innerSweepB=60;

    private RectF ringRectF;
    private float innerStartC=35;
    private float innerSweepC=70;

    /**
     * dashRect is inset by half this width (4 dp), so the 8 dp dashed stroke reaches the view
     * bounds.
     */
    private int dashStrokeWidth = 8;
    private RectF dashRect;

    private float dashStartA = -10;
    private float dashSweepA = 75;

    private float dashStartB = -50;
    private float dashSweepB = 30;


    private Paint solidPaint = new Paint();
    private Paint dashedPaint;
    private Paint glowPaintWide;
    private Paint glowPaintMid;
    private Paint glowPaint2;
    private Paint glowPaint3;
    private Paint glowPaint4;
    private Paint dashedGlowPaint;
    /**
     * Only the XML-inflation constructor exists, so the view needs an AttributeSet to be created.
     */
    public GearView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Draws the fine 5-on/5-off pattern of the track. Its stroke width is set in
        // onSizeChanged.
        solidPaint.setColor(context.getResources().getColor(R.color.gf));
        solidPaint.setAntiAlias(true);
        solidPaint.setStyle(Paint.Style.STROKE);
        solidPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));


        // Same colour with a 5-on/55-off pattern. Drawn at twice solidPaint's width over the same
        // arcs, it lays sparse thick ticks on top of the fine dashes.
        dashedPaint = new Paint();
        dashedPaint.setColor(context.getResources().getColor(R.color.gf));
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{5, 55}, 0));

        clipPath = new Path();

        // The six glow paints differ only in alpha and stroke width (15, 10 or 5 dp). The two wide
        // ones are used by the outer rings A and C.
        glowPaintWide = new Paint();
        glowPaintWide.setColor(Color.WHITE);
        glowPaintWide.setAntiAlias(true);
        glowPaintWide.setAlpha(40);
        glowPaintWide.setStyle(Paint.Style.STROKE);
        glowPaintWide.setStrokeWidth(DensityUtils.dpToPx(15));


        glowPaintMid = new Paint();
        glowPaintMid.setColor(Color.WHITE);
        glowPaintMid.setAntiAlias(true);
        glowPaintMid.setAlpha(60);
        glowPaintMid.setStyle(Paint.Style.STROKE);
        glowPaintMid.setStrokeWidth(DensityUtils.dpToPx(10));

        glowPaint2 = new Paint();
        glowPaint2.setColor(Color.WHITE);
        glowPaint2.setAntiAlias(true);
        glowPaint2.setAlpha(60);
        glowPaint2.setStyle(Paint.Style.STROKE);
        glowPaint2.setStrokeWidth(DensityUtils.dpToPx(5));

        glowPaint3 = new Paint();
        glowPaint3.setColor(Color.WHITE);
        glowPaint3.setAntiAlias(true);
        glowPaint3.setAlpha(40);
        glowPaint3.setStyle(Paint.Style.STROKE);
        glowPaint3.setStrokeWidth(DensityUtils.dpToPx(5));


        glowPaint4 = new Paint();
        glowPaint4.setColor(Color.WHITE);
        glowPaint4.setAntiAlias(true);
        glowPaint4.setAlpha(60);
        glowPaint4.setStyle(Paint.Style.STROKE);
        glowPaint4.setStrokeWidth(DensityUtils.dpToPx(5));


        // Its stroke width depends on the view size, so it is set in onSizeChanged, not here.
        dashedGlowPaint = new Paint();
        dashedGlowPaint.setColor(Color.WHITE);
        dashedGlowPaint.setAntiAlias(true);
        dashedGlowPaint.setAlpha(30);
        dashedGlowPaint.setStyle(Paint.Style.STROKE);
        dashedGlowPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));

    }

    public float getPercentNow() {
        return percentNow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // The glow rings are drawn before clipPath is applied, so the clip does not cut them.
        canvas.drawArc(ringRectA, ringStartA, ringSweepA, false, glowPaintWide);
        canvas.drawArc(ringRectB, ringStartB, ringSweepB, false, glowPaintMid);
        canvas.drawArc(ringRectC, ringStartC, ringSweepC, false, glowPaintWide);
        canvas.drawArc(ringRectD,innerStartA,innerSweepA,false,glowPaint2);
        canvas.drawArc(ringRectE,innerStartB,innerSweepB,false,glowPaint3);
        canvas.drawArc(ringRectF,innerStartC,innerSweepC,false,glowPaint4);
        canvas.drawArc(dashRect, dashStartA, dashSweepA, false, dashedGlowPaint);
        canvas.drawArc(dashRect, dashStartB, dashSweepB, false, dashedGlowPaint);
        // the clip circle is rebuilt every frame, so drop the previous one first
        clipPath.reset();
        // Centred at (w/2, w/2) with radius w/2 - 9 dp. Example: a 300 px view with dpToPx(9) = 18
        // gives radius 132 px. The track's centre line is at about 138 px, so the DIFFERENCE clip
        // cuts away the inside 6 px of the 24 px dashed stroke.
        clipPath.addCircle(viewWidth / 2,
                viewWidth / 2,
                viewWidth / 2 - DensityUtils.dpToPx(strokeWidth / 2 + strokeWidth / 4), Path.Direction.CCW);


        // DIFFERENCE keeps everything outside the circle, and the clip stays in force for the rest
        // of this draw.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        canvas.drawArc(trackRect,arcStart1,arcSweep1,false,solidPaint);
        // Each track arc is drawn twice at the same angles: fine dashes first, then the sparse
        // wide ticks over them.
        canvas.drawArc(trackRect,arcStart1,arcSweep1,false,dashedPaint);

        canvas.drawArc(trackRect,arcStart2,arcSweep1,false,solidPaint);
        canvas.drawArc(trackRect,arcStart2,arcSweep1,false,dashedPaint);

        canvas.drawArc(trackRect,arcStart3,arcSweep3,false,solidPaint);
        canvas.drawArc(trackRect,arcStart3,arcSweep3,false,dashedPaint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Reads the measured size, which here matches the new w and h. All later rectangles inset
        // from it symmetrically.
        viewWidth = (float)getMeasuredWidth();
        viewHeight = (float)getMeasuredHeight();

        // Inset by half the 12 dp stroke so the wider dashed stroke reaches the view edge.
        // dpToPx(12 / 2) is dpToPx(6).
        trackRect = new RectF(DensityUtils.dpToPx(strokeWidth / 2),
                DensityUtils.dpToPx(strokeWidth / 2),
                viewWidth - DensityUtils.dpToPx(strokeWidth / 2),
                viewHeight - DensityUtils.dpToPx(strokeWidth / 2));

        // The fine dashes are drawn at half the tick width: 6 dp against 12 dp.
        solidPaint.setStrokeWidth(DensityUtils.dpToPx(strokeWidth / 2));

        dashedPaint.setStrokeWidth(DensityUtils.dpToPx(strokeWidth));

        // Each glow rectangle is inset equally from all four sides, so each ring keeps the view's
        // aspect ratio.
        ringRectA = new RectF(DensityUtils.dpToPx(ringBaseSize - 10),
                DensityUtils.dpToPx(ringBaseSize - 10),
                viewWidth - DensityUtils.dpToPx(ringBaseSize - 10),
                viewHeight - DensityUtils.dpToPx(ringBaseSize - 10));

        ringRectB = new RectF(DensityUtils.dpToPx(ringBaseSize),
                DensityUtils.dpToPx(ringBaseSize),
                viewWidth - DensityUtils.dpToPx(ringBaseSize),
                viewHeight - DensityUtils.dpToPx(ringBaseSize));

        ringRectC = new RectF(DensityUtils.dpToPx(ringBaseSize + 10),
                DensityUtils.dpToPx(ringBaseSize + 10),
                viewWidth - DensityUtils.dpToPx(ringBaseSize + 10),
                viewHeight - DensityUtils.dpToPx(ringBaseSize + 10));

        ringRectD = new RectF(DensityUtils.dpToPx(innerBaseSize - 10),
                DensityUtils.dpToPx(innerBaseSize - 10),
                viewWidth - DensityUtils.dpToPx(innerBaseSize - 10),
                viewHeight - DensityUtils.dpToPx(innerBaseSize - 10));

        ringRectE = new RectF(DensityUtils.dpToPx(innerBaseSize),
                DensityUtils.dpToPx(innerBaseSize),
                viewWidth - DensityUtils.dpToPx(innerBaseSize),
                viewHeight - DensityUtils.dpToPx(innerBaseSize));

        ringRectF = new RectF(DensityUtils.dpToPx(innerBaseSize +10),
                DensityUtils.dpToPx(innerBaseSize +10),
                viewWidth - DensityUtils.dpToPx(innerBaseSize +10),
                viewHeight - DensityUtils.dpToPx(innerBaseSize +10));

        dashedGlowPaint.setStrokeWidth(DensityUtils.dpToPx(dashStrokeWidth));
        // Inset by half the dashed-glow stroke so that stroke touches the view bounds.
        dashRect = new RectF(DensityUtils.dpToPx(dashStrokeWidth / 2),
                DensityUtils.dpToPx(dashStrokeWidth / 2),
                viewWidth - DensityUtils.dpToPx(dashStrokeWidth / 2),
                viewHeight - DensityUtils.dpToPx(dashStrokeWidth / 2));

    }

    /**
     * Each angle moves through segments joined by linear interpolation. A value of 0 or less, or
     * above 7, matches no branch and leaves every angle as it was. Example at 1: arcStart1 = 250 -
     * 1/2*200 = 150 and arcStart2 = 130 + 1/2*80 = 170.
     */
    public void setPercentNow(float percentage) {
        this.percentNow = percentage;

        if (percentage <= 2 && percentage > 0) {
            // arcStart1 runs 250→50, 50→180, 190→55 and 45→175 over (0,2], (2,4], (4,5] and (5,7].
            // arcStart2 runs 130→210→290→247→161.
            arcStart1 = 250 - percentage / 2 * 200;
            arcStart2 = 130 + percentage / 2 * 80;
            arcStart3 = 35 - percentage/2*45;
        } else if (percentage <= 4 && percentage > 2) {
            arcStart1 = 50 + (percentage - 2) / 2 * 130;
            arcStart2 = 210 + (percentage - 2) / 2 * 80;
            arcStart3 = -10 + percentage / 2 * 60;
        } else if (percentage <= 5 && percentage > 4) {
            arcStart1 = 190 - (percentage - 4) * 135;
            arcStart2 = 290 - (percentage - 4) * 43;
            arcStart3 = 120 - percentage/2*60;
        } else if (percentage <= 7 && percentage > 5) {
            arcStart1 = 45 + (percentage - 5) / 2 * 130;
            arcStart2 = 247 - (percentage - 5) / 2 * 86;
            arcStart3 = 120 - percentage/2*60;
        }

        // arcStart3 follows its own segments: 35→-10 over (0,2], -10→50 over (2,3], 50→-10 over
        // (3,6] and -10→45 over (6,7].
        if (percentage <= 2 && percentage > 0) {
            arcStart3 = 35 - percentage/2*45;
        } else if (percentage <= 3 && percentage > 2) {
            arcStart3 = -10 + (percentage - 2) * 60;
        } else if (percentage <= 6 && percentage > 3) {
            arcStart3 = 50 - (percentage - 3)/3 * 60;
        } else if (percentage <= 7 && percentage > 6) {
            arcStart3 = -10 + (percentage - 6) * 55;
        }

        // ringStartA runs 160→125, 130→155, 155→20 and 20→165. ringStartB runs
        // 160→275→185→325→220.
        if (percentage <= 2 && percentage > 0) {
            ringStartA = 160 - percentage / 2 * 35;
            ringStartB = 160 + percentage / 2 * 115;
        } else if (percentage <= 3 && percentage > 2) {
            ringStartA = 130 + (percentage-2)*25;
            ringStartB = 275 - (percentage - 2) * 90;
        } else if (percentage <= 5 && percentage > 3) {
            ringStartA = 155 - (percentage-3)/2 * 135;
            ringStartB = 185 + (percentage-3)/2 * 140;
        } else if (percentage <= 7 && percentage > 5) {
            ringStartA = 20 + (percentage-5)/2 *145;
            ringStartB = 325 - (percentage-5)/2 * 105;
        }

        // Reaches 460 at 2 and falls back to 220 at 7. drawArc accepts angles past 360, so 460
        // draws like 100.
        if (percentage <= 2 && percentage > 0) {
            ringStartC = 160 + percentage/2 *300;
        } else if (percentage <= 7 && percentage > 2) {
            ringStartC = 460 - (percentage-2)/5*240;
        }

        // innerStartA runs 15→160, 260→5, 5→75 and 75→-10 over the four segments.
        if (percentage <= 2 && percentage > 0) {
            innerStartA = 15 + percentage/2 *145;
        } else if (percentage <= 4 && percentage > 2) {
            innerStartA = 260 - (percentage-2)/2*255;
        } else if (percentage <= 5 && percentage > 4) {
            innerStartA = 5 + (percentage-4)*70;
        } else if (percentage <= 7 && percentage > 5) {
            innerStartA = 75 - (percentage-5)/2*85;
        }

        // innerStartB runs 30→-135 over (0,2], -135→80 over (2,3] and 80→-200 over (3,7].
        if (percentage <= 2 && percentage > 0) {
            innerStartB = 30 - percentage/2 *165;
        } else if (percentage <= 3 && percentage > 2) {
            innerStartB = -135 + (percentage-2)*215;
        } else if (percentage <= 7 && percentage > 3) {
            innerStartB = 80 - (percentage-3)/4*280;
        }

        // innerStartC runs 315→195→225→160→330.
        if (percentage <= 2 && percentage > 0) {
            innerStartC = 315 - percentage/2 *120;
        } else if (percentage <= 3 && percentage > 2) {
            innerStartC = 195 + (percentage-2)*30;
        } else if (percentage <= 5 && percentage > 3) {
            innerStartC = 225 - (percentage-3)/2*65;
        } else if (percentage <= 7 && percentage > 5) {
            innerStartC = 160 + (percentage-5)/2*170;
        }

        // dashStartA runs -10→130, 130→-90, -90→210 and 210→0.
        if (percentage <= 2 && percentage > 0) {
            dashStartA = -10 + percentage / 2 * 140;
        } else if (percentage <= 4 && percentage > 2) {
            dashStartA = 130 - (percentage - 2) / 2 * 220;
        } else if (percentage <= 5 && percentage > 4) {
            dashStartA = -90 + (percentage - 4) * 300;
        } else if (percentage <= 7 && percentage > 5) {
            dashStartA = 210 - (percentage - 5) / 2 * 210;
        }

        // dashStartB runs -50→-100 over (0,2], -100→30 over (2,4] and 130→55 over (4,7].
        if (percentage <= 2 && percentage > 0) {
            dashStartB = -50 - percentage / 2 * 50;
        } else if (percentage <= 4 && percentage > 2) {
            dashStartB = -100 + (percentage-2) /2 *130;
        } else if (percentage <= 7 && percentage > 4) {
            dashStartB = 130 - (percentage - 4) / 3 * 75;
        }

        // Schedules onDraw, which redraws every arc at its new start angle.
        invalidate();
    }

}
