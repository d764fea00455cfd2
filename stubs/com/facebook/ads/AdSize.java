// Stand-in for the Facebook Audience Network's AdSize: b is the interstitial size.
package com.facebook.ads;

public class AdSize {
    public static final AdSize b = new AdSize(0, 0);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
