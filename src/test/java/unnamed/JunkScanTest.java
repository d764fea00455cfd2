package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The junk scan behind the key check: the four tasks started as PhotoScanner.start2 starts them,
 * over the shipped databases and storage that the test makes.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkScanTest {
    private Context context;
    private File root;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        install("com.whatsapp", "WhatsApp");          // has a cache rule in database c
        install("com.spotify.music", "Spotify");        // no rule: the fallback scan
        write("Android/data/com.whatsapp/cache/img.bin", 1000);
        write("Android/data/com.spotify.music/a.log", 100);
        write("Android/data/com.spotify.music/b.tmp", 200);
        write("Download/old.apk", 2000);
        write("Telegram/media.bin", 3000);            // owner not installed: residual
        write("WhatsApp/media.bin", 500);             // owner installed: kept
        write(".ads/ad.bin", 4000);                   // an ad folder of database a
    }

    @Test
    public void scanFindsEachKindOfJunkInItsGroup() {
        Recorder rec = scan(true);

        assertEquals(0, rec.errors.size());
        assertEquals(4, rec.done.size());

        // Group 1: the rule's cache folder, and the fallback's files each with its own size.
        CacheInfo whatsapp = rec.cache("com.whatsapp");
        assertEquals("WhatsApp", whatsapp.getAppName());
        assertEquals(1000, whatsapp.getSize());
        JunkPath cache = whatsapp.getJunkItems().get(0);
        assertEquals(new File(root, "Android/data/com.whatsapp/cache").getPath(), cache.getCleanPath());
        assertEquals(1000, cache.getSize());
        assertEquals("Cache files", cache.getCacheJunkDesc());
        assertFalse(cache.isDeep());
        CacheInfo notes = rec.cache("com.spotify.music");
        assertEquals(2, notes.getJunkItems().size());
        for (JunkPath path : notes.getJunkItems()) {
            assertTrue(path.isDeep());
            boolean log = path.getCleanPath().endsWith("a.log");
            assertEquals(log ? 100 : 200, path.getSize());
            assertEquals(log ? "Log files" : "Temporary files", path.getCacheJunkDesc());
        }

        // Group 3: the APK.
        assertEquals(1, rec.apks.size());
        assertEquals(new File(root, "Download/old.apk").getPath(), rec.apks.get(0).path);
        assertEquals(2000, rec.apks.get(0).size);

        // Group 5: only the folder whose owner is not installed.
        assertEquals(1, rec.residuals.size());
        assertEquals("Telegram", rec.residuals.get(0).name);
        assertEquals(new File(root, "Telegram").getPath(), rec.residuals.get(0).path);
        assertEquals(3000, rec.residuals.get(0).size);

        // Group 6: the ad folder, with its type's label.
        assertEquals(1, rec.ads.size());
        assertEquals(new File(root, ".ads").getPath() + "/", rec.ads.get(0).path);
        assertEquals(4000, rec.ads.get(0).size);
        assertEquals("Ad junk", rec.ads.get(0).name);
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void labelsFallBackFromTaiwanToChinese() {
        Recorder rec = scan(false);
        assertEquals("缓存文件", rec.cache("com.whatsapp").getJunkItems().get(0).getCacheJunkDesc());
        for (JunkPath path : rec.cache("com.spotify.music").getJunkItems()) {
            assertEquals(path.getCleanPath().endsWith("a.log") ? "日志文件" : "临时文件", path.getCacheJunkDesc());
        }
    }

    @Test
    public void keysAreHashedAsTheDatabasesHoldThem() {
        java.security.MessageDigest md5 = Md5Util.createMd5();
        assertEquals(6922870787147743848L, Md5Util.hashToLong(md5, "com.whatsapp"));
        assertEquals("f14eb4498ad5a6bbf1387069601fdbf3", Md5Util.hashKey(md5, "Android"));
        assertEquals("8bad7833b4f4491ca79333db8d1100e6+4a0eb7d246edc5148919d15e9f036ad0",
                PathEncoder.encodePath("/Tencent/MicroMsg"));
    }

    @Test
    public void patternRuleSumsEveryMatchingFolder() throws IOException {
        write("Music/c1/x.bin", 10);
        write("Music/c2/x.bin", 20);
        write("Music/other/x.bin", 40);
        JunkPath path = new JunkPath();
        path.kind = 1;
        path.pattern = "c\\d";
        assertTrue(SizeCalculator.measureEntry(path, new File(root, "Music").getPath()));
        assertEquals(30, path.getSize());
        JunkPath none = new JunkPath();
        none.kind = 1;
        none.pattern = "none";
        assertFalse(SizeCalculator.measureEntry(none, new File(root, "Music").getPath()));
    }

    /** Unpacks the databases and runs the four tasks (or only the cache task) to their end. */
    private Recorder scan(boolean all) {
        assertTrue(DbHelper.unpackAssets(context));
        for (String db : new String[]{"a", "c", "d"}) {
            assertTrue(db, context.getDatabasePath(db).exists());
        }
        Recorder rec = new Recorder();
        new CacheCleanTask(rec).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        int expected = 1;
        if (all) {
            new MediaScanTask(rec).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new MetadataTask(rec).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new DatabaseTask(rec).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            expected = 4;
        }
        long end = System.currentTimeMillis() + 20000;
        while (rec.done.size() < expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return rec;
    }

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private void write(String path, int size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    static final class Recorder implements ScanListener {
        final List<CacheInfo> caches = new ArrayList<>();
        final List<ApkFileInfo> apks = new ArrayList<>();
        final List<ResidualFileInfo> residuals = new ArrayList<>();
        final List<AdvBean> ads = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();
        final List<String> done = new ArrayList<>();

        CacheInfo cache(String packageName) {
            for (CacheInfo info : caches) {
                if (info.getPackageName().equals(packageName)) {
                    return info;
                }
            }
            throw new AssertionError("no cache of " + packageName + " in " + caches);
        }

        public void onScanStarted() { done.add("ads"); }
        public void onError(int error) { errors.add(error); }
        public void onPhotoFound(AdvBean photo) { ads.add(photo); }
        public void onProgress(ApkFileInfo apkInfo) { apks.add(apkInfo); }
        public void onFailure(HistoryInfo historyInfo) { throw new AssertionError("no history"); }
        public void onComplete() { }
        public void onImageLoaded(CacheInfo cacheInfo) { caches.add(cacheInfo); }
        public void onStats(ScanStats stats) { throw new AssertionError("no stats"); }
        public void onSummary(ResidualFileInfo info) { residuals.add(info); }
        public void onPaused() { done.add("files"); }
        public void onCancelled() { done.add("history"); }
        public void onResumed() { done.add("caches"); }
    }
}
