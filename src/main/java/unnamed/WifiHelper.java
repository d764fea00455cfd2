/*
 * Holds the WifiManager for a Context; TimeEstimator lazily fills the static instance and checks
 * through it whether Wi-Fi is enabled.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * WIFI相关操作的帮助类
 */

public final class WifiHelper {

    static WifiHelper instance;
    WifiManager wifiManager;
    private Context context;

    WifiHelper(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }


}
