// Stand-in for the DU ad SDK's listener of a wrapped interstitial's events.
package com.duapps.ad.interstitial.facebook;

import com.duapps.ad.AdError;
import com.duapps.ad.entity.strategy.NativeAd;

public interface AdEventListener {
    void onAdLoaded(NativeAd ad);

    void onAdError(NativeAd ad, AdError error);

    void onAdClicked(NativeAd ad);

    void onLoggingImpression(NativeAd ad);

    void onInterstitialDisplayed(NativeAd ad);

    void onInterstitialDismissed(NativeAd ad);
}
