/*
 * Runs when the delete button's release animation ends, then opens a ConfirmDialog whose confirm
 * handler is DeleteConfirmListener. The start and repeat callbacks do nothing.
 */
package junk.cleaner.junthree.bigfile.activity;

import android.view.animation.Animation;

import unnamed.ClickDebouncer;
import unnamed.ConfirmDialog;

final class DeleteAnimationListener implements Animation.AnimationListener {

    final DeleteTouchListener touchListener;
    DeleteAnimationListener(DeleteTouchListener deleteTouchListener) {
        touchListener = deleteTouchListener;
    }

    /**
     * The dialog waits for this callback, so the release animation always finishes before it
     * appears.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Skips the dialog when ClickDebouncer reports a repeat of this button's id.
        if (!ClickDebouncer.isDuplicate(touchListener.activity.deleteButton.getId())) {
            ConfirmDialog confirmDialog = new ConfirmDialog(touchListener.activity);
            confirmDialog.listener = new DeleteConfirmListener(this);
            confirmDialog.show();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
