// Stand-in for the DU ad SDK's cache reporting: nothing is sent.
package com.duapps.ad.stats;

import android.content.Context;

public class CacheStatsReporter {
    public static void reportFetch(Context context, int sid, int code, long time) {
    }

    public static void reportPoll(Context context, String result, int sid) {
    }
}
