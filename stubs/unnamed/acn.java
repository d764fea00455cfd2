// Stand-in for the Facebook Audience Network's request controller of an interstitial (the name is
// the SDK's own): a load never fills and reports nothing, so there is nothing to show.
package unnamed;

import android.content.Context;

import com.facebook.ads.AdSize;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd$1;
import com.facebook.ads.internal.server.AdPlacementType;

import java.util.EnumSet;

public class acn {
    public acn(Context context, String placementId, int widthDp, AdPlacementType type, AdSize size,
               Object extra, EnumSet<CacheFlag> flags) {
    }

    /** Releases the controller. */
    public void a(boolean destroying) {
    }

    public void a(InterstitialAd$1 listener) {
    }

    /** Loads: the stand-in never fills. */
    public void b() {
    }

    /** Shows: never reached, since nothing loads. */
    public void c() {
    }
}
