package junk.cleaner.junthree.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;


import com.duapps.ad.offerwall.ui.OfferWallAct;

import junk.cleaner.junthree.antivirus.activity.AntiVirusScanActivity;
import junk.cleaner.junthree.applock.activity.ApplockMainActivity;
import junk.cleaner.junthree.appmanager.AppManagerActivity;
import junk.cleaner.junthree.battery.activity.BatteryListActivity;
import junk.cleaner.junthree.bigfile.activity.BigFilesSDKActivity;
import junk.cleaner.junthree.boost.activity.BoostScanActivity;
import junk.cleaner.junthree.cooler.activity.CoolerListActivity;
import junk.cleaner.junthree.cooler.activity.CoolerResultOkActivity;
import junk.cleaner.junthree.deviceinfo.DeviceInfoActivity2;
import junk.cleaner.junthree.junk.activity.JunkScanSDKActivity;
import junk.cleaner.junthree.me.MainSettingActivity;
import junk.cleaner.junthree.notification.activity.NotificationGuideActivity;
import junk.cleaner.junthree.notificationtoggle.activity.NotificationToggleActivity;
import junk.cleaner.junthree.similar.activity.SimilarSDKActivity;
import junk.cleaner.junthree.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ClickDebouncer;
import unnamed.PrefsStore;
import unnamed.ReactiveFlowable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity. The click
     * debouncer starts afresh, as in a new process.
     */
    public static MainActivity launch() throws Exception {
        ReflectionHelpers.setStaticField(ClickDebouncer.class, "lastValue", 0);
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    public static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private final TestScheduler clock = new TestScheduler();

    /** Lets the given time pass, for the timers (Rx) and the main thread's animations alike. */
    void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            clock.advanceTimeBy(50, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(PrefsStore.class, "instance", null);
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ReactiveFlowable.ioHandler = s -> Schedulers.trampoline();
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        ReactiveFlowable.ioHandler = null;
    }

    @Test
    public void firstRunShowsThePrivacyPanelUntilAgreed() throws Exception {
        MainActivity activity = launch();
        View panel = activity.findViewById(R.id.lj);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(activity.getString(R.string.lc).toUpperCase(),
                ((TextView) activity.findViewById(R.id.lk)).getText().toString());

        activity.findViewById(R.id.ln).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyAndServiceActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("gotoWebview", -1));

        tap(activity.findViewById(R.id.ll));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(PrefsStore.getInstance().getBoolean("privacy_ok", false));

        assertEquals(View.GONE, launch().findViewById(R.id.lj).getVisibility());
    }

    @Test
    public void eachHomeAndToolsTileOpensItsScreen() throws Exception {
        MainActivity activity = launch();
        int[] tiles = {R.id.rd, R.id.rg, R.id.rh, R.id.rk,
                R.id.qe, R.id.qn, R.id.qk, R.id.qm, R.id.qc, R.id.qg, R.id.qj, R.id.qi, R.id.qb};
        String[] screens = {JunkScanSDKActivity.class.getName(), BoostScanActivity.class.getName(),
                AntiVirusScanActivity.class.getName(), CoolerListActivity.class.getName(),
                BigFilesSDKActivity.class.getName(), DeviceInfoActivity2.class.getName(),
                BatteryListActivity.class.getName(), ApplockMainActivity.class.getName(),
                AppManagerActivity.class.getName(), SimilarSDKActivity.class.getName(),
                NotificationToggleActivity.class.getName(), NotificationGuideActivity.class.getName(),
                OfferWallAct.class.getName()};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            assertEquals(screens[i], nextStarted());
        }
    }

    @Test
    public void oneTapBoostClosesBackgroundAppsAndCountsUpTheRows() throws Exception {
        ActivityManager.RunningAppProcessInfo idle = new ActivityManager.RunningAppProcessInfo("com.example.idle", 2, new String[] {"com.example.idle"});
        idle.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo("com.example.front", 3, new String[] {"com.example.front"});
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(idle, front));
        MainActivity activity = launch();
        run(5000);

        tap(activity.findViewById(R.id.r5));
        run(300);
        assertEquals("com.example.idle", shadowOf(am).getBackgroundPackage());
        assertTrue(PrefsStore.getInstance().getLong("last_boost_time_main") > 0);
        assertEquals(0f, activity.tabBar.getAlpha(), 0f);

        run(3000);
        View junkRow = activity.findViewById(R.id.rn);
        assertEquals(View.VISIBLE, junkRow.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.rp)).getText().toString().matches("\\D* [1-9][0-9] MB"));
        run(10000);
        assertEquals(View.GONE, junkRow.getVisibility());
        assertEquals(1f, activity.tabBar.getAlpha(), 0f);
    }

    @Test
    public void giftBalloonsEndWithTheResultThatBackCloses() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.r0).performClick();
        assertEquals(View.VISIBLE, activity.balloonLayout.getVisibility());
        run(31000);
        run(6000);
        assertEquals(300, activity.balloonCount);
        assertEquals(View.GONE, activity.balloonLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.resultOverlay.getVisibility());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, activity.resultOverlay.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void mePageSumsUpTheSavedJunkAndTheDays() throws Exception {
        PrefsStore.getInstance().putLong("junk_save", 512L * 1024 * 1024);
        MainActivity activity = launch();
        PrefsStore.getInstance().putLong("firsttime", System.currentTimeMillis() - 2 * 86400000L - 60000);
        activity.findViewById(R.id.le).performClick();
        run(5000);
        assertEquals(activity.getString(R.string.gi, "3", "512.00MB"),
                ((TextView) activity.findViewById(R.id.qo)).getText().toString());
    }

    @Test
    public void mePageSumsUpTheDaysAfterARecreate() throws Exception {
        PrefsStore.getInstance().putLong("junk_save", 512L * 1024 * 1024);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        PrefsStore.getInstance().putLong("firsttime", System.currentTimeMillis() - 2 * 86400000L - 60000);
        activity.findViewById(R.id.le).performClick();
        run(5000);
        assertEquals(activity.getString(R.string.gi, "3", "512.00MB"),
                ((TextView) activity.findViewById(R.id.qo)).getText().toString());
    }

    @Test
    public void aResultCardStartsItsJob() throws Exception {
        PrefsStore.getInstance().putLong("last_cool_time", System.currentTimeMillis());
        launch().findViewById(R.id.rk).performClick();
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CoolerResultOkActivity.class.getName(), result.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(CoolerResultOkActivity.class, result).setup().get();
        screen.findViewById(R.id.sd).performClick();
        assertEquals(JunkScanSDKActivity.class.getName(), nextStarted());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theToolbarSettingCancelsAndPostsItsNotification() throws Exception {
        launch().findViewById(R.id.qr).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainSettingActivity.class.getName(), settings.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MainSettingActivity.class, settings).setup().get();
        NotificationManager nm = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        CompoundButton toolbar = screen.findViewById(R.id.ky);
        toolbar.performClick();
        assertNull(shadowOf(nm).getNotification(3154));
        toolbar.performClick();
        assertNotNull(shadowOf(nm).getNotification(3154));
    }
}
