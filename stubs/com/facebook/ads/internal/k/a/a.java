// Stand-in for the Facebook Audience Network's HTTP client factory (the names are the SDK's own).
package com.facebook.ads.internal.k.a;

import unnamed.HttpClient;

public class a {
    public static HttpClient a() {
        return new HttpClient();
    }
}
