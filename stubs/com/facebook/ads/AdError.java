// Stand-in for the Facebook Audience Network's AdError, with the member names the app's copy of
// the SDK code reads: i is the code, j the message.
package com.facebook.ads;

public class AdError {
    /** Reported when an ad that is not loaded is shown. */
    public static final AdError e = new AdError(2001, "Ad not loaded");
    /** Reported for every load of the stand-in ads. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    public final int i;
    public final String j;

    public AdError(int code, String message) {
        this.i = code;
        this.j = message;
    }
}
