// Stand-in for the DU ad SDK's start-up: takes the configuration and loads nothing.
package com.duapps.ad.base;

import android.content.Context;

public class DuAdNetwork {
    public static void init(Context context, String config) {
    }
}
