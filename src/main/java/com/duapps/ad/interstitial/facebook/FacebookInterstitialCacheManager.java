/*
 * Keeps a queue of preloaded Facebook interstitial wrappers for one slot id and refills it on a
 * background HandlerThread. refresh posts message 0, which prunes expired or null entries and, if
 * fewer than cacheSize remain, posts message 2 with the shortfall in arg1. Each message 2 loads
 * one ad with the next round-robin placement id. That load's success or error posts message 2
 * again with the count one lower until it reaches 0. isRefreshing blocks a second refill
 * mid-chain, and pollAd hands out the oldest still-valid ad, removing it.
 */
package com.duapps.ad.interstitial.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.duapps.ad.AdError;
import com.duapps.ad.base.ConfigManager;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.base.SharedPrefsUtils;
import com.duapps.ad.entity.strategy.BaseCacheManager;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.internal.utils.CommonUtils;
import com.duapps.ad.interstitial.InterstitialAdEvent;
import com.duapps.ad.stats.CacheStatsReporter;
import com.duapps.ad.stats.StatsReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Facebook CacheManager: 缓存FB中间页广告, 在后台线程中刷新.
 */
public class FacebookInterstitialCacheManager extends BaseCacheManager implements Handler.Callback {

    /**
     * Handler on a private background thread; each refill step runs on it, one message at a time.
     */
    private Handler refreshHandler;
    private List<String> placementIds = new ArrayList<>();
    /**
     * Position of the next id to hand out, read and advanced only under the placementIds lock.
     */
    private int placementIndex = 0;

    /**
     * Loaded ads, oldest first; each access synchronizes on this list, since it is touched from ad
     * callbacks, the handler thread and pollAd callers.
     */
    private final List<FacebookInterstitialAd> readyAds = new LinkedList<>();
    private Context appContext = null;

    private int cacheSize;

    public FacebookInterstitialCacheManager(Context ctx, int sid, long delay, int cs, String accessToken){
        super(ctx, sid, delay, accessToken);
        appContext = ctx.getApplicationContext();
        CommonUtils.validateSid(this.sid);
        setPlacementIds(ConfigManager.getInstance(appContext).getFacebookIds(sid));
        HandlerThread handlerThread = new HandlerThread("fbInterstitial", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        refreshHandler = new Handler(handlerThread.getLooper(), this);

        // Missing ids only log here; requestAd later finds no id and ends the refresh.
        if(placementIds.size() <= 0){
            LogHelper.debug("FacebookInterstitialCacheManager","Refresh request failed: no available Placement Id");
            Log.e("Du InterstitialAd","Please setup fbids in DuAdNetwork init method");
        }

        // Sizes outside 1..5 fall back to 1: cs of 0 or 7 gives 1, and cs of 3 stays 3.
        if (cs <= 0 || cs > 5 ){
            cs = 1;
        }
        cacheSize = cs;
        refreshHandler.sendEmptyMessageDelayed(1, SharedPrefsUtils.getFacebookCacheTime(appContext));
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean res = false;
        int what = msg.what;
        switch (what) {
            case 0:
                // Drops other queued 0 messages, so several refresh calls collapse into one pass.
                refreshHandler.removeMessages(0);
                if (isRefreshing) {
                    LogHelper.debug("FacebookInterstitialCacheManager", "Refresh request failed: already refreshing");
                    res = true;
                } else {
                    isRefreshing = true;
                    isRequesting = true;
                    int green = 0;
                    // Same pruning as countReadyAds: expired ads are destroyed and removed, null
                    // slots removed, and valid ones counted.
                    synchronized (readyAds) {
                        Iterator<FacebookInterstitialAd> iterator = readyAds.iterator();
                        while (iterator.hasNext()){
                            FacebookInterstitialAd ad = iterator.next();
                            if(ad != null){
                                if(ad.isValid()){
                                    green++;
                                } else {
                                    iterator.remove();
                                    ad.destroy();
                                }
                            }else{
                                iterator.remove();
                            }
                        }
                    }
                    // Example: cacheSize 3 with one valid ad left gives need 2, so message 2 with
                    // arg1 2 starts a chain of two loads.
                    if (green < cacheSize) {
                        int need = cacheSize - green;
                        if (LogHelper.isLogEnabled()) {
                            LogHelper.debug("FacebookInterstitialCacheManager", "Refresh request send: green = " + green + " ,need = " + need);
                        }
                        refreshHandler.obtainMessage(2, need, 0).sendToTarget();
                    } else {
                        LogHelper.debug("FacebookInterstitialCacheManager", "Refresh request OK: green is full");
                        isRefreshing = false;
                    }

                    res = true;
                }
                break;
            case 2:
                // arg1 is the remaining load count. Trace: arg1 2 loads an ad whose finish posts
                // 1, which loads another and posts 0, which clears isRefreshing.
                int count = msg.arg1;
                if(count > 0){
                    requestAd(msg,count);
                }else{
                    isRefreshing = false;
                    LogHelper.debug("FacebookInterstitialCacheManager", "Refresh result: DONE for geeen count");
                }
                res = true;
                break;
        }

        // Stays false for message codes with no case, leaving them to the Handler's own
        // handleMessage.
        return res;
    }

    /**
     * 采用轮询的方式, 返回下一个FB placement id
     */
    private String nextPlacementId(){
        String id = null;
        // With three ids and index 2 this returns the third id and wraps the index to 0. An index
        // past the end yields the first id without moving it, and an empty list yields null.
        synchronized (placementIds){
            if(placementIds.size() <= 0){
                id = null;
            }else if(placementIndex < placementIds.size()){
                id = placementIds.get(placementIndex);
                placementIndex = (placementIndex + 1) % placementIds.size();
            }else{
                id = placementIds.get(0);
            }
        }
        return id;
    }

    private void setPlacementIds(List<String> placementIds) {
        // Null or empty input keeps the current ids.
        if(placementIds != null && placementIds.size() > 0){
            synchronized (this.placementIds){
                this.placementIds.clear();
                this.placementIds.addAll(placementIds);
            }
        }
    }

    /**
     * retry is the count from message 2; the finished load passes retry - 1 on. This method starts
     * one load, and the chain continues from the listener callbacks, not from here.
     */
    private void requestAd(Message message, final int retry) {
        //get placement id
        final String placementId = nextPlacementId();
        LogHelper.debug("FacebookInterstitialCacheManager","refresh FB -> id = " + placementId);
        // With no id the whole refresh ends here and no further message 2 is posted.
        if(placementId == null){
            LogHelper.warn("DuNativeAd", "No Available Placement ID");
            isRefreshing = false;
            isRequesting = false;
            return;
        }

        final FacebookInterstitialAd fbAd = new FacebookInterstitialAd(appContext, placementId, sid, impressionType);
        // Start point on the elapsedRealtime clock for the fetch duration that onFbRequestFinish
        // reports.
        final long sendTime = SystemClock.elapsedRealtime();
        fbAd.setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                LogHelper.debug("FacebookInterstitialCacheManager", "onAdLoaded ad : " + nativeAd + ", id=" + placementId);
                // The stored value is the earliest second at which the ids may be reported again.
                // Example: a load at second 1,000 reports placementIds and stores 87,400; a load
                // at 50,000 skips; one at 87,401 reports again.
                final int lastTime = SharedPrefsUtils.getFbIdsReportTime(appContext);
                Lock lock = new ReentrantLock();
                try {
                    lock.lock();
                    final int currentTime = (int) (System.currentTimeMillis() / 1000);
                    if (currentTime > lastTime) {
                        StatsReporter.reportFbIds(appContext, sid, placementIds.toString(), impressionType);
                        SharedPrefsUtils.setFbIdsReportTime(appContext, currentTime + 24 * 60 * 60);
                    }
                } finally {
                    lock.unlock();
                }

                //更新上报 - 加载成功
                SharedPrefsUtils.recordFbLoadSuccess(appContext);
                SharedPrefsUtils.recordFbResponse(appContext);

                // Only successful loads enter the queue. The ad keeps this listener, so its later
                // click, display and dismiss events also arrive here.
                synchronized (readyAds) {
                    readyAds.add((FacebookInterstitialAd) nativeAd);
                }
                // 200 marks success in the fetch report; errors pass their own code instead.
                onFbRequestFinish(200);
            }

            @Override
            public void onAdError(NativeAd nativeAd, AdError adError) {
                LogHelper.debug("FacebookInterstitialCacheManager", "onError ad : " + nativeAd + ", code=" + adError.getErrorCode() + "; msg=" + adError.getErrorMessage());
                // hasError is set and the chain is advanced before the outer adListener hears the
                // error; that call is skipped when errorHandled is set.
                hasError = true;
                onFbRequestFinish(adError.getErrorCode());
                if(!errorHandled && adListener != null)
                    adListener.onAdError(adError);
            }

            @Override
            public void onAdClicked(NativeAd nativeAd) {
                LogHelper.debug("FacebookInterstitialCacheManager", "onAdClicked ad : " + nativeAd);
                if(adListener != null)
                    adListener.onAdClick();
            }

            @Override
            public void onLoggingImpression(NativeAd nativeAd) {
                LogHelper.debug("FacebookInterstitialCacheManager", "onLoggingImpression ad : " + nativeAd);
            }

            @Override
            public void onInterstitialDisplayed(NativeAd nativeAd) {
                LogHelper.debug("FacebookInterstitialCacheManager", "onInterstitialDisplayed ad : " + nativeAd);
                // Display and dismissal become local broadcasts whose action
                // InterstitialAdEvent.actionFor builds from this sid.
                Intent present = new Intent(InterstitialAdEvent.INTERSTITIAL_AD_PRESENT.actionFor(sid));
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(present);
            }

            @Override
            public void onInterstitialDismissed(NativeAd nativeAd) {
                LogHelper.debug("FacebookInterstitialCacheManager", "onInterstitialDismissed ad : " + nativeAd);
                Intent dismiss = new Intent(InterstitialAdEvent.INTERSTITIAL_AD_DISMISSED.actionFor(sid));
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(dismiss);
            }

            private void onFbRequestFinish(int code) {
                //上报统计
                CacheStatsReporter.reportFetch(appContext, sid, code, SystemClock.elapsedRealtime() - sendTime);
                LogHelper.debug("FacebookInterstitialCacheManager", "Refresh result: id = " + fbAd.getPlacementId() + "; code = " + code);

                // Both success and error reach this point, so a failing placement id does not stop
                // the remaining loads in the chain.
                if(retry > 0){
                    refreshHandler.obtainMessage(2, retry - 1, 0).sendToTarget();
                }else{
                    isRefreshing = false;
                    LogHelper.debug("FacebookInterstitialCacheManager", "Refresh result: DONE for green count");
                }
            }
        });

        fbAd.load();

    }

    public NativeAd pollAd() {
        FacebookInterstitialAd ad = null;
        // Takes from the head, destroying invalid ads and dropping null slots until the first
        // valid one. The returned ad leaves the queue, and null means none was valid; either way
        // an OK or FAIL poll is reported.
        synchronized (readyAds) {
            while (readyAds.size() > 0) {
                FacebookInterstitialAd head = readyAds.remove(0);
                if (head != null) {
                    if (head.isValid()) {
                        ad = head;
                        break;
                    }else {
                        head.destroy();
                    }
                }
            }
        }
        CacheStatsReporter.reportPoll(appContext, ad == null ? "FAIL" : "OK", sid);
        return ad;

    }

    @Override
    public void refresh(boolean networkOnly) {
        super.refresh(networkOnly);
        // Without network nothing is posted, so the queue is not refilled, though super.refresh
        // has already run.
        if (!CommonUtils.isNetworkAvailable(appContext)) {
            LogHelper.debug("FacebookInterstitialCacheManager","network error && sid = " + sid);
        } else {
            LogHelper.debug("FacebookInterstitialCacheManager", "Refresh request...");
            if(cacheSize <= 0){
                LogHelper.debug("FacebookInterstitialCacheManager","Refresh request failed: no available Placement Id");
                return;
            }
                // Only posts message 0; the pruning and loading happen on the handler thread.
                refreshHandler.obtainMessage(0).sendToTarget();
        }
    }

    @Override
    public void clearAds() {
        synchronized (readyAds){
            readyAds.clear();
        }
    }

    @Override
    public int getCacheSize() {
        return cacheSize;
    }

    /**
     * @return the size of  ready ad
     */
    @Override
    public int countReadyAds() {
        int green = 0;
        // Counting also prunes: expired ads are destroyed and removed, so the queue can shrink
        // during this call.
        synchronized (readyAds) {
            Iterator<FacebookInterstitialAd> iterator = readyAds.iterator();
            while (iterator.hasNext()) {
                FacebookInterstitialAd ad = iterator.next();
                if (ad != null) {
                    if (ad.isValid()) {
                        green++;
                    } else {
                        iterator.remove();
                        ad.destroy();
                    }
                } else {
                    iterator.remove();
                }
            }
        }
        return green;
    }

    @Override
    public Object getAd() {
        // Delegates to pollAd, so each call removes the ad it returns.
        return pollAd();
    }
}
