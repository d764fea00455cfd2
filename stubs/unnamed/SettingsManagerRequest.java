// Stand-in for the mobile-ads SDK's settings request (see MobileAdsManager).
package unnamed;

import android.content.Context;

public class SettingsManagerRequest {
    public SettingsManagerRequest(AdClientFactory factory, Context context) {
    }
}
