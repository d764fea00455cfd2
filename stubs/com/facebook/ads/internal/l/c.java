// Stand-in for the Facebook Audience Network's viewability states (the name is the SDK's own).
package com.facebook.ads.internal.l;

public enum c {
    IS_VIEWABLE
}
