/*
 * Draws a gradient ring segment whose length setSweepAngle sets, 60 degrees until changed.
 * onSizeChanged builds the sweep gradient and the inset oval, and onDraw needs both.
 */
package junk.cleaner.junthree.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;

import unnamed.DensityUtils;

public class ScoreProgressView extends View {
	
	private float strokeWidth;
	private Paint paint;
	private float sweepAngle;
	private float viewWidth;
	private  float viewHeight;
	private RectF arcRect;
	private Context context;
	
	public ScoreProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeWidth = DensityUtils.dpToPx(4);
		sweepAngle = 60;
		this.context = context;
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
	}
	
	public float getSweepAngle() {
		return sweepAngle;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Rotating the canvas moves the arc's start from 3 o'clock to 150 degrees clockwise, lower
		// left; a sweep of 240 ends at 390, i.e. 30 degrees, lower right, leaving a 120 degree gap
		// at the bottom. The gradient turns with the canvas, so the kt colour sits at the arc's
		// start.
		canvas.rotate(150, viewWidth / 2, viewHeight / 2);
		canvas.drawArc(arcRect, 0, sweepAngle, false, paint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		Shader shader = new SweepGradient(viewWidth / 2, viewHeight / 2, new int[] {context.getResources().getColor(R.color.kt), context.getResources().getColor(R.color.lj)}, null);
		paint.setShader(shader);
		arcRect = new RectF(strokeWidth / 2, strokeWidth / 2, viewWidth - strokeWidth / 2, viewHeight - strokeWidth / 2);
	}
	
	public void setSweepAngle(float sweepAngle) {
		this.sweepAngle = sweepAngle;
		invalidate();
	}
}
