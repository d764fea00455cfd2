// Stand-in for the DU ad SDK's ad filter: every ad passes.
package com.duapps.ad.base;

import android.content.Context;

import com.duapps.ad.entity.AdData;

import java.util.List;

public class AdFilter {
    public static List<AdData> filter(Context context, List<AdData> ads) {
        return ads;
    }
}
