// Replacement of the cloud-scan SDK's client (the server cannot be had); the antivirus issue
// completes it. Built through its builder "a" with the fields the app sets.
package com.trustlook.sdk.cloudscan;

import android.content.Context;

import com.trustlook.sdk.data.Region;

public class CloudScanClient {
    final a config;

    CloudScanClient(a config) {
        this.config = config;
    }

    public static class a {
        public Context a;
        public Region b;
        public String c;
        public int e;
        public int f;
        public int g;
        public int h;
        public int i;

        public CloudScanClient a() {
            return new CloudScanClient(this);
        }
    }
}
