package junk.cleaner.junthree.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import junk.cleaner.junthree.boost.bean.AppProcessInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.MemoryUtils;
import unnamed.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class BoostScanActivityTest {

    private static AppProcessInfo app(String name, long bytes, boolean checked) {
        AppProcessInfo info = new AppProcessInfo();
        info.processName = name;
        info.appName = name;
        info.startTime = bytes;
        info.checked = checked;
        return info;
    }

    @Test
    public void boostKillsTheCheckedAppsAndReportsTheMemoryTheyHeld() {
        ReflectionHelpers.setStaticField(PrefsStore.class, "instance", null);
        BoostScanActivity activity = Robolectric.buildActivity(BoostScanActivity.class).create().get();
        activity.showProcessList(Arrays.asList(
                app("com.example.mail", 200L * 1048576, true),
                app("com.example.music", 100L * 1048576, true),
                app("com.example.kept", 500L * 1048576, false)));

        activity.boost();

        // The unchecked app, listed first, is left running; the last one closed is a checked one.
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.music", shadowOf(am).getBackgroundPackage());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoostResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(300, result.getIntExtra("releasedMemory", 0));
        assertEquals((int) (300 * 100 / (MemoryUtils.readTotalMemory() / 1048576)),
                result.getIntExtra("releasedPercent", -1));

        // A second boost within five minutes only shows that the phone is already boosted.
        Context context = RuntimeEnvironment.getApplication();
        BoostScanActivity.launch(context);
        assertEquals(BoostResultOkActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
