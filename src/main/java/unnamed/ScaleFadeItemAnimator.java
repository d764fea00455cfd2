/*
 * Removal animator for RecyclerView. animateRemove queues holders; RecyclerView then calls
 * runPendingAnimations because animateRemove returned true, and it starts one animator set per
 * queued holder. runningCount is shared between those starts and the end callbacks. Each end
 * callback reports its removal, and the one that brings the count to zero reports the overall
 * finish.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.animation.TimeInterpolator;

import java.util.ArrayList;

/**
 * Animates removals only: each pending holder shrinks and fades over 300 ms with the given
 * interpolator, and add, move and change return false and are reported finished at once.
 */
public final class ScaleFadeItemAnimator extends SimpleItemAnimator {
    /**
     * Raised for each started set and lowered in onAnimationEnd, so it returns to zero only once
     * every started set has ended.
     */
    int runningCount;
    /**
     * Holders waiting for the next runPendingAnimations; emptied after their sets start, so a
     * later run does not animate them twice.
     */
    final ArrayList<RecyclerView.ViewHolder> pendingViewHolders = new ArrayList<>();
    private final TimeInterpolator interpolator;

    public ScaleFadeItemAnimator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public final void runPendingAnimations() {
        if (!this.pendingViewHolders.isEmpty()) {
            for (final RecyclerView.ViewHolder holder : this.pendingViewHolders) {
                View view = holder.itemView;
                AnimatorSet animatorSet = new AnimatorSet();
                // ObjectAnimator finds each setter from the property name, so "ScaleX" resolves to
                // setScaleX; all three properties go from 1 to 0 together.
                animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "ScaleX", new float[]{1.0f, 0.0f}), ObjectAnimator.ofFloat(view, "ScaleY", new float[]{1.0f, 0.0f}), ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f})});
                animatorSet.setDuration(300);
                animatorSet.setInterpolator(interpolator);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    public final void onAnimationRepeat(Animator animator) {
                    }

                    public final void onAnimationStart(Animator animator) {
                    }

                    public final void onAnimationEnd(Animator animator) {
                        // GONE keeps the scaled view hidden before it is recycled; the last animation
                        // to end also reports that all of them have finished.
                        holder.itemView.setVisibility(View.GONE);
                        ScaleFadeItemAnimator.this.dispatchRemoveFinished(holder);
                        if (--ScaleFadeItemAnimator.this.runningCount == 0) {
                            ScaleFadeItemAnimator.this.dispatchAnimationsFinished();
                        }
                    }

                    // A cancelled Animator still calls onAnimationEnd afterwards, so the count and
                    // the dispatches are handled there.
                    public final void onAnimationCancel(Animator animator) {
                    }
                });
                // Raised before start, so an end callback that fires immediately still finds its
                // own set counted.
                this.runningCount++;
                animatorSet.start();
            }
            this.pendingViewHolders.clear();
        }
    }

    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        dispatchAddFinished(holder);
        return false;
    }

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        this.pendingViewHolders.add(holder);
        return true;
    }

    @Override
    public final boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        dispatchChangeFinished(oldHolder, true);
        // When the change keeps the same holder, it is reported only once, as the old one.
        if (newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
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
        // Counted from each start until its onAnimationEnd, so isRunning reports the animations
        // while they play.
        return this.runningCount > 0;
    }
}
