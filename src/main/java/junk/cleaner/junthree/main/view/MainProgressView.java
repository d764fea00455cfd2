/*
 * Draws a plain stroked arc that starts at 3 o'clock and runs clockwise through sweep degrees;
 * setSweep stores the angle and redraws, and onSizeChanged must run first because onDraw uses the
 * rect it builds.
 */
package junk.cleaner.junthree.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;

import unnamed.DensityUtils;

public class MainProgressView extends View {
	private int strokeWidth;
	private Paint strokePaint;
	private float sweep;
	private int viewWidth;
	private int viewHeight;
	private RectF arcRect;
	
	public MainProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Kept in dp and converted at each use: for the paint width and for the rect inset.
		strokeWidth = 2;
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(DensityUtils.dpToPx(strokeWidth));
		strokePaint.setColor(context.getResources().getColor(R.color.gs));
	}
	
	public float getSweep() {
		return sweep;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.drawArc(arcRect, 0, sweep, false, strokePaint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		
		// Insets the oval by half the stroke so the stroke's outer edge meets the view bounds
		// instead of being cut off.
		arcRect = new RectF(DensityUtils.dpToPx(strokeWidth) / 2,
				DensityUtils.dpToPx(strokeWidth) / 2,
				viewWidth - DensityUtils.dpToPx(strokeWidth) / 2,
				viewHeight - DensityUtils.dpToPx(strokeWidth) / 2);
	}
	
	public void setSweep(float sweep) {
		this.sweep = sweep;
		invalidate();
	}
}
