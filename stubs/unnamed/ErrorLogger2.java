// Stand-in for the crash-reporting kit (Reporter and ErrorLogger.log/logException are it under
// other names): it only logs locally.
package unnamed;

import android.util.Log;

public class ErrorLogger2 {
    private static final String TAG = "ErrorLogger2";

    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void log(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void logError(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void logMessage(String message) {
        Log.w(TAG, message);
    }

    public static void report(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
