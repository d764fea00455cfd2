// Stand-in for the Facebook Audience Network's listener that a request controller reports an
// interstitial's events to; the stand-in controller reports none.
package com.facebook.ads;

public class InterstitialAd$1 {
    public InterstitialAd$1(InterstitialAd ad) {
    }
}
