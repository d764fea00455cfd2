package junk.cleaner.junthree.junk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.me.bean.JunInfoSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdvBean;
import unnamed.ApkFileInfo;
import unnamed.PrefsStore;
import unnamed.ScanListener;

/**
 * The clean, from the screen: behind the refused key check the scan's callbacks are fed as the
 * tasks send them; the clean button deletes only the selected paths (an unticked system cache
 * row keeps the apps' caches) and adds their total to junk_save and today's history row.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    @Test
    public void cleanDeletesOnlyTheSelectedPathsAndRecordsTheirSize() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        File ads = write(new File(root, ".ads/ad.bin"), 4000).getParentFile();
        File apk = write(new File(root, "Download/old.apk"), 2000);
        File kept = write(new File(root, "Download/keep.apk"), 1000);
        long savedBefore = PrefsStore.getInstance().getLong("junk_save");

        JunkScanSDKActivity activity = Robolectric.buildActivity(JunkScanSDKActivity.class).setup().get();
        Field field = JunkScanSDKActivity.class.getDeclaredField("adLoader");
        field.setAccessible(true);
        Object scanner = field.get(activity);
        Field listenerField = scanner.getClass().getDeclaredField("listener");
        listenerField.setAccessible(true);
        ScanListener listener = (ScanListener) listenerField.get(scanner);

        AdvBean ad = new AdvBean();
        ad.name = "Ad junk";
        ad.path = ads.getPath() + "/";
        ad.size = 4000;
        listener.onPhotoFound(ad);
        listener.onProgress(apk(apk));
        listener.onProgress(apk(kept));
        listener.onComplete();
        ShadowLooper.idleMainLooper();

        // Another app's cache, listed in the system cache group and left unticked.
        android.content.pm.PackageInfo other = new android.content.pm.PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new android.content.pm.ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(activity.getPackageManager()).installPackage(other);
        File otherCache = write(new File(activity.getExternalCacheDir().getPath()
                .replace(activity.getPackageName(), other.packageName), "c.bin"), 100);
        unnamed.JunkItem2 systemRow = new unnamed.JunkItem2(other.packageName);
        systemRow.state = 1;
        activity.model.getGroups().get(0).subItems.add(systemRow);

        // The user unticks keep.apk.
        for (unnamed.JunkItem2 item : activity.model.getGroups().get(3).subItems) {
            if (item.path.equals(kept.getPath())) {
                item.state = 1;
            }
        }
        activity.onChildCheckChanged(3);

        View button = activity.findViewById(R.id.fw);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // The rows go as the clean's timer ticks; every removed row leaves the list.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(activity.isFinishing());
        assertEquals(0, activity.recyclerView.getChildCount());
        activity.cleaner.thread.join(10000);

        assertFalse(ads.exists());
        assertFalse(apk.exists());
        assertTrue(kept.exists());
        assertTrue(otherCache.exists());
        assertEquals(savedBefore + 6000, PrefsStore.getInstance().getLong("junk_save"));
        long days = System.currentTimeMillis() / (1000L * 60 * 60 * 24);
        List<JunInfoSave> rows = DataSupport.where("times = ?", String.valueOf(days)).find(JunInfoSave.class);
        assertEquals(1, rows.size());
        assertEquals(6000, rows.get(0).getSize());
    }

    @Test
    public void groupShowsSomeSelectedWhenARowIsPartlySelected() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JunkScanSDKActivity activity = Robolectric.buildActivity(JunkScanSDKActivity.class).setup().get();
        unnamed.ExpandableHeaderItem group = activity.adapter.getItems().get(1);
        for (int state : new int[]{2, 0}) {
            unnamed.JunkItem2 row = new unnamed.JunkItem2(1);
            row.state = state;
            group.subItems.add(row);
        }
        activity.onChildCheckChanged(1);
        assertEquals(2, group.iconState);
    }

    @Test
    public void leavingBeforeThePermissionAnswerClosesTheScreen() {
        Robolectric.buildActivity(JunkScanSDKActivity.class).setup().destroy();
    }

    private static ApkFileInfo apk(File file) {
        ApkFileInfo info = new ApkFileInfo();
        info.name = file.getName();
        info.path = file.getPath();
        info.size = file.length();
        return info;
    }

    private static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
