// Stand-in for the DU ad SDK's NativeAd made from a server AdData: it holds the data and shows
// nothing.
package com.duapps.ad.entity;

import android.content.Context;
import android.view.View;

import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.DuClickCallback;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.entity.video.DuVideoController;

import java.util.List;

public class AdDataNativeAd implements NativeAd {
    private final AdData data;
    private String impressionType;

    public AdDataNativeAd(Context context, AdData data, Object extra, String impressionType) {
        this.data = data;
        this.impressionType = impressionType;
    }

    @Override
    public String getAdTitle() {
        return null;
    }

    @Override
    public float getAdStarRating() {
        return 0f;
    }

    @Override
    public String getAdBody() {
        return null;
    }

    @Override
    public String getAdSocialContext() {
        return null;
    }

    @Override
    public String getAdCallToAction() {
        return null;
    }

    @Override
    public String getAdIconUrl() {
        return null;
    }

    @Override
    public String getAdCoverImageUrl() {
        return null;
    }

    @Override
    public String getAdSource() {
        return "download";
    }

    @Override
    public int getAdChannelType() {
        return 1;
    }

    @Override
    public Object getOrgAdData() {
        return data;
    }

    @Override
    public void registerViewForInteraction(View view) {
    }

    @Override
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    @Override
    public void unregisterView() {
    }

    @Override
    public DuVideoController getVideoController() {
        return null;
    }

    @Override
    public boolean isValid() {
        return data != null && data.isValid();
    }

    @Override
    public String getId() {
        return data != null ? data.packageName : null;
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
        return data;
    }

    @Override
    public void setMobulaAdListener(DuAdDataCallBack callback) {
    }

    @Override
    public void setProcessClickUrlCallback(DuClickCallback callback) {
    }

    @Override
    public String getSourceType() {
        return "download";
    }

    @Override
    public void destroy() {
    }
}
