package unnamed;

import android.content.Context;

/**
 * Process-wide application context, set once when the application is created.
 */
public class AppContextHolder {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }
}
