package junk.cleaner.junthree.notificationtoggle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.AlarmClock;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void tap(String action) {
        app.sendBroadcast(new Intent(app, NotificationReceiver.class).setAction(action));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wifiAndBluetoothButtonsSwitchTheRadios() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        tap("junk.cleaner.junthree.notification_wifi");
        assertTrue(wifi.isWifiEnabled());
        tap("junk.cleaner.junthree.notification_wifi");
        assertFalse(wifi.isWifiEnabled());

        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.disable();
        tap("com.good.notification_bluetooth");
        assertTrue(bluetooth.isEnabled());
        tap("com.good.notification_bluetooth");
        assertFalse(bluetooth.isEnabled());
    }

    @Test
    public void clockAndDataButtonsOpenTheirScreens() {
        tap("junk.cleaner.junthree.notification_clock");
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(app).getNextStartedActivity().getAction());
        tap("junk.cleaner.junthree.notification_data");
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
