/*
 * RecyclerView item animator that fades removed rows out, slides moved rows vertically into place
 * and fades added rows in. The animate calls from RecyclerView only queue work in the three
 * pending lists; runPendingAnimations then starts every queued animation at once, moving each
 * entry into its running list. Each animation's end callback drops its entry, reports that holder
 * finished, and reports all animations finished once isRunning finds every pending and running
 * list empty. Changes are not animated, and moves ignore the X axis.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public final class FadeItemAnimator extends SimpleItemAnimator {
    /**
     * Filled by animateAdd, animateRemove and animateMove and emptied by runPendingAnimations.
     */
    private ArrayList<RecyclerView.ViewHolder> pendingAdds = new ArrayList();
    private ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList();
    private ArrayList<MoveInfo> pendingMoves = new ArrayList();
    /**
     * Entries whose animator has started but not ended; an entry is added before start so
     * isRunning stays true for its whole run.
     */
    ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList();
    ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList();
    ArrayList<MoveInfo> moveAnimations = new ArrayList();

    /**
     * Keeps the holder of a queued move with its coordinates: left and right get fromX and toX,
     * top the starting Y including any translation already applied, bottom the target Y.
     */
    final class MoveInfo {
        private int bottom;
        RecyclerView.ViewHolder holder;
        private int left;
        private int right;
        private int top;

        public MoveInfo(RecyclerView.ViewHolder holder, int left, int top, int right, int bottom) {
            this.holder = holder;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    @Override
    public final boolean isRunning() {
        // True while anything is queued or playing, so the all-finished report in the end
        // callbacks waits for the last animation, including work queued after runPendingAnimations
        // began.
        return !this.pendingAdds.isEmpty() || !this.pendingMoves.isEmpty() || !this.pendingRemovals.isEmpty() || !this.addAnimations.isEmpty() || !this.removeAnimations.isEmpty() || !this.moveAnimations.isEmpty();
    }

    @Override
    public final void runPendingAnimations() {
        boolean hasRemovals = !this.pendingRemovals.isEmpty();
        boolean hasMoves = !this.pendingMoves.isEmpty();
        boolean hasAdds = !this.pendingAdds.isEmpty();
        if (hasRemovals || hasMoves || hasAdds) {
            if (hasRemovals) {
                Iterator it = this.pendingRemovals.iterator();
                while (it.hasNext()) {
                    final RecyclerView.ViewHolder removedHolder = (RecyclerView.ViewHolder) it.next();
                    this.removeAnimations.add(removedHolder);
                    final View view = removedHolder.itemView;
                    // Removal fades alpha from 1 to 0 in 100 ms, much shorter than the 1000 ms
                    // used for moves and adds.
                    ValueAnimator duration = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f}).setDuration(100);
                    duration.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public final void onAnimationEnd(Animator animator) {
                            FadeItemAnimator.this.removeAnimations.remove(removedHolder);
                            // Alpha goes back to 1 because the view may be recycled for another
                            // row, which would otherwise start invisible.
                            view.setAlpha(1.0f);
                            dispatchAnimationFinished(removedHolder);
                            if (!isRunning()) {
                                dispatchAnimationsFinished();
                            }
                        }
                    });
                    duration.start();
                }
                this.pendingRemovals.clear();
            }
            if (hasMoves) {
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(this.pendingMoves);
                this.pendingMoves.clear();
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    final MoveInfo moveInfo = (MoveInfo) it2.next();
                    this.moveAnimations.add(moveInfo);
                    final RecyclerView.ViewHolder movedHolder = moveInfo.holder;
                    final View view2 = movedHolder.itemView;
                    // animateMove left the view offset by its old position minus its new one;
                    // animating translationY back to 0 slides it from where it was to where layout
                    // put it.
                    float translationY = view2.getTranslationY();
                    ValueAnimator duration2 = ObjectAnimator.ofFloat(view2, "translationY", new float[]{translationY, 0.0f}).setDuration(1000);
                    duration2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public final void onAnimationEnd(Animator animator) {
                            dispatchAnimationFinished(moveInfo.holder);
                            FadeItemAnimator.this.moveAnimations.remove(moveInfo);
                            if (!isRunning()) {
                                dispatchAnimationsFinished();
                            }

                        }
                    });
                    duration2.start();
                }
                arrayList.clear();

            }
            if (hasAdds) {
                ArrayList arrayList2 = new ArrayList();
                arrayList2.addAll(this.pendingAdds);
                this.pendingAdds.clear();
                Iterator it3 = arrayList2.iterator();
                while (it3.hasNext()) {
                    final RecyclerView.ViewHolder addedHolder = (RecyclerView.ViewHolder) it3.next();
                    this.addAnimations.add(addedHolder);
                    final View view3 = addedHolder.itemView;
                    ValueAnimator duration3 = ObjectAnimator.ofFloat(view3, "alpha", new float[]{0.0f, 1.0f}).setDuration(1000);
                    duration3.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public final void onAnimationCancel(Animator animator) {
                            // A cancelled fade-in would leave the row partly transparent, so it is
                            // shown fully.
                            view3.setAlpha(1.0f);
                        }

                        @Override
                        public final void onAnimationEnd(Animator animator) {
                            dispatchAnimationFinished(addedHolder);
                            FadeItemAnimator.this.addAnimations.remove(addedHolder);
                            if (!isRunning()) {
                                dispatchAnimationsFinished();
                            }
                        }
                    });
                    duration3.start();
                }
                arrayList2.clear();

            }
        }
    }

    @Override
    public final void endAnimation(RecyclerView.ViewHolder holder) {
    }

    @Override
    public final void endAnimations() {
    }

    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Hidden at once so the new row does not flash at full opacity before runPendingAnimations
        // starts its fade-in.
        holder.itemView.setAlpha(0.0f);
        this.pendingAdds.add(holder);
        return true;
    }

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        this.pendingRemovals.add(holder);
        return true;
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // Not animated: both holders are reported finished at once.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        // Returning false tells RecyclerView there is no pending work for runPendingAnimations.
        return false;
    }

    @Override
    public final boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Start Y is the old layout top plus any translation still on the view, so a row caught
        // mid-move starts from where it is drawn.
        int translationY = (int) (((float) fromY) + view.getTranslationY());
        // Example: fromY 200, no translation, toY 100 gives a start of 200 and a translationY of
        // 100, so after layout at 100 the row is still drawn at 200.
        view.setTranslationY((float) (-(toY - translationY)));
        MoveInfo moveInfo = new MoveInfo(holder, fromX, translationY, toX, toY);
        this.pendingMoves.add(moveInfo);
        return true;
    }
}
