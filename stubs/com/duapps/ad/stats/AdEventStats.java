// Stand-in for the DU ad SDK's ad event reporting: nothing is sent.
package com.duapps.ad.stats;

import android.content.Context;

public class AdEventStats {
    public static void reportShow(Context context, int position, String impressionType) {
    }

    public static void reportClick(Context context, int position, String impressionType) {
    }
}
