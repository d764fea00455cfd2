/*
 * Removes all pending callbacks and messages from a handler, tolerating null.
 */
package unnamed;

import android.os.Handler;

public final class HandlerUtils {
    public static void cancelCallbacks(Handler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
