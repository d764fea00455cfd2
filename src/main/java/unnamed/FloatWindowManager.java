/*
 * Process-wide holder of one floating view and the context used to take it off the screen. Callers
 * set the public context and floatView fields after getInstance; removeFloatView detaches the view
 * through WindowUtils and forgets it.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

public final class FloatWindowManager {
    private static FloatWindowManager instance;
    public Context context;
    public FloatView floatView;
    public WindowManager windowManager;

    public interface DismissCallback {
        void onDismiss();

    }

    private FloatWindowManager() {
    }

    public final boolean isShowing() {
        // isShown is false unless the view and all its ancestors are visible.
        return this.floatView != null && this.floatView.isShown();
    }

    public static synchronized FloatWindowManager getInstance() {
        FloatWindowManager floatWindowManager;
        synchronized (FloatWindowManager.class) {
            if (instance == null) {
                instance = new FloatWindowManager();
            }
            floatWindowManager = instance;
        }
        return floatWindowManager;
    }

    public final void removeFloatView() {
        if (this.context != null && this.floatView != null) {
            WindowManager windowManager = (WindowManager) this.context.getApplicationContext().getSystemService("window");

            WindowUtils.removeView(windowManager, this.floatView);
            // Cleared even when WindowUtils reports no removal, so isShowing turns false.
            this.floatView = null;
        }
    }
}
