// Stand-in for the Facebook Audience Network's NativeAd, with the member names that the app's copy
// of the SDK code uses: a is the listener, b() loads, c() destroys, d() tells if loaded, v()
// unregisters, g/h/i/j/l are title, body, call to action, social context and id, e/f the icon and
// cover image, k the rating. Loads never fill: the error is posted to the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    public AdListener a;

    public NativeAd(Context context, String placementId) {
    }

    public static class Image {
        public String a;
    }

    public static class b {
        public double a;
    }

    public void b() {
        final NativeAd ad = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (a != null) {
                    a.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }

    public void c() {
        a = null;
    }

    public boolean d() {
        return false;
    }

    public void v() {
    }

    public String g() {
        return null;
    }

    public String h() {
        return null;
    }

    public String i() {
        return null;
    }

    public String j() {
        return null;
    }

    public String l() {
        return null;
    }

    public Image e() {
        return null;
    }

    public Image f() {
        return null;
    }

    public b k() {
        return null;
    }

    public void a(View view) {
    }

    public void a(View view, List<View> clickableViews) {
    }

    public void registerViewForInteraction(View view) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }
}
