/*
 * Stores the lock setting under "setting_lock" in PrefsStore; an unset value reads as enabled.
 */
package unnamed;

public final class LockSettings {
    public static void setLockEnabled(boolean z) {
        PrefsStore.getInstance().putBoolean("setting_lock", z);
    }

    public static boolean isLockEnabled() {
        return PrefsStore.getInstance().getBoolean("setting_lock", true);
    }
}
