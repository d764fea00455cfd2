// Stand-in for the DU ad SDK's base of an ad list manager: the state its subclasses share.
package com.duapps.ad.entity.strategy;

import android.content.Context;

import com.duapps.ad.DuAdDataCallBack;

public abstract class BaseAdManager {
    protected final Context context;
    protected final int sid;
    protected final long placementId;
    protected DuAdDataCallBack adCallback;
    protected int listType;
    protected volatile boolean loading;
    protected volatile boolean cacheExhausted;
    protected volatile boolean cacheRequested;

    public BaseAdManager(Context context, int sid, long placementId) {
        this.context = context;
        this.sid = sid;
        this.placementId = placementId;
    }

    public void loadAds(boolean isNeedPreparse) {
    }

    public abstract void clearAds();

    public abstract int getCacheSize();

    public abstract Object getAds();
}
