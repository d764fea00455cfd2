package unnamed;

public final class DisposableUtils {
    public static void dispose(TaskHandle taskHandle) {
        // Handles already cancelled, or null, are left as they are.
        if (taskHandle != null && !taskHandle.isCancelled()) {
            taskHandle.cancel();
        }
    }
}
