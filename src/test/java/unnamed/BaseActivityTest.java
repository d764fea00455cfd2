package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void destroyCancelsTheRunningAnimators() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();
        final int[] cancelled = new int[1];
        ValueAnimator running = ValueAnimator.ofFloat(0, 1).setDuration(60000);
        running.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled[0]++;
            }
        });
        running.start();
        ValueAnimator idle = ValueAnimator.ofFloat(0, 1);
        activity.animators.add(running);
        activity.animators.add(null);
        activity.animators.add(idle);

        controller.pause().stop().destroy();

        assertEquals(1, cancelled[0]);
        assertFalse(running.isStarted());
        assertFalse(idle.isStarted());
        assertTrue(activity.animators.isEmpty());
    }
}
