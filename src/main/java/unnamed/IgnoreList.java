package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junk.cleaner.junthree.R;

/**
 * The set lives in a static field and is loaded only when getInstance first builds an instance;
 * the static methods use the set directly. The boost ignore list ("ignore_set_key") and the
 * notification ignore list ("notification_ignore_set_key") each have their own set and instance.
 */
public class IgnoreList {
    private static IgnoreList instance;
    private static Set<String> ignoredSet = new HashSet();

    private IgnoreList() {
        // A copy: the set getStringSet returns must not be changed in place.
        ignoredSet = new HashSet<>(PrefsStore.getInstance().getStringSet("ignore_set_key", new HashSet()));
    }

    /**
     * The null check happens outside the lock, so two threads can each create an instance and
     * reload the set.
     */
    public static IgnoreList getInstance() {
        if (instance == null) {
            synchronized (IgnoreList.class) {
                instance = new IgnoreList();
            }
        }
        return instance;
    }

    public static void addIgnored(String str) {
        ignoredSet.add(str);
        // The whole set is written back after every change; duplicate adds leave it unchanged.
        PrefsStore.getInstance().putStringSet("ignore_set_key", ignoredSet);
    }

    public static List<String> getIgnoredList() {
        // Returns a copy, so callers cannot change the stored set through it.
        return new ArrayList(ignoredSet);
    }

    public static void removeIgnored(String str) {
        ignoredSet.remove(str);
        PrefsStore.getInstance().putStringSet("ignore_set_key", ignoredSet);
    }

    /**
     * Until getInstance(Context) has run, the static methods work on this empty set.
     */
    private static Set<String> ignoreSet = new HashSet<>();
    private static IgnoreList notificationInstance;

    private IgnoreList(Context context) {
        String[] ignoredArray = context.getResources().getStringArray(R.array.e);
        Set<String> ignoredSet = new HashSet<>();
        for (int i = 0; i < ignoredArray.length; i++) {
            ignoredSet.add(ignoredArray[i]);
        }
        // The resource array is only the default. Once a set is saved under
        // "notification_ignore_set_key", the stored set replaces it (a copy, changed in place later).
        ignoreSet = new HashSet<>(PrefsStore.getInstance().getStringSet("notification_ignore_set_key", ignoredSet));
    }


    public static IgnoreList getInstance(Context context) {
        if (notificationInstance == null) {
            synchronized (IgnoreList.class) {
                notificationInstance = new IgnoreList(context);
            }
        }
        return notificationInstance;
    }

    // 获得ignoreSet
    public static Set<String> getIgnoreSet() {
        return ignoreSet;
    }

    // 添加packageName
    public static void addToIgnoreSet(String packageName) {
        // Every change writes the whole set back to preferences straight away.
        ignoreSet.add(packageName);
        PrefsStore.getInstance().putStringSet("notification_ignore_set_key", ignoreSet);
    }

    // 删除packageName
    public static void removeFromIgnoreSet(String packageName) {
        ignoreSet.remove(packageName);
        PrefsStore.getInstance().putStringSet("notification_ignore_set_key", ignoreSet);
    }
}
