// Stand-in for the MoPub SDK's MoPubRecyclerAdapter: the app only releases it.
package com.mopub.nativeads;

public class MoPubRecyclerAdapter {
    public void destroy() {
    }
}
