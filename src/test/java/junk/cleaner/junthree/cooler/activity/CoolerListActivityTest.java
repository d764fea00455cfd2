package junk.cleaner.junthree.cooler.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import junk.cleaner.junthree.R;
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

/** Started from the home tile; the process memory comes from BoostScanTest's shadow. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostScanTest.ProcessMemoryShadow.class)
public class CoolerListActivityTest {

    /** Installs an app whose background service is running. */
    public static ActivityManager.RunningServiceInfo runningApp(String packageName, int pid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.processName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.process = packageName;
        service.pid = pid;
        return service;
    }

    @Test
    public void coolingClosesTheListedAppsAndOpensTheResult() throws Exception {
        ReflectionHelpers.setStaticField(PrefsStore.class, "instance", null);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        services.add(runningApp("com.example.game", 201));
        services.add(runningApp("com.example.video", 202));
        shadowOf(am).setServices(services);

        MainActivityTest.launch().findViewById(R.id.rk).performClick();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CoolerListActivity screen = Robolectric.buildActivity(CoolerListActivity.class, list).setup().get();
        RecyclerView apps = screen.findViewById(R.id.is);
        for (int i = 0; i < 300 && apps.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, apps.getAdapter().getItemCount());

        MainActivityTest.tap(screen.findViewById(R.id.it));
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals(0, apps.getChildCount());
        assertTrue(shadowOf(am).getBackgroundPackage().startsWith("com.example."));
        assertTrue(PrefsStore.getInstance().getLong("last_cool_time") > 0);
        assertEquals(CoolerResultActivity.class.getName(), MainActivityTest.nextStarted());
    }
}
