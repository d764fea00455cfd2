// Stand-in for the DU ad SDK's base of an ad cache: the state its subclasses share.
package com.duapps.ad.entity.strategy;

import android.content.Context;

import com.duapps.ad.DuAdDataCallBack;

public abstract class BaseCacheManager {
    protected final Context context;
    protected final int sid;
    protected String impressionType;
    protected volatile boolean isRefreshing;
    protected volatile boolean isRequesting;
    protected volatile boolean hasError;
    protected volatile boolean errorHandled;
    public DuAdDataCallBack adListener;

    public BaseCacheManager(Context context, int sid, long cacheTime, String impressionType) {
        this.context = context;
        this.sid = sid;
        this.impressionType = impressionType;
    }

    public void refresh(boolean networkOnly) {
        hasError = false;
        errorHandled = false;
    }

    public abstract void clearAds();

    public abstract int getCacheSize();

    public abstract int countReadyAds();

    public abstract Object getAd();
}
