// Stand-in for the DU ad SDK's settings store: ads are kept an hour; the id report time is kept in
// the app's preferences; load counts are not recorded.
package com.duapps.ad.base;

import android.content.Context;

public class SharedPrefsUtils {
    private static final String PREFS = "du_ad_settings";

    public static long getFacebookCacheTime(Context context) {
        return 60 * 60 * 1000L;
    }

    public static int getFbIdsReportTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("fb_ids_report_time", 0);
    }

    public static void setFbIdsReportTime(Context context, int time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("fb_ids_report_time", time).apply();
    }

    public static void recordFbLoadSuccess(Context context) {
    }

    public static void recordFbResponse(Context context) {
    }
}
