// Stand-in for the DU ad SDK's acquisition cache: nothing is kept.
package com.duapps.ad.base;

import android.content.Context;

import com.duapps.ad.entity.AdData;

import java.util.List;

public class AcquisitionCache {
    private static final AcquisitionCache INSTANCE = new AcquisitionCache();

    public static AcquisitionCache getInstance(Context context) {
        return INSTANCE;
    }

    public void save(List<AdData> ads) {
    }
}
