/*
 * Process-wide wrapper over the private "preference" SharedPreferences file, created lazily from
 * the application instance on the first getInstance() call. Reads go straight to the
 * SharedPreferences. Every write goes through one shared Editor and commits immediately, so each
 * put is persisted before it returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import junk.cleaner.junthree.base.MyApplication;

public class PrefsStore {
    private static PrefsStore instance = null;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    /**
     * Double-checked creation: the second null test inside the class lock stops two racing callers
     * from building two stores.
     */
    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore(MyApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * A missing key reads as 0.
     */
    public final long getLong(String str) {
        return this.prefs.getLong(str, 0L);
    }

    public final void putBoolean(String str, boolean z) {
        // commit() blocks on the disk write, and its success result is dropped.
        this.editor.putBoolean(str, z).commit();
    }

    public final void putStringSet(String str, Set<String> set) {
        this.editor.putStringSet(str, set).commit();
    }

    public final int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    public final void putInt(String str, int i) {
        this.editor.putInt(str, i).commit();
    }

    public final void putString(String key, String value) {
        this.editor.putString(key, value).commit();
    }

    public final void putLong(String key, long value) {
        this.editor.putLong(key, value).commit();
    }

    public final String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public final boolean getBoolean(String str, boolean z) {
        return this.prefs.getBoolean(str, z);
    }

    public final Set<String> getStringSet(String str, Set<String> set) {
        return this.prefs.getStringSet(str, set);
    }

    private PrefsStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("preference", 0);
        this.editor = this.prefs.edit();
    }
}
