package junk.cleaner.junthree.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import junk.cleaner.junthree.service.ControlService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void processStartsFromTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(app, MyApplication.getInstance());

        // The battery service was started; once running it follows the battery broadcasts.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(ControlService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ControlService.class, started).create().startCommand(0, 1);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100);
        app.sendBroadcast(battery);
        ShadowLooper.idleMainLooper();
        assertTrue(ControlService.isCharging);
        assertTrue(ControlService.isUsbPlugged);
        assertFalse(ControlService.isAcPlugged);
        assertEquals(42, ControlService.batteryLevel);

        // The first start records the installation time; the next start keeps it.
        long installed = PrefsStore.getInstance().getLong("installation_time");
        assertTrue(installed > 0);
        ((MyApplication) app).onCreate();
        assertEquals(installed, PrefsStore.getInstance().getLong("installation_time"));
    }

    @Test
    public void theServiceItStartsPostsTheToolbarWhileItsSwitchIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager posted = Shadows.shadowOf(nm);

        // The switch at its default: the shortcut row, and no toggle row while none is chosen.
        Robolectric.buildService(ControlService.class, started).create().destroy();
        assertNotNull(posted.getNotification(3154));
        assertNull(posted.getNotification(3155));

        nm.cancelAll();
        PrefsStore.getInstance().putInt("screen_shot_number", 2);
        Robolectric.buildService(ControlService.class, started).create().destroy();
        assertNotNull(posted.getNotification(3154));
        assertNotNull(posted.getNotification(3155));

        nm.cancelAll();
        PrefsStore.getInstance().putBoolean("screen_shot_switch", false);
        Robolectric.buildService(ControlService.class, started).create().destroy();
        assertNull(posted.getNotification(3154));
        assertNull(posted.getNotification(3155));
    }
}
