package junk.cleaner.junthree.applock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import junk.cleaner.junthree.applock.bean.CommLockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.AppLockHelper;
import unnamed.PrefsStore;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadAppListServiceTest {

    private static void installLauncherApp(ShadowPackageManager pm, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName;
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void syncAddsANewAppAndRemovesAnUninstalledOneInOneRun() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        installLauncherApp(pm, "com.example.kept");
        installLauncherApp(pm, "com.example.added");
        AppLockHelper helper = new AppLockHelper(RuntimeEnvironment.getApplication());
        helper.addPackages(Collections.singletonList("com.example.kept"));
        new CommLockInfo("com.example.gone", "Gone", true).save();
        PrefsStore.getInstance().putBoolean("lock_is_init_db", true);

        LoadAppListService service = Robolectric.buildService(LoadAppListService.class).create().get();
        service.onHandleIntent(new Intent());

        List<String> stored = new ArrayList<>();
        for (CommLockInfo info : helper.getLockInfos()) {
            stored.add(info.getPackageName());
        }
        assertTrue(stored.contains("com.example.added"));
        assertTrue(stored.contains("com.example.kept"));
        assertFalse(stored.contains("com.example.gone"));
        assertEquals(1, Collections.frequency(stored, "com.example.kept"));
    }
}
