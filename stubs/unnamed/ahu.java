// Stand-in for the Facebook Audience Network's size helper (the name is the SDK's own): the
// screen width in dp.
package unnamed;

import android.util.DisplayMetrics;

public class ahu {
    public static int a(DisplayMetrics metrics) {
        return (int) (metrics.widthPixels / metrics.density);
    }
}
