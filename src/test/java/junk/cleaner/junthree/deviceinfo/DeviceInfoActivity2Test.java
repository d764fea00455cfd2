package junk.cleaner.junthree.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.widget.TextView;

import junk.cleaner.junthree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.SizeFormatter;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivity2Test {

    private static String value(DeviceInfoActivity2 activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.ta)).getText().toString();
    }

    @Test
    public void rowsShowStorageMemoryAndBattery() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 524288, 1000, 1000);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 3L * 1024 * 1024 * 1024;
        memory.availMem = 1536L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 287)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));

        DeviceInfoActivity2 activity = Robolectric.buildActivity(DeviceInfoActivity2.class).setup().get();

        assertEquals(SizeFormatter.formatSize(app, 524288L * ShadowStatFs.BLOCK_SIZE).toString(), value(activity, R.id.j2));
        assertEquals("3.0", value(activity, R.id.j8));
        assertEquals("1536", value(activity, R.id.j9));
        assertEquals("3.0GB", value(activity, R.id.jd));
        assertEquals("57%", value(activity, R.id.jc));
        assertEquals("4.12V", value(activity, R.id.je));
        assertEquals("28.7℃", value(activity, R.id.jf));
        assertEquals(app.getString(R.string.battery_health_good), value(activity, R.id.jb));
    }
}
