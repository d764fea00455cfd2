/*
 * Animates RecyclerView item additions and removals with horizontal slides and fades; moves and
 * changes are reported finished at once. animateAdd and animateRemove only queue holders, and
 * runPendingAnimations starts the animations afterwards. Added items slide in from the left and
 * fade up, with a delay that grows with their position. Removed items slide out to the right and
 * fade out, and the AnimationCallback fires when every removal in a pass has ended.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义recyclerView的item动画效果
 */

public class RecyclerItemAnimator extends SimpleItemAnimator {
    /**
     * Counts finished add animations in the current pass. It is compared with the number of
     * holders the pass started with to fire the callback.
     */
    int animatedCount;

    /**
     * Filled by animateAdd. Holders here get the slide-in animation and report
     * dispatchAddFinished.
     */
    List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    /**
     * Filled by animateRemove. Holders here get the slide-out animation, report
     * dispatchRemoveFinished and count toward the callback.
     */
    List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    AnimationCallback callback;
    public RecyclerItemAnimator(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void runPendingAnimations() {
        if (!pendingRemovals.isEmpty()) {
            for (final RecyclerView.ViewHolder holder : pendingRemovals) {
                final View view = holder.itemView;

                view.setPivotX(view.getMeasuredWidth() / 2);
                view.setPivotY(view.getMeasuredHeight() / 2);
                // The adapter position saved as the tag is read back when the same view is later
                // animated out, to compute its delay.
                view.setTag(holder.getPosition());

                AnimatorSet animatorSet = new AnimatorSet();
                // translationX runs from minus the full width to 0, so the item enters from the
                // left. Alpha runs from its current value, which animateAdd set to 0, up to 1.
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(view, "translationX", -view.getMeasuredWidth(), 0),
                        ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1)
                );

                animatorSet.setTarget(view);
                animatorSet.setDuration(300);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                int position = holder.getPosition();
                // Staggered start of 30 ms per position. Position 0 starts at once, position 4
                // after 120 ms (4*300/10) and position 10 after 300 ms, one full duration.
                animatorSet.setStartDelay(position * 300 / 10);

                animatorSet.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing the holder when its animation ends is what lets isRunning
                        // return false once both queues are empty.
                        pendingRemovals.remove(holder);
                        dispatchAddFinished(holder);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.start();
            }
        }

        if (!pendingAdditions.isEmpty()) {
            // The counter is reset for each pass and compared with passSize. passSize is the queue
            // length captured before any animation ends, because the queue itself shrinks as each
            // animation finishes.
            animatedCount = 0;
            final int passSize = pendingAdditions.size();
            for (final RecyclerView.ViewHolder viewHolder : pendingAdditions) {
                final ViewGroup view = (ViewGroup) viewHolder.itemView;
                view.setPivotX(view.getMeasuredWidth() / 2);
                view.setPivotY(view.getMeasuredHeight() / 2);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(view, "translationX", 0, view.getMeasuredWidth()),
                        ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0)
                );

                animatorSet.setTarget(view);
                animatorSet.setDuration(300);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

                if (view.getTag() == null) {
                    //item没有tag时直接返回
                    return;
                }

                StringBuilder sb = new StringBuilder();
                sb.append("runPendingAnimations: viewHolder.getPosition()");
                sb.append(view.getTag());
                // The delay uses the position saved as the tag when the view was animated in, at
                // 30 ms per position, matching the add stagger.
                animatorSet.setStartDelay((Integer) view.getTag() * 300 / 10);
                animatorSet.start();

                animatorSet.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animatedCount++;
                        // As in the add pass, the holder leaves the list when its animation ends.
                        pendingAdditions.remove(viewHolder);
                        dispatchRemoveFinished(viewHolder);
                        StringBuilder sb = new StringBuilder();
                        sb.append("onAnimationEnd: mItemCount: ").append(animatedCount).
                                append("--size :").append(pendingAdditions.size());
                        // Fires once the count reaches the number of holders in this pass.
                        if (animatedCount == passSize) {
                            callback.onAnimationsFinished();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        boolean oktogo = false;

        try{
            // ArrayList.add returns true, which tells RecyclerView a call to runPendingAnimations
            // is needed. False is returned only if adding throws.
            oktogo = pendingAdditions.add(holder);
        }catch(Exception e){

        }

        return oktogo;
    }

    @Override
    public boolean animateAdd (RecyclerView.ViewHolder holder) {
        boolean oktogo = false;
        // Alpha is zeroed when the holder is queued, so the item stays invisible until its delayed
        // fade-in begins.
        holder.itemView.setAlpha(0);
        try{
            oktogo = pendingRemovals.add(holder);
        }catch(Exception e){

        }
        return oktogo;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // Returning false means nothing was queued, so moves and changes are not animated; they
        // are reported finished at once.
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // The old holder is reported first. The new one is reported separately only when it is a
        // different holder, so an in-place change is not dispatched twice.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    /**
     * endAnimation and endAnimations have empty bodies, so animations that have already started
     * run to completion.
     */
    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {

    }

    @Override
    public void endAnimations() {

    }

    @Override
    public boolean isRunning() {
        // True while either queue holds a holder. Holders leave the queues only in onAnimationEnd.
        return !(pendingRemovals.isEmpty() && pendingAdditions.isEmpty());
    }

    public interface AnimationCallback {
        void onAnimationsFinished();
    }
}
