package junk.cleaner.junthree.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.accessibility.BigYanjundd;
import junk.cleaner.junthree.applock.bean.CommLockInfo;
import junk.cleaner.junthree.applock.view.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PrefsStore;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /** Drags a finger over the given cells (row * 3 + column) of the 3x3 grid. */
    private static void draw(PatternView view, int... cells) {
        float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = w * (cells[i] % 3 + 0.5f), y = h * (cells[i] / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void patternDrawnTwiceIsStoredAndTurnsAppLockOn() {
        CreatePwdActivity activity = Robolectric.buildActivity(CreatePwdActivity.class).setup().get();
        PatternView pattern = (PatternView) activity.findViewById(R.id.ix);
        // PrefsStore keeps one preferences object for the whole test run, so each key read is set.
        PrefsStore prefs = PrefsStore.getInstance();
        prefs.putString("applock_ped", "");
        prefs.putBoolean("app_lock_state", false);
        prefs.putBoolean("is_lock", true);

        draw(pattern, 0, 1, 2);
        assertEquals(activity.getString(R.string.cv), activity.hintText.getText().toString());
        draw(pattern, 0, 1, 2, 5);
        draw(pattern, 0, 1, 2, 4);
        assertEquals(activity.getString(R.string.cr), activity.hintText.getText().toString());
        assertEquals("", prefs.getString("applock_ped", ""));

        draw(pattern, 0, 1, 2, 5);
        draw(pattern, 0, 1, 2, 5);
        assertEquals("0125", prefs.getString("applock_ped", ""));
        assertTrue(prefs.getBoolean("app_lock_state", false));
        assertFalse(prefs.getBoolean("is_lock", true));

        // The success dialog keeps the recovery e-mail, then closes the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.lock_success_email)).setText("me@example.com");
        dialog.findViewById(R.id.lock_success_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("me@example.com", prefs.getString("applock_email", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unlockScreenRefusesAWrongPatternAndLetsTheAppThroughOnTheRightOne() {
        PrefsStore.getInstance().putString("applock_ped", "0125");
        PrefsStore.getInstance().putString("last_load_package_name", "");
        Intent intent = new Intent().putExtra("lock_package_name", "com.example.chat")
                .putExtra("lock_from", UnlockSelfActivity.LOCK_FROM_OTHER_APP);
        UnlockSelfActivity activity = Robolectric.buildActivity(UnlockSelfActivity.class, intent).setup().get();
        PatternView pattern = (PatternView) activity.findViewById(R.id.unlock_pattern);

        draw(pattern, 0, 1, 2, 4);
        assertFalse(activity.isFinishing());
        assertEquals("", PrefsStore.getInstance().getString("last_load_package_name", ""));

        draw(pattern, 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
        assertEquals("com.example.chat", PrefsStore.getInstance().getString("last_load_package_name", ""));
    }

    @Test
    public void serviceLocksOnlyLockedAppsThatWereNotJustLetThrough() {
        PrefsStore prefs = PrefsStore.getInstance();
        prefs.putBoolean("app_lock_state", true);
        prefs.putBoolean("is_lock", false);
        prefs.putString("last_load_package_name", "");
        new CommLockInfo("com.example.chat", "Chat", true).save();
        new CommLockInfo("com.example.maps", "Maps", false).save();
        BigYanjundd service = Robolectric.setupService(BigYanjundd.class);

        service.onAccessibilityEvent(windowOf("com.example.maps"));
        assertNull(shadowOf(service).getNextStartedActivity());

        service.onAccessibilityEvent(windowOf("com.example.chat"));
        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals(UnlockSelfActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.chat", started.getStringExtra("lock_package_name"));

        prefs.putString("last_load_package_name", "com.example.chat");
        service.onAccessibilityEvent(windowOf("com.example.chat"));
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    private static AccessibilityEvent windowOf(String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        return event;
    }
}
