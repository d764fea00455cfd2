/*
 * Prints a throwable's stack trace only when the application reports itself debuggable.
 */
package unnamed;

import junk.cleaner.junthree.base.MyApplication;

public final class ErrorLogger {
    public static void printIfDebug(Throwable th) {
        if (MyApplication.isDebuggable(MyApplication.getInstance())) {
            th.printStackTrace();
        }
    }
}
