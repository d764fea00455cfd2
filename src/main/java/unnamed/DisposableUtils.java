/*
 * Disposes a Disposable unless it is null or already disposed.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public final class DisposableUtils {
    public static void dispose(Disposable taskHandle) {
        if (taskHandle != null && !taskHandle.isDisposed()) {
            taskHandle.dispose();
        }
    }
}
