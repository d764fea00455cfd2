package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.Locale;

import junk.cleaner.junthree.R;

/**
 * A snapshot of the battery from the sticky ACTION_BATTERY_CHANGED broadcast: level in percent,
 * health, voltage (e.g. "4.12V"), temperature (e.g. "28.7℃") and technology.
 */
public final class BatteryInfo {
    public int level;
    public String health;
    public String voltage;
    public String temperature;
    public String technology;

    public BatteryInfo(Context context) {
        Intent intent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            intent = new Intent();
        }
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
        health = context.getString(healthText(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)));
        voltage = String.format(Locale.US, "%.2fV", intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f);
        temperature = String.format(Locale.US, "%.1f℃", intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f);
        technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
    }

    private static int healthText(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return R.string.battery_health_good;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return R.string.battery_health_overheat;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return R.string.battery_health_dead;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return R.string.battery_health_over_voltage;
            case BatteryManager.BATTERY_HEALTH_COLD:
                return R.string.battery_health_cold;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                return R.string.battery_health_failure;
            default:
                return R.string.battery_health_unknown;
        }
    }
}
