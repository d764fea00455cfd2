package junk.cleaner.junthree.notificationtoggle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.AlarmClock;
import android.provider.Settings;

import unnamed.BluetoothUtil;
import unnamed.ErrorLogger2;
import unnamed.ToggleNotifications;

/**
 * Handles the Wi-Fi, Bluetooth, clock and mobile-data buttons of the toggle notification (3155).
 * Wi-Fi and Bluetooth are switched over and their icons redrawn; the clock and data buttons open
 * the alarms and the mobile-data settings, since an app cannot switch mobile data itself.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        try {
            switch (action) {
                case "junk.cleaner.junthree.notification_wifi": {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    boolean on = !wifiManager.isWifiEnabled();
                    wifiManager.setWifiEnabled(on);
                    ToggleNotifications.setWifiState(on);
                    break;
                }
                case "com.good.notification_bluetooth": {
                    boolean wasOn = BluetoothUtil.isBluetoothEnabled();
                    if (wasOn) {
                        BluetoothUtil.disableBluetooth();
                    } else {
                        BluetoothUtil.enableBluetooth();
                    }
                    // After the process was restarted the notification statics are empty: build
                    // the notifications again instead of redrawing the icon.
                    if (ToggleNotifications.screenshotNotification == null) {
                        ToggleNotifications.showToggleNotifications(context);
                    } else {
                        ToggleNotifications.setBluetoothState(!wasOn);
                    }
                    break;
                }
                case "junk.cleaner.junthree.notification_clock":
                    context.startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "junk.cleaner.junthree.notification_data":
                    context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
            }
        } catch (Exception e) {
            try {
                ErrorLogger2.log(e);
            } catch (Exception ignored) {
            }
        }
    }
}
