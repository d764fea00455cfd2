/*
 * Builds a PhotoScanner bound to the application context, or returns null when no context is
 * given.
 */
package unnamed;

import android.content.Context;

public final class ScannerFactory {
    public static AdLoader create(Context context, String key) {
        return context != null ? new PhotoScanner(context.getApplicationContext(), key) : null;
    }
}
