// Stand-in for the crash-reporting kit registry: the kits handed in report nowhere.
package unnamed;

import android.content.Context;

public class KitRegistry {
    public static void with(Context context, Object... kits) {
    }
}
