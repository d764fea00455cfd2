package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.appmanager.AppManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppListFragmentTest {

    private static File fileOf(String path, int bytes) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    private static void install(Application app, String packageName, String label, long updated, int size)
            throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1";
        info.lastUpdateTime = updated;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.publicSourceDir = fileOf(app.getCacheDir() + "/" + packageName + ".apk", size).getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static AppListFragment loadedList(AppManagerActivity activity) {
        ShadowLooper.idleMainLooper();
        AppListFragment fragment = (AppListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.app_manager_container);
        for (int i = 0; i < 500 && fragment.loadingBar.getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return fragment;
    }

    private static String labels(AppListFragment fragment) {
        List<String> labels = new ArrayList<>();
        for (AppInfo2 app : fragment.apps) {
            labels.add(app.label);
        }
        return labels.toString();
    }

    /** Each test taps the delete button afresh, as in a new process. */
    @Before
    public void resetClickDebouncer() {
        ReflectionHelpers.setStaticField(ClickDebouncer.class, "lastValue", 0);
    }

    @Test
    public void listSortsByEachTabAndDeleteAsksToUninstallEachSelectedApp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        install(app, "com.example.b", "Beta", 3000, 10);
        install(app, "com.example.a", "alpha", 1000, 30);
        install(app, "com.example.c", "Gamma", 2000, 20);
        // A backed-up APK adds the fourth (backup) tab once the list is loaded.
        fileOf(StoragePaths.backupDir + "Old_1.apk", 4);

        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        AppListFragment fragment = loadedList(controller.get());
        assertEquals(View.VISIBLE, fragment.contentLayout.getVisibility());
        assertEquals(4, fragment.tabLayout.getTabCount());
        assertEquals("[Beta, Gamma, alpha]", labels(fragment));
        fragment.tabLayout.getTabAt(1).select();
        assertEquals("[alpha, Beta, Gamma]", labels(fragment));
        fragment.tabLayout.getTabAt(2).select();
        assertEquals("[alpha, Gamma, Beta]", labels(fragment));
        fragment.tabLayout.getTabAt(0).select();
        assertEquals("[Beta, Gamma, alpha]", labels(fragment));

        fragment.adapter.listener.onItemToggled(0);
        fragment.adapter.listener.onItemToggled(2);
        assertEquals("2", ((android.widget.TextView) fragment.rootView.findViewById(R.id.q_)).getText().toString());
        fragment.deleteButton.performClick();
        List<String> uninstalled = new ArrayList<>();
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (Intent.ACTION_DELETE.equals(started.getAction())) {
                uninstalled.add(started.getData().getSchemeSpecificPart());
            }
        }
        Collections.sort(uninstalled);
        assertEquals("[com.example.a, com.example.b]", uninstalled.toString());

        // Back from the uninstall dialogs the list is loaded again, in one fragment.
        controller.pause().resume();
        loadedList(controller.get());
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) != fragment);
    }

    @Test
    public void anAppTappedAfterADeleteCountsAsSelected() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        install(app, "com.example.a", "alpha", 1000, 30);
        AppListFragment fragment = loadedList(Robolectric.buildActivity(AppManagerActivity.class).setup().get());
        fragment.adapter.listener.onItemToggled(0);
        fragment.deleteButton.performClick();
        // The uninstall was turned down, so the app is still listed.
        fragment.adapter.listener.onItemToggled(0);
        assertEquals("1", ((android.widget.TextView) fragment.rootView.findViewById(R.id.q_)).getText().toString());
    }
}
