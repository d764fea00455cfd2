// Stand-in for the DU ad SDK's DuNativeAd: loads never fill; the error is posted to the main
// thread.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class DuNativeAd {
    private DuAdListener listener;

    public DuNativeAd(Context context, int placementId) {
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final DuNativeAd ad = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }

    public String getTitle() {
        return null;
    }

    public String getShortDesc() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }

    public void destory() {
        listener = null;
    }
}
