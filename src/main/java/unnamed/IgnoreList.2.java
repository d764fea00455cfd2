package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import junk.cleaner.junthree.R;

public class IgnoreList {
    /**
     * Until getInstance has run, the static methods work on this empty set.
     */
    private static Set<String> ignoreSet = new HashSet<>();
    private static IgnoreList instance;

    private IgnoreList(Context context) {
        String[] ignoredArray = context.getResources().getStringArray(R.array.e);
        Set<String> ignoredSet = new HashSet<>();
        for (int i = 0; i < ignoredArray.length; i++) {
            ignoredSet.add(ignoredArray[i]);
        }
        // The resource array is only the default. Once a set is saved under
        // "notification_ignore_set_key", the stored set replaces it.
        ignoreSet = PrefsStore.getInstance().getStringSet("notification_ignore_set_key", ignoredSet);
    }


    public static IgnoreList getInstance(Context context) {
        if (instance == null) {
            synchronized (IgnoreList.class) {
                instance = new IgnoreList(context);
            }
        }
        return instance;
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
