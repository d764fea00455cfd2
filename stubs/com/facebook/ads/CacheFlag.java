// Stand-in for the Facebook Audience Network's CacheFlag.
package com.facebook.ads;

public enum CacheFlag {
    NONE
}
