/*
 * Hides the delete button after the list has scrolled more than 30 px downward, and shows it again
 * after more than 30 px upward. The distance and flag state lives in the activity's fields. Each
 * direction resets the other's counter. The two flags let each direction fire once until the other
 * direction fires. One show animator and one hide animator are each created on first use and
 * restarted later, and starting one cancels the other if it is running.
 */
package junk.cleaner.junthree.bigfile.activity;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;

import unnamed.DensityUtils;

final class ButtonScrollListener extends RecyclerView.OnScrollListener {
    final BigFilesPickActivity activity;
    ButtonScrollListener(BigFilesPickActivity activity1) {
        activity = activity1;

    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Downward deltas are summed. For example, dy values of 12, 12 and 10 reach 34 and trigger
        // the hide.
        if (dy > 0) {
            activity.scrollDownDistance += dy;
            activity.scrollUpDistance = 0;
            if (activity.scrollDownDistance > 30 && activity.canShowButton) {

                // These flags block further hides until an upward scroll shows the button again.
                activity.buttonHidden = true;
                activity.canShowButton = false;
                if (activity.hideAnimator == null) {
                    if (activity.showAnimator != null && activity.showAnimator.isRunning()) {
                        activity.showAnimator.cancel();
                    }
                    activity.hideAnimator = ObjectAnimator.ofFloat(activity.deleteButton, "TranslationY",
                            0, DensityUtils.dpToPx(100)).setDuration(300);
                    activity.hideAnimator.start();
                    activity.animators.add(activity.hideAnimator);

                } else if (!activity.hideAnimator.isRunning()) {
                    if (activity.showAnimator != null && activity.showAnimator.isRunning()) {
                        activity.showAnimator.cancel();
                    }
                    activity.hideAnimator.start();
                    activity.animators.add(activity.hideAnimator);
                }
            }
        } else {
            // Upward dy is negative, so the sum is compared against -30.
            activity.scrollUpDistance += dy;
            activity.scrollDownDistance = 0;
            if (activity.scrollUpDistance < -30 && activity.buttonHidden) {

                activity.buttonHidden = false;
                activity.canShowButton = true;

                if (activity.showAnimator == null) {
                    if (activity.hideAnimator != null && activity.hideAnimator.isRunning()) {
                        activity.hideAnimator.cancel();
                    }
                    activity.showAnimator = ObjectAnimator.ofFloat(activity.deleteButton, "TranslationY",
                            DensityUtils.dpToPx(100), 0).setDuration(300);
                    activity.showAnimator.start();
                    activity.animators.add(activity.showAnimator);
                } else if (!activity.showAnimator.isRunning()) {
                    if (activity.hideAnimator != null && activity.hideAnimator.isRunning()) {
                        activity.hideAnimator.cancel();
                    }
                    activity.showAnimator.start();
                    activity.animators.add(activity.showAnimator);
                }

            }

        }
    }
}
