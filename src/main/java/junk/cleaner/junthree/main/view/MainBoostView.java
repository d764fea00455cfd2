/*
 * Draws a stroked pill outline, two half-circle ends joined by straight top and bottom edges, that
 * shrinks toward the centre as a percentage goes from 0 to 1, plus a centred string shown only
 * while that percentage lies between -0.4 and 0.1. onSizeChanged derives the arc radius and travel
 * distance from the view size, and each setter rebuilds the shared path from them and invalidates,
 * so a setter called before the first size change builds from zero geometry. setNowPercent stops
 * the end arcs close to 3 dp either side of the centre, while setNowPercentCircle moves them 3 dp
 * further so they nearly coincide.
 */
package junk.cleaner.junthree.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;

import unnamed.DensityUtils;
import unnamed.SystemInfoUtils;


public class MainBoostView extends View {
	private float viewWidth;
	private float viewHeight;
	
	private float strokeWidth;
	
	/**
	 * Half the view height minus half the stroke, so each end arc's stroke touches the top and
	 * bottom edges.
	 */
	private float arcRadius;
	/**
	 * How far each end arc moves inward at percent 1 in setNowPercent; setNowPercentCircle adds 3
	 * dp to it.
	 */
	private float arcSpacing;
	private RectF arcLeftRect, arcRightRect;
	
	/**
	 * Drives both the outline and the text visibility; it starts at 1, but the path stays empty
	 * until a setter runs.
	 */
	private float nowPercent;
	private float nowPercentCircle;
	
	private Paint strokePaint;
	private Paint textPaint;
	
	private Path path;
	
	private boolean hasText;
	
	public MainBoostView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		strokeWidth = DensityUtils.dpToPx(1.4f);
		
		nowPercent = 1;
		
		hasText = true;
		
		path = new Path();
		
		strokePaint = new Paint();
		strokePaint.setColor(context.getResources().getColor(R.color.lj));
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(SystemInfoUtils.spToPx(15.0f));
		textPaint.setColor(getContext().getResources().getColor(R.color.lj));
		// Starts fully transparent; onDraw sets the real alpha on every frame while hasText is
		// true.
		textPaint.setAlpha(0);
	}
	
	public float getNowPercent() {
		return nowPercent;
	}
	
	public float getNowPercentCircle() {
		return nowPercentCircle;
	}
	
	/**
	 * Drawing only strokes the path the last setter built; nothing here rebuilds it.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, strokePaint);
		
		if (hasText) {
			// Inside the window alpha = 255 * (0.6 - nowPercent) * 2; at 0.1 this gives 255, at
			// -0.4 it would give 510, so it is capped at 255 to stay in the alpha range.
			if (nowPercent <= 0.1 && nowPercent >= -0.4f) {
				// For every value in the window 0.6 - nowPercent is at least 0.5, so the product
				// is at least 255 and the cap leaves the text fully opaque; outside the window it
				// is hidden.
				textPaint.setAlpha(Math.min(255, (int) (255 * (1 - (nowPercent + 0.4f)) * 2)));
			} else {
				textPaint.setAlpha(0);
			}
			
			String text = MyApplication.getInstance().getString(R.string.dg);
			// Centred horizontally: half the space left after the measured text width.
			float textX = (getWidth() - textPaint.measureText(text)) / 2;
			// textY is the top of a box as tall as descent minus ascent, centred vertically; since
			// ascent is negative, adding leading minus ascent moves down to the baseline, e.g.
			// height 100, ascent -14, descent 4, leading 0 give top 41 and baseline 55.
			float textY = (getHeight() - (textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent)) / 2;
			canvas.drawText(text, textX, textY + (textPaint.getFontMetrics().leading - textPaint.getFontMetrics().ascent), textPaint);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		
		// With height 60, width 300, stroke 4 and 3 dp = 9 px: radius 30 - 2 = 28, spacing 150 -
		// 30 - 9 = 111.
		arcRadius = viewHeight / 2 - strokeWidth / 2;
		arcSpacing = viewWidth / 2 - (arcRadius + strokeWidth / 2) - DensityUtils.dpToPx(3);
	}
	
	public void setHasText(boolean hasText) {
		this.hasText = hasText;
	}
	
	/**
	 * Values outside [0, 1] draw the shape as at 0, the full-width pill, but nowPercent keeps the
	 * raw value so onDraw can still show the text for negative values.
	 */
	public void setNowPercent(float nowPercent) {
		this.nowPercent = nowPercent;
		path.reset();
		
		if (this.nowPercent >= 0 && this.nowPercent <= 1) {
			// The rects are created on first use and reset in place on later calls.
			if (arcLeftRect != null) {
				arcLeftRect.set(strokeWidth / 2 + arcSpacing * this.nowPercent,
						strokeWidth / 2,
						(arcRadius + strokeWidth / 2) * 2 + arcSpacing * this.nowPercent,
						viewHeight - strokeWidth / 2);
			} else {
				arcLeftRect = new RectF(strokeWidth / 2 + arcSpacing * this.nowPercent,
						strokeWidth / 2,
						(arcRadius + strokeWidth / 2) * 2 + arcSpacing * this.nowPercent,
						viewHeight - strokeWidth / 2);
			}
			
			if (arcRightRect != null) {
				arcRightRect.set(viewWidth - (arcRadius + strokeWidth / 2) * 2 - arcSpacing * this.nowPercent,
						strokeWidth / 2,
						viewWidth - strokeWidth / 2 - arcSpacing * this.nowPercent,
						viewHeight - strokeWidth / 2);
			} else {
				arcRightRect = new RectF(viewWidth - (arcRadius + strokeWidth / 2) * 2 - arcSpacing * this.nowPercent,
						strokeWidth / 2,
						viewWidth - strokeWidth / 2 - arcSpacing * this.nowPercent,
						viewHeight - strokeWidth / 2);
			}
			
			// addArc starts its own contour, so this moveTo draws nothing and each lineTo
			// continues from the end of the arc before it. Angles run clockwise from 3 o'clock, so
			// the left arc goes from 90 to 270 through the left side, the top edge leads to the
			// right arc, which goes from 270 to 450 through the right side, and the bottom edge
			// returns to the left arc's bottom.
			path.moveTo(arcRadius + strokeWidth / 2 + arcSpacing * this.nowPercent, strokeWidth / 2);
			path.addArc(arcLeftRect, 90, 180);
			path.lineTo(viewWidth - (arcRadius + strokeWidth / 2) - arcSpacing * this.nowPercent, strokeWidth / 2);
			path.addArc(arcRightRect, 270, 180);
			path.lineTo(arcRadius + strokeWidth / 2 + arcSpacing * this.nowPercent, viewHeight - strokeWidth / 2);
		} else {
			if (arcLeftRect != null) {
				arcLeftRect.set(strokeWidth / 2 + arcSpacing * 0,
						strokeWidth / 2,
						(arcRadius + strokeWidth / 2) * 2 + arcSpacing * 0,
						viewHeight - strokeWidth / 2);
			} else {
				arcLeftRect = new RectF(strokeWidth / 2 + arcSpacing * 0,
						strokeWidth / 2,
						(arcRadius + strokeWidth / 2) * 2 + arcSpacing * 0,
						viewHeight - strokeWidth / 2);
			}
			
			if (arcRightRect != null) {
				arcRightRect.set(viewWidth - (arcRadius + strokeWidth / 2) * 2 - arcSpacing * 0,
						strokeWidth / 2,
						viewWidth - strokeWidth / 2 - arcSpacing * 0,
						viewHeight - strokeWidth / 2);
			} else {
				arcRightRect = new RectF(viewWidth - (arcRadius + strokeWidth / 2) * 2 - arcSpacing * 0,
						strokeWidth / 2,
						viewWidth - strokeWidth / 2 - arcSpacing * 0,
						viewHeight - strokeWidth / 2);
			}
			
			path.moveTo(arcRadius + strokeWidth / 2 + arcSpacing * 0, strokeWidth / 2);
			path.addArc(arcLeftRect, 90, 180);
			path.lineTo(viewWidth - (arcRadius + strokeWidth / 2) - arcSpacing * 0, strokeWidth / 2);
			path.addArc(arcRightRect, 270, 180);
			path.lineTo(arcRadius + strokeWidth / 2 + arcSpacing * 0, viewHeight - strokeWidth / 2);
		}
		invalidate();
	}
	
	/**
	 * Also overwrites nowPercent, so the text follows this value too. With the extra 3 dp, at 1
	 * both end rects are centred within a quarter stroke of the view's centre, so the outline
	 * becomes nearly a full circle.
	 */
	public void setNowPercentCircle(float nowPercentCircle) {
		this.nowPercentCircle = nowPercentCircle;
		nowPercent = nowPercentCircle;
		path.reset();
		
		if (this.nowPercent >= 0 && this.nowPercent <= 1) {
			if (arcLeftRect != null) {
				arcLeftRect.set(strokeWidth / 2 + (arcSpacing + DensityUtils.dpToPx(3)) * this.nowPercent,
						strokeWidth / 2,
						(arcRadius + strokeWidth / 2) * 2 + (arcSpacing + DensityUtils.dpToPx(3)) * this.nowPercent,
						viewHeight - strokeWidth / 2);
			} else {
				arcLeftRect = new RectF(strokeWidth / 2 + (arcSpacing + DensityUtils.dpToPx(3)) * this.nowPercent,
						strokeWidth / 2,
						(arcRadius + strokeWidth / 2) * 2 + (arcSpacing + DensityUtils.dpToPx(3)) * this.nowPercent,
						viewHeight - strokeWidth / 2);
			}
			
			if (arcRightRect != null) {
				arcRightRect.set(viewWidth - (arcRadius + strokeWidth / 2) * 2 - ((arcSpacing + DensityUtils.dpToPx(3)) * this.nowPercent),
						strokeWidth / 2,
						viewWidth - strokeWidth / 2 - (arcSpacing + DensityUtils.dpToPx(3)) * this.nowPercent,
						viewHeight - strokeWidth / 2);
			} else {
				arcRightRect = new RectF(viewWidth - (arcRadius + strokeWidth / 2) * 2 - ((arcSpacing + DensityUtils.dpToPx(3)) * this.nowPercent),
						strokeWidth / 2,
						viewWidth - strokeWidth / 2 - (arcSpacing + DensityUtils.dpToPx(3)) * this.nowPercent,
						viewHeight - strokeWidth / 2);
			}
			
			path.moveTo(arcRadius + strokeWidth / 2 + (arcSpacing + DensityUtils.dpToPx(3)) * this.nowPercent, strokeWidth / 2);
			path.addArc(arcLeftRect, 90, 180);
			path.lineTo(viewWidth - (arcRadius + strokeWidth / 2) - (arcSpacing + DensityUtils.dpToPx(3)) * this.nowPercent, strokeWidth / 2);
			path.addArc(arcRightRect, 270, 180);
			path.lineTo(arcRadius + strokeWidth / 2 + (arcSpacing + DensityUtils.dpToPx(3)) * this.nowPercent, viewHeight - strokeWidth / 2);
		} else {
			if (arcLeftRect != null) {
				arcLeftRect.set(strokeWidth / 2 + (arcSpacing + DensityUtils.dpToPx(3)) * 0,
						strokeWidth / 2,
						(arcRadius + strokeWidth / 2) * 2 + (arcSpacing + DensityUtils.dpToPx(3)) * 0,
						viewHeight - strokeWidth / 2);
			} else {
				arcLeftRect = new RectF(strokeWidth / 2 + (arcSpacing + DensityUtils.dpToPx(3)) * 0,
						strokeWidth / 2,
						(arcRadius + strokeWidth / 2) * 2 + (arcSpacing + DensityUtils.dpToPx(3)) * 0,
						viewHeight - strokeWidth / 2);
			}
			
			if (arcRightRect != null) {
				arcRightRect.set(viewWidth - (arcRadius + strokeWidth / 2) * 2 - ((arcSpacing + DensityUtils.dpToPx(3)) * 0),
						strokeWidth / 2,
						viewWidth - strokeWidth / 2 - (arcSpacing + DensityUtils.dpToPx(3)) * 0,
						viewHeight - strokeWidth / 2);
			} else {
				arcRightRect = new RectF(viewWidth - (arcRadius + strokeWidth / 2) * 2 - ((arcSpacing + DensityUtils.dpToPx(3)) * 0),
						strokeWidth / 2,
						viewWidth - strokeWidth / 2 - (arcSpacing + DensityUtils.dpToPx(3)) * 0,
						viewHeight - strokeWidth / 2);
			}
			
			path.moveTo(arcRadius + strokeWidth / 2 + (arcSpacing + DensityUtils.dpToPx(3)) * 0, strokeWidth / 2);
			path.addArc(arcLeftRect, 90, 180);
			path.lineTo(viewWidth - (arcRadius + strokeWidth / 2) - (arcSpacing + DensityUtils.dpToPx(3)) * 0, strokeWidth / 2);
			path.addArc(arcRightRect, 270, 180);
			path.lineTo(arcRadius + strokeWidth / 2 + (arcSpacing + DensityUtils.dpToPx(3)) * 0, viewHeight - strokeWidth / 2);
		}
		invalidate();
	}
}
