// Stand-in for the DU ad SDK's NativeAd type.
package com.duapps.ad.entity.strategy;

import android.view.View;

import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.DuClickCallback;
import com.duapps.ad.entity.video.DuVideoController;

import java.util.List;

public interface NativeAd {
    String getAdTitle();

    float getAdStarRating();

    String getAdBody();

    String getAdSocialContext();

    String getAdCallToAction();

    String getAdIconUrl();

    String getAdCoverImageUrl();

    String getAdSource();

    int getAdChannelType();

    Object getOrgAdData();

    void registerViewForInteraction(View view);

    void registerViewForInteraction(View view, List<View> clickableViews);

    void unregisterView();

    DuVideoController getVideoController();

    boolean isValid();

    String getId();

    String getImpressionType();

    int getInctRank();

    void setImpressionType(String impressionType);

    Object getRealData();

    void setMobulaAdListener(DuAdDataCallBack callback);

    void setProcessClickUrlCallback(DuClickCallback callback);

    String getSourceType();

    void destroy();
}
