package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.animation.TimeInterpolator;

/**
 * Animates removals only: one pending holder shrinks and fades over 300 ms with the given
 * interpolator, and add, move and change return false so they finish at once.
 */
public final class ScaleFadeItemAnimator extends SimpleItemAnimator {
    boolean isAnimating;
    RecyclerView.ViewHolder pendingViewHolder;
    private final TimeInterpolator interpolator;

    public ScaleFadeItemAnimator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public final void runPendingAnimations() {
        // isAnimating stays true until onAnimationEnd, so isRunning reports the animation while it
        // plays.
        this.isAnimating = true;
        if (this.pendingViewHolder != null) {
            View view = this.pendingViewHolder.itemView;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "ScaleX", new float[]{1.0f, 0.0f}), ObjectAnimator.ofFloat(view, "ScaleY", new float[]{1.0f, 0.0f}), ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f})});
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(interpolator);
            animatorSet.addListener(new Animator.AnimatorListener() {
                public final void onAnimationRepeat(Animator animator) {
                }

                public final void onAnimationStart(Animator animator) {
                }

                public final void onAnimationEnd(Animator animator) {
                    // GONE keeps the scaled view hidden before it is recycled; the holder is
                    // cleared only after both dispatch calls use it.
                    ScaleFadeItemAnimator.this.pendingViewHolder.itemView.setVisibility(View.GONE);
                    ScaleFadeItemAnimator.this.dispatchRemoveFinished(ScaleFadeItemAnimator.this.pendingViewHolder);
                    ScaleFadeItemAnimator.this.dispatchAnimationsFinished();
                    ScaleFadeItemAnimator.this.pendingViewHolder = null;
                    ScaleFadeItemAnimator.this.isAnimating = false;
                }

                public final void onAnimationCancel(Animator animator) {
                }
            });
            animatorSet.start();
            return;
        }
        this.isAnimating = false;
    }

    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        return false;
    }

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Only the latest removal is kept; removals issued in the same pass overwrite earlier
        // ones, and those holders are never dispatched as finished.
        this.pendingViewHolder = holder;
        return true;
    }

    @Override
    public final boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        return false;
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        return false;
    }

    @Override
    public final void endAnimation(RecyclerView.ViewHolder item) {
    }

    @Override
    public final void endAnimations() {
    }

    @Override
    public final boolean isRunning() {
        return this.isAnimating;
    }
}
