/*
 * Converts dp to pixels with the application display density: 10dp at density 2.0 gives 20px.
 */
package unnamed;

import junk.cleaner.junthree.base.MyApplication;

/**
 * 单位转换 工具类
 */
public final class DensityUtils {

    public static float dpToPx(float dp) {
        return dp * MyApplication.getInstance().getResources().getDisplayMetrics().density;
    }

}
