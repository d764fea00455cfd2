/*
 * Supplies what floating balloon animations need. The constructor randomly picks one of two
 * drawable sets and prepares bottom-aligned layout params and four interpolators, onMeasure stores
 * the view size, and getPointF returns random points inside that size. BezierEvaluator maps an
 * animation fraction to a point between PointF start and end values. UpdatePositionListener and
 * RemoveViewListener move a view to each such point and remove it when the animation ends.
 */
package junk.cleaner.junthree.main.view;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.support.v4.content.ContextCompat;

import java.util.Random;

import junk.cleaner.junthree.R;


public class BalloonRelativeLayout extends RelativeLayout {
	/**
	 * Last measured size in pixels; both stay zero until onMeasure runs, and getPointF uses them
	 * as exclusive upper bounds.
	 */
	private int viewWidth;
	private int viewHeight;
	
	public Context context;
	
	private Interpolator linearInterpolator = new LinearInterpolator();
	private Interpolator accelerateInterpolator = new AccelerateInterpolator();
	private Interpolator decelerateInterpolator = new DecelerateInterpolator();
	private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
	
	public boolean useThreeBalloons;
	public Drawable[] balloonDrawables;
	public RelativeLayout.LayoutParams smallParams;
	public RelativeLayout.LayoutParams largeParams;
	public Interpolator[] interpolators;
	public Random random = new Random();
	/**
	 * Field initializers run after the RelativeLayout constructor returns, so getContext() is
	 * already set here and balloonSize is ready before the constructor body builds smallParams.
	 */
	public int balloonSize = dpToPx(getContext(), 50);
	
	public BalloonRelativeLayout(Context context) {
		this(context, null);
	}
	
	public BalloonRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public BalloonRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		// A coin flip chooses the set: three drawables with useThreeBalloons true, or four with it
		// false, so balloonDrawables.length always matches the flag.
		if (new Random().nextBoolean()) {
			useThreeBalloons = true;
			
			balloonDrawables = new Drawable[3];
			Drawable fan = ContextCompat.getDrawable(this.context, R.drawable.lb);
			Drawable flower = ContextCompat.getDrawable(this.context, R.drawable.lc);
			Drawable hat = ContextCompat.getDrawable(this.context, R.drawable.la);
			balloonDrawables[0] = fan;
			balloonDrawables[1] = flower;
			balloonDrawables[2] = hat;
		} else {
			useThreeBalloons = false;
			
			balloonDrawables = new Drawable[4];
			Drawable fan = ContextCompat.getDrawable(this.context, R.drawable.l9);
			Drawable flower = ContextCompat.getDrawable(this.context, R.drawable.l_);
			Drawable hat = ContextCompat.getDrawable(this.context, R.drawable.l6);
			Drawable sunglasses = ContextCompat.getDrawable(this.context, R.drawable.l7);
			balloonDrawables[0] = fan;
			balloonDrawables[1] = flower;
			balloonDrawables[2] = hat;
			balloonDrawables[3] = sunglasses;
		}
		
		smallParams = new RelativeLayout.LayoutParams(balloonSize, balloonSize);
		smallParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		largeParams = new RelativeLayout.LayoutParams(dpToPx(getContext(), 50), dpToPx(getContext(), 100));
		largeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		interpolators = new Interpolator[4];
		interpolators[0] = linearInterpolator;
		interpolators[1] = accelerateInterpolator;
		interpolators[2] = decelerateInterpolator;
		interpolators[3] = accelerateDecelerateInterpolator;
	}
	
	/**
	 * Adding 0.5 before the int cast rounds positive results to nearest: 10 dp at density 2.75
	 * gives 27.5 + 0.5, cast to 28.
	 */
	private static int dpToPx(final Context context, final float dp) {
		return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
	}
	
	public PointF getPointF() {
		PointF pointf = new PointF();
		// nextInt needs a positive bound, so this throws IllegalArgumentException if the view has
		// not been measured or has zero width or height.
		pointf.x = random.nextInt(viewWidth);
		pointf.y = random.nextInt(viewHeight);
		return pointf;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}
	
	// Cubic Bezier curve from start to end through the two control points
	public final class BezierEvaluator implements TypeEvaluator {
		private PointF controlPoint1, controlPoint2;
		
		public BezierEvaluator(final PointF pt1, final PointF pt2) {
			controlPoint1 = pt1;
			controlPoint2 = pt2;
		}
		
		/**
		 * Weights are the cubic terms of u = 1 - t: t = 0 returns start, t = 1 returns end, and t
		 * = 0.5 gives 0.125*start + 0.375*pt1 + 0.375*pt2 + 0.125*end on each axis. Both values
		 * must be PointF or the casts throw.
		 */
		@Override
		public final Object evaluate(final float t, final Object startValue, final Object endValue) {
			PointF start = (PointF) startValue, end = (PointF) endValue;
			float u = 1.0f - t;
			PointF point = new PointF();
			point.x = u * u * u * start.x
					+ 3 * u * u * t *
					controlPoint1.x
					+ 3 * u * t *
					t * controlPoint2.x +
					t * t * t * end.x;
			point.y = u * u * u * start.y
					+ 3 * u * u * t *
					controlPoint1.y
					+ 3 * u * t *
					t * controlPoint2.y +
					t * t * t * end.y;
			return point;
		}
		
	}
}
