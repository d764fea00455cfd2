package junk.cleaner.junthree.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import junk.cleaner.junthree.applock.activity.UnlockSelfActivity;

import unnamed.AppLockHelper;
import unnamed.PrefsStore;

/**
 * The app's accessibility service (declared in the manifest with res/xml/accessibility_config.xml).
 * Boost part: deepCleanStop is set when a boost result is shown (BoostResultOkActivity,
 * MainActivity). App-lock part: lockIfNeeded.
 */
public class BigYanjundd extends AccessibilityService {

    public static boolean deepCleanStop;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            lockIfNeeded(event);
        }
    }

    /**
     * App-lock part: when a locked app's window comes to the front while app lock is on and set
     * up, opens the unlock screen for it. The app let through last stays open until another app
     * comes to the front.
     */
    private void lockIfNeeded(AccessibilityEvent event) {
        if (event.getPackageName() == null) {
            return;
        }
        String packageName = event.getPackageName().toString();
        if (packageName.equals(getPackageName())) {
            return;
        }
        PrefsStore prefs = PrefsStore.getInstance();
        String letThrough = prefs.getString("last_load_package_name", "");
        if (packageName.equals(letThrough)) {
            return;
        }
        if (!letThrough.isEmpty()) {
            prefs.putString("last_load_package_name", "");
        }
        if (prefs.getBoolean("app_lock_state", false) && !prefs.getBoolean("is_lock", true)
                && AppLockHelper.isLocked(packageName)) {
            Intent intent = new Intent(this, UnlockSelfActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("lock_package_name", packageName);
            intent.putExtra("lock_from", UnlockSelfActivity.LOCK_FROM_OTHER_APP);
            startActivity(intent);
        }
    }

    @Override
    public void onInterrupt() {
    }
}
