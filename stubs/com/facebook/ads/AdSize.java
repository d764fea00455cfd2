// Stand-in for the Facebook Audience Network's AdSize: b is the interstitial size.
package com.facebook.ads;

public class AdSize {
    public static final AdSize b = new AdSize();
}
