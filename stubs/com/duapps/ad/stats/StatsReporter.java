// Stand-in for the DU ad SDK's event reporting: nothing is sent.
package com.duapps.ad.stats;

import android.content.Context;

public class StatsReporter {
    public static void reportClick(Context context, int sid, String impressionType) {
    }

    public static void reportShow(Context context, int sid, String impressionType) {
    }

    public static void reportFbIds(Context context, int sid, String ids, String impressionType) {
    }
}
