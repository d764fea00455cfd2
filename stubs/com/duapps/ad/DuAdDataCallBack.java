// Stand-in for the DU ad SDK's DuAdDataCallBack.
package com.duapps.ad;

public interface DuAdDataCallBack {
    void onAdError(AdError error);

    void onAdClick();
}
