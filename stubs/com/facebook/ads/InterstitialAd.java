// Stand-in for the Facebook Audience Network's InterstitialAd, with the field names that the app's
// copy of the SDK code uses: g is the listener, e_2 tells if loaded, f if shown, d is the request
// controller, b_3 the context, c the placement id. It holds no anonymous class, because
// InterstitialAd$1 is a class of its own here.
package com.facebook.ads;

import android.content.Context;

import unnamed.acn;

public class InterstitialAd implements Ad {
    /** The extra setting handed to each request controller; the stand-in has none. */
    public static Object a;

    public InterstitialAdListener g;
    public boolean e_2;
    public boolean f;
    public acn d;
    public Context b_3;
    public String c;

    public InterstitialAd(Context context, String placementId) {
        this.b_3 = context;
        this.c = placementId;
    }
}
