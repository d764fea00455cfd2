package unnamed;

import android.animation.Animator;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the app's screens: status-bar colour, the animations a screen starts (cancelled when it
 * is destroyed) and the ad callback a result screen registers.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Animations started by the screen or by its helpers; entries may be null.
     */
    public List<Animator> animators = new ArrayList<>();
    protected AdCallback adCallback;
    /**
     * Placement id to callback, handed to AdManager.
     */
    protected HashMap<String, AdCallback> adCallbacks;

    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    @Override
    protected void onDestroy() {
        cancelAll(animators);
        super.onDestroy();
    }

    /**
     * Cancels the animations still running and forgets them all.
     */
    static void cancelAll(List<Animator> animators) {
        for (Animator animator : animators) {
            if (animator != null && animator.isStarted()) {
                animator.cancel();
            }
        }
        animators.clear();
    }
}
