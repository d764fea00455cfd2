package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import junk.cleaner.junthree.boost.bean.AppProcessInfo;
import junk.cleaner.junthree.cooler.activity.CoolerListActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The running-app scan of boost and cooler, the kill, and the ignore list they honour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostScanTest.ProcessMemoryShadow.class)
public class BoostScanTest {

    /** Robolectric gives no per-process memory; each pid holds pid MB here. */
    @Implements(ActivityManager.class)
    public static class ProcessMemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPrivateDirty = pids[i] * 1024;
            }
            return infos;
        }
    }

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        restartStore();
    }

    /** Drops the cached preferences and the singletons over them, as a new process would. */
    private static void restartStore() {
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(
                BoostScanTest.class.getClassLoader(), "android.app.ContextImpl"), "sSharedPrefsCache", null);
        ReflectionHelpers.setStaticField(PrefsStore.class, "instance", null);
        ReflectionHelpers.setStaticField(IgnoreList.class, "instance", null);
        ReflectionHelpers.setStaticField(IgnoreList.class, "ignoredSet", new HashSet<String>());
    }

    @Test
    public void scanListsTheRunningAppsButNotTheIgnoredOne() throws Exception {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Arrays.asList(CoolerListActivityTest.runningApp("com.example.mail", 101),
                CoolerListActivityTest.runningApp("com.example.music", 102),
                CoolerListActivityTest.runningApp("com.example.kept", 103)));
        IgnoreList.getInstance();
        IgnoreList.addIgnored("com.example.kept");

        final List<AppProcessInfo> found = new ArrayList<>();
        final boolean[] done = new boolean[1];
        new ProcessScanner2().observeProcesses(new Consumer<AppProcessInfo>() {
            @Override
            public void accept(AppProcessInfo info) {
                found.add(info);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                done[0] = true;
            }
        }, new Action() {
            @Override
            public void run() {
                done[0] = true;
            }
        }, new Publisher<AppProcessInfo>() {
            @Override
            public void subscribe(Subscriber<? super AppProcessInfo> subscriber) {
                done[0] = true;
            }
        });
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Largest memory first; the memory is what a boost of the app releases, in bytes.
        Collections.sort(found);
        assertEquals(2, found.size());
        assertEquals("com.example.music", found.get(0).processName);
        assertEquals(102L * 1024 * 1024, found.get(0).startTime);
        assertEquals("com.example.mail", found.get(1).processName);

        // Closing a checked app reaches the ActivityManager.
        MemoryUtils.killBackgroundProcess(found.get(1).processName);
        assertEquals("com.example.mail", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void ignoreListEditsSurviveARestart() {
        IgnoreList.getInstance();
        IgnoreList.addIgnored("com.example.a");
        // The next start reads the stored set; changing it must still reach the file.
        restartStore();
        IgnoreList.getInstance();
        IgnoreList.addIgnored("com.example.b");
        IgnoreList.removeIgnored("com.example.a");
        restartStore();
        IgnoreList.getInstance();
        assertEquals(Collections.singletonList("com.example.b"), IgnoreList.getIgnoredList());
    }
}
