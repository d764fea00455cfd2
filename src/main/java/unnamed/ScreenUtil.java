package unnamed;

import android.content.Context;
import android.content.res.Resources;

import junk.cleaner.junthree.base.MyApplication;

/**
 * Heights of the system bars, read from the platform's dimensions (0 when it has none).
 */
public final class ScreenUtil {

    public static int getStatusBarHeight(Context context) {
        return systemDimension(context.getResources(), "status_bar_height");
    }

    public static int getNavBarHeight() {
        return systemDimension(MyApplication.getInstance().getResources(), "navigation_bar_height");
    }

    private static int systemDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
