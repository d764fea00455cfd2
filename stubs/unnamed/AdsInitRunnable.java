// Stand-in for the mobile-ads SDK's start-up callback (see MobileAdsManager): does nothing.
package unnamed;

import android.content.Context;

public class AdsInitRunnable implements Runnable {
    public AdsInitRunnable(MobileAdsManager manager, Context context) {
    }

    @Override
    public void run() {
    }
}
