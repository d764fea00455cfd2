/*
 * Plays a press animation on finger down and a release animation on finger up. The release
 * animation carries DeleteAnimationListener, which opens the confirm dialog. Returning true
 * consumes every event. Android calls this listener only while the button is enabled, so a
 * disabled button ignores touches.
 */
package junk.cleaner.junthree.bigfile.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import junk.cleaner.junthree.R;

final class DeleteTouchListener implements View.OnTouchListener {

    final BigFilesPickActivity activity;
    DeleteTouchListener(BigFilesPickActivity activity1) {
        activity = activity1;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction()== MotionEvent.ACTION_DOWN){

            activity.buttonAnimation = AnimationUtils.loadAnimation(activity, R.anim.m);
            activity.deleteButton.startAnimation(activity.buttonAnimation);

        }

        if(motionEvent.getAction()==MotionEvent.ACTION_UP){
            activity.buttonAnimation = AnimationUtils.loadAnimation(activity, R.anim.n);
            activity.buttonAnimation.setAnimationListener(new DeleteAnimationListener(this));
            activity.deleteButton.startAnimation(activity.buttonAnimation);
        }

        motionEvent.getAction();
        return true;
    }
}
