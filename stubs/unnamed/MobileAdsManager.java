// Stand-in for the mobile-ads SDK's start-up group (with AdClientFactory, AdClientRegistry,
// SettingsManagerRequest, BinderWrapper, AdsInitRunnable and AdTestConfig): nothing is loaded.
package unnamed;

import android.os.RemoteException;

public class MobileAdsManager {
    public static final Object LOCK = new Object();
    private static final MobileAdsManager INSTANCE = new MobileAdsManager();
    public SettingsManager settingsManager;

    public static MobileAdsManager getInstance() {
        return INSTANCE;
    }

    public static class SettingsManager {
        public void initialize() throws RemoteException {
        }

        public void initializeWithAppId(String appId, Object callback) throws RemoteException {
        }
    }
}
