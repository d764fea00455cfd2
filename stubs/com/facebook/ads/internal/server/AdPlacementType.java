// Stand-in for the Facebook Audience Network's AdPlacementType.
package com.facebook.ads.internal.server;

public enum AdPlacementType {
    INTERSTITIAL
}
