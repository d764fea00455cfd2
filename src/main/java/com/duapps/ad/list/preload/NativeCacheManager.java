/*
 * Keeps a bounded cache of native ads fetched through AdRequestManager and hands the whole cache
 * out on demand. loadAds requests a batch only when the network is up, no request is in flight and
 * the cache is empty. cacheCallback filters the response and fills cacheList up to maxCacheSize,
 * clearing the loading flag it shares with loadAds. drainAds returns and empties the cache,
 * passing type 2 entries to AcquisitionCache. Every read or change of cacheList locks on the list
 * itself.
 */
package com.duapps.ad.list.preload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.base.AcquisitionCache;
import com.duapps.ad.base.AdFilter;
import com.duapps.ad.base.AdRequestCallback;
import com.duapps.ad.base.AdRequestManager;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.AdDataNativeAd;
import com.duapps.ad.entity.AdModel;
import com.duapps.ad.entity.strategy.BaseAdManager;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.internal.utils.AppUtils;
import com.duapps.ad.stats.AdStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeCacheManager extends BaseAdManager {

    private List<NativeAd> cacheList;
    private int maxCacheSize;

    public NativeCacheManager(Context context, int sid, long placementId, int maxCacheSize) {
        this(context, sid, placementId, maxCacheSize, null);
    }

    public NativeCacheManager(Context context, int sid, long placementId, int maxCacheSize, DuAdDataCallBack callback) {
        super(context, sid, placementId);
        // A synchronized list alone does not guard iteration, so the loops below also lock on
        // cacheList.
        this.cacheList = Collections.synchronizedList(new ArrayList<NativeAd>());
        setMaxCacheSize(maxCacheSize);
        this.adCallback = callback;
        listType = 2;
        registerPreparseReceiver();
    }

    private void setMaxCacheSize(int maxCacheSize) {
        // Sizes outside 1..10 become 10: 0 or -3 gives 10, 15 gives 10, and 5 stays 5.
        if (maxCacheSize > 10 || maxCacheSize <= 0) {
            maxCacheSize = 10;
        }
        this.maxCacheSize = maxCacheSize;
    }

    @Override
    public void loadAds(boolean isNeedPreparse) {
        super.loadAds(isNeedPreparse);
        if (AppUtils.isNetworkAvailable(context)) {
            // The inherited loading flag blocks a second request while one is in flight. It is set
            // here and again in onStart, and cleared in every callback branch.
            if (!loading) {
                if (getCacheSize() > 0) {
                    LogHelper.i("DownloadAdsManager", "Do not need to load");
                } else {
                    cacheExhausted = false;
                    AdRequestManager.getInstance(context).loadCache(Integer.valueOf(sid), 1, cacheCallback, 10);
                    loading = true;
                    cacheRequested = true;
                }
            }
        } else {
            LogHelper.i("DownloadAdsManager", "network error && sid = " + sid);
        }
    }

    AdRequestCallback<AdModel> cacheCallback = new AdRequestCallback<AdModel>() {

        @Override
        public void onStart() {
            LogHelper.d("DownloadAdsManager", "start load cache data--");
            loading = true;
        }

        @Override
        public void onFail(int errType, String errMsg) {
            // A failed request marks the cache exhausted, unlike a non-200 or null reply in
            // onSuccess, which only clears loading.
            cacheExhausted = true;
            loading = false;
            LogHelper.d("DownloadAdsManager", "fail to get cache -" + errMsg);
        }

        @Override
        public void onSuccess(int code, AdModel adModel) {
            if (code == 200 && null != adModel) {
                List<AdData> lst = adModel.ads;
                List<AdData> temp = AdFilter.filter(context, filterUsableAds(lst));
                synchronized (cacheList) {
                    // Nothing usable left after filtering counts as a no-fill.
                    if (temp.size() <= 0) {
                        AdStats.reportNoFill(context, sid);
                        cacheExhausted = true;
                        loading = false;
                        return;
                    }
                    // Takes only as many ads as free slots allow. With maxCacheSize 10, 7 cached
                    // and 5 fetched, len is 3, so only the first three are considered, and any
                    // invalid one among them is skipped rather than replaced.
                    int canCacheNum = maxCacheSize - getCacheSize();
                    int len = temp.size() > canCacheNum ? canCacheNum : temp.size();
                    for (int i = 0; i < len; i++) {
                        AdData d = temp.get(i);
                        if (d != null && d.isValid())
                            cacheList.add(new AdDataNativeAd(context, temp.get(i), null, ""));
                    }
                    LogHelper.d("DownloadAdsManager", "store data into cache list -- list.size = " + cacheList.size());
                }
                loading = false;
            } else {
                loading = false;
            }
        }
    };

    private List<AdData> filterUsableAds(List<AdData> lst) {
        List<AdData> ads = new ArrayList<AdData>();
        for (AdData adData : lst) {
            // Keeps only ads whose package is not installed on the device and whose isValid() is
            // true.
            if (!AppUtils.isPackageInstalled(context, adData.packageName) && adData.isValid())
                ads.add(adData);
        }
        return ads;
    }

    @Override
    public void clearAds() {
        synchronized (cacheList) {
            cacheList.clear();
        }
    }

    @Override
    public int getCacheSize() {
        synchronized (cacheList) {
            return cacheList.size();
        }
    }

    @Override
    public Object getAds() {
        return drainAds();
    }

    /**
     * Copies every non-null entry out and clears the list in one locked step, so onSuccess cannot
     * add an entry between the copy and the clear that would then be lost.
     */
    public List<NativeAd> drainAds() {
        List<NativeAd> ads = new ArrayList<NativeAd>();
        synchronized (cacheList) {
            List<AdData> acq = new ArrayList<>();
            for (NativeAd ad : cacheList) {
                AdData realData = (AdData) ad.getRealData();
                // ads of type 2 are handed to the acquisition cache
                if (null != realData && realData.type == 2) {
                    acq.add(realData);
                }
                if (null != ad) ads.add(ad);
            }
            if (acq.size() > 0) {
                AcquisitionCache.getInstance(context).save(acq);
            }
            cacheList.clear();
        }
        // An empty drain is reported as FAIL, any other as OK.
        AdStats.reportFetch(context, ads.size() == 0 ? "FAIL" : "OK", sid);
        return ads;
    }


    private BroadcastReceiver preparseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_notify_preparse_cache_result".equals(intent.getAction())) {
                intent.getLongExtra("ad_id", -1);
                intent.getIntExtra("parse_result_type", 0);
                synchronized (cacheList) {
                    if (cacheList.size() > 0) {
                        for (NativeAd ad : cacheList) {
                            ad.getRealData();
                        }
                    }
                }
            }
        }
    };

    private void registerPreparseReceiver() {
        try {
            // Registered with LocalBroadcastManager, so only in-process broadcasts with this
            // action arrive. A registration failure is swallowed, so construction still succeeds.
            LocalBroadcastManager.getInstance(context).registerReceiver(preparseReceiver, new IntentFilter("action_notify_preparse_cache_result"));
        } catch (Exception e) {
        }
    }

}
