/*
 * Cancels every animator in a list, walking it by index and skipping null entries.
 */
package unnamed;

import android.animation.Animator;

import java.util.List;

public final class AnimatorUtils {
    public static void cancelAll(List<Animator> list) {
        for (int i = 0; i < list.size(); i++) {
            Animator animator = list.get(i);
            if (animator != null) {
                animator.cancel();
            }
        }
    }
}
