// Stand-in for the DU ad SDK's interstitial events: each gives a broadcast action per slot id.
package com.duapps.ad.interstitial;

public enum InterstitialAdEvent {
    INTERSTITIAL_AD_PRESENT,
    INTERSTITIAL_AD_DISMISSED;

    public String actionFor(int sid) {
        return "com.duapps.ad." + name() + "." + sid;
    }
}
