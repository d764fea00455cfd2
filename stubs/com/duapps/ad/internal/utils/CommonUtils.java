// Stand-in for the DU ad SDK's CommonUtils: slot ids are not checked.
package com.duapps.ad.internal.utils;

import android.content.Context;

public class CommonUtils {
    public static void validateSid(int sid) {
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }
}
