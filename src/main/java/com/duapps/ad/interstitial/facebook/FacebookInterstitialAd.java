/*
 * Wraps one Facebook InterstitialAd as a NativeAd so the ad layer can load, show and destroy it
 * like its other ads. The constructor stores this wrapper in the Facebook ad's field g, so
 * Facebook callbacks arrive in the onAd and onInterstitial methods here. Those methods stamp
 * loadTime and forward to whatever AdEventListener setListener installed. load starts the request,
 * isValid judges freshness from loadTime against the configured Facebook cache time, and
 * registerViewForInteraction performs the show. The text, image, id and video getters return null.
 */
package com.duapps.ad.interstitial.facebook;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.DuClickCallback;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.base.SharedPrefsUtils;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.entity.video.DuVideoController;
import com.duapps.ad.stats.StatsReporter;
import com.facebook.ads.AdSize;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAd$1;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.internal.server.AdPlacementType;

import java.util.EnumSet;
import java.util.List;

import unnamed.acn;
import unnamed.ahu;

/**
 * Facebook InterstitialAd Wrapper: 把FB中间页广告映射为NativeAd
 *
 */
public class FacebookInterstitialAd implements NativeAd, InterstitialAdListener {

    private String impressionType;
    private Context context;

    private int slotId;
    private String placementId;
    private InterstitialAd fbAd;

    /**
     * No-op listener used whenever no real one is set, so forwarding calls never need a null
     * check; setListener and destroy both fall back to it.
     */
    private static final AdEventListener EMPTY_LISTENER = new AdEventListener() {

        @Override
        public final void onAdLoaded(NativeAd ad) {
        }

        @Override
        public final void onAdError(NativeAd ad, AdError error) {
        }

        @Override
        public final void onAdClicked(NativeAd ad) {
        }

        @Override
        public final void onLoggingImpression(NativeAd ad) {
        }

        @Override
        public final void onInterstitialDisplayed(NativeAd ad) {
        }

        @Override
        public final void onInterstitialDismissed(NativeAd ad) {
        }
    };

    private AdEventListener listener = EMPTY_LISTENER;
    private volatile boolean loading = false;

    /**
     * Wall-clock time of the last successful load, 0 until onAdLoaded runs; isValid measures age
     * from it.
     */
    private long loadTime = 0;

    public FacebookInterstitialAd(Context context, String placementId, int sid, String impressionType) {
        this.context = context;
        this.placementId = placementId;
        slotId = sid;
        fbAd = new InterstitialAd(this.context, this.placementId);
        // Because g now holds this wrapper, the g.onError call in registerViewForInteraction lands
        // in this class's onError.
        fbAd.g = this;
        this.impressionType = impressionType;
    }



    public void load() {
        // If fbAd.e_2 is already set, success is reported at once with no new request; otherwise,
        // unless loading is set, a new request is built and started. Any exception here, including
        // the IllegalStateException below, is swallowed, so this path never produces an onAdError
        // callback.
        if (fbAd.e_2){
            listener.onAdLoaded(this);
        } else if (!loading){
            loading = true;
            try {
                // Loads the interstitial with no media pre-caching
                InterstitialAd fbAd = this.fbAd;
                EnumSet<CacheFlag> flags = EnumSet.of(CacheFlag.NONE);
                fbAd.e_2 = false;
                if (fbAd.f) {
                    throw new IllegalStateException("InterstitialAd cannot be loaded while being displayed. Make sure your adapter calls adapterListener.onInterstitialDismissed().");
                } else {
                    // An earlier request object is released with a(false) and dropped before a new
                    // acn is built, so only one is held at a time.
                    if (fbAd.d != null) {
                        fbAd.d.a(false);
                        fbAd.d = null;
                    }

                    DisplayMetrics metrics = fbAd.b_3.getResources().getDisplayMetrics();
                    int initialWidth = ahu.a(metrics);
                    fbAd.d = new acn(fbAd.b_3, fbAd.c, initialWidth, AdPlacementType.INTERSTITIAL, AdSize.b, InterstitialAd.a, flags);
                    fbAd.d.a(new InterstitialAd$1(fbAd));
                    fbAd.d.b();
                }
            } catch (Exception ignored) {
            }
        }

    }

    public void setListener(AdEventListener listener) {
        if(listener == null){
            this.listener = EMPTY_LISTENER;
        }else {
            this.listener = listener;
        }
    }

    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void destroy() {
        // The no-op listener goes in first so callbacks arriving after destroy reach nobody; the
        // request object is then released with a(true), unlike the a(false) in load.
        listener = EMPTY_LISTENER;
        InterstitialAd fbAd = this.fbAd;
        if (fbAd.d != null) {
            fbAd.d.a(true);
            fbAd.d = null;
        }

    }

    @Override
    public String getAdBody() {
        return null;
    }

    @Override
    public String getAdCallToAction() {
        return null;
    }

    @Override
    public int getAdChannelType() {
        return 9;
    }

    @Override
    public String getAdCoverImageUrl() {
        return null;
    }

    @Override
    public String getAdIconUrl() {
        return null;
    }

    @Override
    public String getAdSocialContext() {
        return null;
    }

    @Override
    public String getAdSource() {
        return "fbis";
    }

    @Override
    public float getAdStarRating() {
        LogHelper.debug("FacebookInterstitialWrapper","FB Interstitial Ad has no rating, we get default rating.");
        return 4.555f;
    }

    @Override
    public String getAdTitle() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getImpressionType() {
        return impressionType;
    }

    @Override
    public int getInctRank() {
        return -1;
    }

    @Override
    public Object getOrgAdData() {
        return fbAd;
    }

    @Override
    public Object getRealData() {
        return fbAd;
    }

    @Override
    public String getSourceType() {
        return "fbis";
    }

    @Override
    public DuVideoController getVideoController() {
        return null;
    }

    @Override
    public boolean isValid() {
        // Age in ms since loadTime; the ad is valid only when the age is strictly between 0 and
        // the cache time. With a cache time of 3,600,000 ms, an ad loaded 600,000 ms ago is valid,
        // one loaded 4,000,000 ms ago is not, and a clock set backwards gives a negative age,
        // which is also invalid.
        long timeInterval = System.currentTimeMillis() - loadTime;
        LogHelper.debug("FacebookInterstitialWrapper","isValid()...ttl : " + timeInterval + ", FacebookCacheTime : " + SharedPrefsUtils.getFacebookCacheTime(context));
        return timeInterval < SharedPrefsUtils.getFacebookCacheTime(context) && timeInterval > 0;
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {
        listener.onAdClicked(this);
        StatsReporter.reportClick(context,slotId,impressionType);
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        // loadTime is stamped before notifying, so a listener calling isValid inside onAdLoaded
        // sees the new time.
        loadTime = System.currentTimeMillis();
        listener.onAdLoaded(this);
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
        // The Facebook error's i and j fields are copied into the SDK's own AdError.
        listener.onAdError(this, new AdError(error.i,error.j));
    }

    @Override
    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
        listener.onInterstitialDismissed(this);
    }

    @Override
    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
        listener.onInterstitialDisplayed(this);
    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {
        listener.onLoggingImpression(this);
    }

    @Override
    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, null);
    }

    @Override
    public void registerViewForInteraction(View view, List<View> views) {
        // Both view arguments are ignored; only fbAd's state decides. When e_2 is unset nothing
        // happens. When it is set, d.c() runs, f is set and e_2 is cleared, so the show is
        // reported once and a repeat call does nothing until another load.
        boolean bSuc = false;
        boolean isLoadSuc = fbAd.e_2;
        if(isLoadSuc){
            InterstitialAd fbAd = this.fbAd;
            if (!fbAd.e_2) {
                if (fbAd.g != null) {
                    fbAd.g.onError(fbAd, com.facebook.ads.AdError.e);
                }
            } else {
                fbAd.d.c();
                fbAd.f = true;
                fbAd.e_2 = false;
                bSuc = true;
            }
            if(bSuc){
                StatsReporter.reportShow(context,slotId,impressionType);
            }
            LogHelper.debug("FacebookInterstitialWrapper", "FB Interstitial Ad show result : " + bSuc);
        }
    }

    @Override
    public void setImpressionType(String impType) {
        impressionType = impType;
    }

    @Override
    public void setMobulaAdListener(DuAdDataCallBack duAdDataCallBack) {

    }

    @Override
    public void setProcessClickUrlCallback(DuClickCallback duClickCallback) {

    }

    @Override
    public void unregisterView() {

    }
}
