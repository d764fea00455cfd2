package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The set lives in a static field and is loaded only when getInstance first builds an instance;
 * the static methods use the set directly.
 */
public class IgnoreList {
    private static IgnoreList instance;
    private static Set<String> ignoredSet = new HashSet();

    private IgnoreList() {
        ignoredSet = PrefsStore.getInstance().getStringSet("ignore_set_key", new HashSet());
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
}
