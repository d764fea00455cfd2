/*
 * On each animation frame, moves the view so its top-left corner sits at the animated PointF, such
 * as one from BezierEvaluator; any other animated value type makes the cast throw.
 */
package junk.cleaner.junthree.main.view;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

public final class UpdatePositionListener implements ValueAnimator.AnimatorUpdateListener {
	final BalloonRelativeLayout layout;
	final View view;
	
	public UpdatePositionListener(final BalloonRelativeLayout layout, final View view) {
		this.layout = layout;
		this.view = view;
	}
	
	@Override
	public final void onAnimationUpdate(final ValueAnimator animation) {
		PointF pointf = (PointF) animation.getAnimatedValue();
		view.setX(pointf.x);
		view.setY(pointf.y);
	}
}
