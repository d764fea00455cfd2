package junk.cleaner.junthree.antivirus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.CloudScanHelper;

/** The Wi-Fi the phone joins is judged by the scan client and told in a toast. */
@RunWith(RobolectricTestRunner.class)
public class SafeWifiReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The helper is one per process, built at the start; a test may have a new application.
        if (ReflectionHelpers.getField(CloudScanHelper.getInstance(app), "context") != app) {
            ReflectionHelpers.setStaticField(CloudScanHelper.class, "instance", null);
            CloudScanHelper.getInstance(app);
        }
    }

    private String join(String ssid, int securityType) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        ReflectionHelpers.callInstanceMethod(info, "setCurrentSecurityType",
                ClassParameter.from(int.class, securityType));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void encryptedNetworkIsSafeOpenOneRisky() {
        assertEquals("Home   is   SAFE", join("Home", WifiInfo.SECURITY_TYPE_PSK));
        assertEquals("Cafe   is   RISKY", join("Cafe", WifiInfo.SECURITY_TYPE_OPEN));
    }
}
