/*
 * Guarded add and remove of a view in a WindowManager that report success as a boolean instead of
 * throwing.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

public final class WindowUtils {
    public static final boolean addView(WindowManager windowManager, View view, WindowManager.LayoutParams layoutParams) {
        // A view that already has a parent is attached somewhere, so it is not added twice.
        if (view == null || view.getParent() != null) {
            return false;
        }
        try {
            windowManager.addView(view, layoutParams);
            return true;
        } catch (Exception e) {

            // Failures from the window manager are printed through ErrorLogger and reported as
            // false.
            ErrorLogger.printIfDebug(e);
            return false;
        }
    }

    public static final boolean removeView(WindowManager windowManager, View view) {
        if (view == null || view.getParent() == null) {
            return false;
        }
        try {
            windowManager.removeView(view);
            return true;
        } catch (Exception e) {
            ErrorLogger.printIfDebug(e);
            return false;
        }
    }
}
