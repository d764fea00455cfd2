/*
 * Wraps a Facebook SDK native ad object behind the NativeAd interface, so callers read its text,
 * image URLs and rating in one shape. The constructor attaches an SDK listener. That listener
 * forwards errors and clicks to the DuAdDataCallBack given through setMobulaAdListener and logs
 * clicks to AdEventStats. Registering a view logs a show with the impression type set via
 * setImpressionType. An instance counts as valid for one hour after the creation time passed in.
 */
package com.duapps.ad.list.preload;

import android.content.Context;
import android.view.View;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.DuClickCallback;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.entity.video.DuVideoController;
import com.duapps.ad.stats.AdEventStats;
import com.facebook.ads.AdListener;

import java.util.List;

public class FacebookNativeAd implements NativeAd {

    private com.facebook.ads.NativeAd facebookAd;
    private Context context;
    private int position;
    private long createTime;
    private DuAdDataCallBack callback;
    private String impressionType;

    public FacebookNativeAd(com.facebook.ads.NativeAd facebookAd, Context context, int position, long createTime) {
        this.createTime = createTime;
        this.facebookAd = facebookAd;
        this.context = context;
        this.position = position;
        // Java runs the adListener field initializer before this constructor body, so a non-null
        // listener is attached here.
        facebookAd.a = adListener;

    }

    @Override
    public String getAdTitle() {
        return facebookAd.g();

    }

    @Override
    public float getAdStarRating() {
        // Falls back to a fixed 4.5 when k() returns null; otherwise its field a is narrowed to
        // float.
        com.facebook.ads.NativeAd.b adStar = facebookAd.k();
        return (adStar != null) ? (float) adStar.a : 4.5F;
    }

    @Override
    public String getAdBody() {
        return facebookAd.h();
    }

    @Override
    public String getAdSocialContext() {
        return facebookAd.j();
    }

    @Override
    public String getAdCallToAction() {
        return facebookAd.i();
    }

    @Override
    public String getAdIconUrl() {
        return (facebookAd != null && facebookAd.e() != null) ? facebookAd.e().a : null;
    }

    @Override
    public String getAdCoverImageUrl() {
        return (facebookAd != null && facebookAd.f() != null) ? facebookAd.f().a : null;
    }

    @Override
    public String getAdSource() {
        return "fb";
    }

    @Override
    public int getAdChannelType() {
        return 2;
    }

    @Override
    public Object getOrgAdData() {
        return facebookAd;
    }


    @Override
    public void registerViewForInteraction(View view) {
        // The show is reported only if a(view) returns normally. Any exception is swallowed, so a
        // failed registration neither throws to the caller nor counts a show.
        try {
            facebookAd.a(view);
            AdEventStats.reportShow(context, position, impressionType);
        } catch (Exception e) {
        }
    }

    @Override
    public void registerViewForInteraction(View view, List<View> clickable) {
        // Same rule as the single-view overload: no show is logged when a(view, clickable) throws.
        try {
            facebookAd.a(view, clickable);
            AdEventStats.reportShow(context, position, impressionType);
        } catch (Exception e) {
        }
    }

    @Override
    public void unregisterView() {
        facebookAd.v();

    }

    @Override
    public DuVideoController getVideoController() {
        return null;
    }


    @Override
    public boolean isValid() {
        // Valid only while 0 < age < 3,600,000 ms (one hour). For example, created 30 minutes ago
        // gives 1,800,000 and true, while a createTime equal to or later than now gives false.
        long diff = System.currentTimeMillis() - createTime;
        return (diff < (1000 * 60 * 60) && diff > 0) ? true : false;
    }

    @Override
    public String getId() {
        return facebookAd.l();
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
    public void setImpressionType(String impressionType) {
        this.impressionType = impressionType;
    }

    @Override
    public Object getRealData() {
        return facebookAd;
    }

    @Override
    public void setMobulaAdListener(DuAdDataCallBack listener) {
        callback = listener;
    }

    @Override
    public void setProcessClickUrlCallback(DuClickCallback callback) {

    }

    @Override
    public String getSourceType() {
        return "facebook";
    }

    @Override
    public void destroy() {
        facebookAd.c();
    }

    @Override
    public boolean equals(Object o) {
        // Two wrappers are equal when g() here matches getAdTitle() of the other, with both null
        // counting as a match. hashCode hashes the same value, so equal objects share a hash.
        return this == o
                || o != null
                && o instanceof FacebookNativeAd
                && (facebookAd.g() == null ? ((FacebookNativeAd) o).getAdTitle() == null
                        : facebookAd.g().equals(((FacebookNativeAd) o).getAdTitle()));
    }

    @Override
    public int hashCode() {
        return 31 + (facebookAd.g() == null ? 0 : facebookAd.g().hashCode());
    }

    /**
     * With no callback set, errors are dropped, but clicks are still reported to AdEventStats.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError facebookError) {
            // A null SDK error maps to AdError.UNKNOW_ERROR; otherwise fields i and j of the SDK
            // error build the AdError.
            if (facebookError == null) {
                if (callback != null) {
                    callback.onAdError(AdError.UNKNOW_ERROR);
                }
            } else {
                if (callback != null)
                    callback.onAdError(new AdError(facebookError.i, facebookError.j));
            }
        }

        @Override
        public void onAdLoaded(com.facebook.ads.Ad ad) {

        }

        @Override
        public void onAdClicked(com.facebook.ads.Ad ad) {
            if (callback != null)
                callback.onAdClick();
            AdEventStats.reportClick(context, position, impressionType);
        }

        @Override
        public void onLoggingImpression(com.facebook.ads.Ad ad) {

        }
    };


}
