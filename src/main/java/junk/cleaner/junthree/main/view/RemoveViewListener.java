/*
 * When an animation ends, removes the given ImageView from the balloon layout, so a finished
 * balloon is not left behind in the view tree.
 */
package junk.cleaner.junthree.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;


public final class RemoveViewListener extends AnimatorListenerAdapter {
	final BalloonRelativeLayout layout;
	final ImageView view;
	
	public RemoveViewListener(final BalloonRelativeLayout layout, final ImageView view) {
		this.layout = layout;
		this.view = view;
	}
	
	@Override
	public final void onAnimationEnd(final Animator animation) {
		super.onAnimationEnd(animation);
		layout.removeView(view);
	}
}
