// Stand-in for the DU ad SDK's fill reporting: nothing is sent.
package com.duapps.ad.stats;

import android.content.Context;

public class AdStats {
    public static void reportNoFill(Context context, int sid) {
    }

    public static void reportFetch(Context context, String result, int sid) {
    }
}
