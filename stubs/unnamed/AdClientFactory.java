// Stand-in for the mobile-ads SDK's client factory (see MobileAdsManager).
package unnamed;

import android.content.Context;

public class AdClientFactory {
    public static MobileAdsManager.SettingsManager createClient(Context context, boolean remote,
            SettingsManagerRequest request) {
        return new MobileAdsManager.SettingsManager();
    }
}
