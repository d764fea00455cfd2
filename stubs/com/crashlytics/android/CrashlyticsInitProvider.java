// Stand-in for the crash-reporting kit's start-up provider: only the check that says whether the
// kit is enabled (the nested names are the kit's own).
package com.crashlytics.android;

import android.content.Context;

public class CrashlyticsInitProvider {
    public interface a {
        boolean a(Context context);
    }
}
