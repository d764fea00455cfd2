// Stand-in for the mobile-ads SDK's AdListener (also written AdLoadListener): every event is a
// no-op, for listeners to override.
package unnamed;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
