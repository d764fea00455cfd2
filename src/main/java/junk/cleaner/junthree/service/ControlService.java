package junk.cleaner.junthree.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

import unnamed.PrefsStore;
import unnamed.ToggleNotifications;

/**
 * Long-running service that keeps the battery state current for the screens that show it, and
 * posts the notification toolbar while its switch (screen_shot_switch) is on.
 */
public class ControlService extends Service {
    public static boolean isCharging;
    public static boolean isUsbPlugged;
    public static boolean isAcPlugged;
    public static int batteryLevel;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            isUsbPlugged = plugged == BatteryManager.BATTERY_PLUGGED_USB;
            isAcPlugged = plugged == BatteryManager.BATTERY_PLUGGED_AC;
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) {
                batteryLevel = level * 100 / scale;
            }
        }
    };

    /**
     * Starting a service is refused while the process is in the background (API 26+); the
     * statics then keep their last values until the next start.
     */
    public static void start(Context context) {
        try {
            context.startService(new Intent(context, ControlService.class));
        } catch (RuntimeException ignored) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (PrefsStore.getInstance().getBoolean("screen_shot_switch", true)) {
            ToggleNotifications.showToggleNotifications(this);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
