package junk.cleaner.junthree.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.cooler.activity.CoolerListActivityTest;
import junk.cleaner.junthree.main.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BoostScanTest;
import unnamed.PrefsStore;

/** Started from the tools page's battery tile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostScanTest.ProcessMemoryShadow.class)
public class BatteryListActivityTest {

    @Test
    public void optimizingListsTheRunningAppsAndOpensTheResult() throws Exception {
        ReflectionHelpers.setStaticField(PrefsStore.class, "instance", null);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Arrays.asList(CoolerListActivityTest.runningApp("com.example.game", 201),
                CoolerListActivityTest.runningApp("com.example.video", 202)));

        MainActivityTest.launch().findViewById(R.id.qk).performClick();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BatteryListActivity screen = Robolectric.buildActivity(BatteryListActivity.class, list).setup().get();
        RecyclerView apps = screen.findViewById(R.id.fv);
        for (int i = 0; i < 300 && apps.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(2, apps.getAdapter().getItemCount());

        MainActivityTest.tap(screen.findViewById(R.id.gu));
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(PrefsStore.getInstance().getLong("last_battery_time") > 0);
        assertEquals(BatteryResultActivity.class.getName(), MainActivityTest.nextStarted());
    }
}
