// Stand-in for the DU ad SDK's ad server requests: nothing is requested and nothing answers.
package com.duapps.ad.base;

import android.content.Context;

import com.duapps.ad.entity.AdModel;

public class AdRequestManager {
    private static final AdRequestManager INSTANCE = new AdRequestManager();

    public static AdRequestManager getInstance(Context context) {
        return INSTANCE;
    }

    public void loadCache(Integer sid, int page, AdRequestCallback<AdModel> callback, int count) {
    }
}
