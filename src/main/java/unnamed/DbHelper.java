/*
 * Opens app databases by name and unpacks database archives from the asset folder "aaa" into the
 * app's database directory when their target files are missing. unpackAssets runs up to three
 * passes of unpackMatching, each under a static lock. openDatabase reads its Context from
 * AppContextHolder and returns null until that is set.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import im.amomo.andun7z.AndUn7z;

import java.io.File;
import java.io.IOException;

public final class DbHelper {
    private static Object lock = new Object();

    public static SQLiteDatabase openDatabase(String dbName) {
        SQLiteDatabase db = null;
        if (AppContextHolder.appContext != null) {
            String path = AppContextHolder.appContext.getDatabasePath(dbName).getPath();
            new File(path).exists();
            try {
                // read-only first, read-write as fallback
                try {
                    // 17 is OPEN_READONLY (1) plus NO_LOCALIZED_COLLATORS (16); failures are
                    // printed, not thrown, so callers must check for null.
                    db = SQLiteDatabase.openDatabase(path, null, 17);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (db == null) {
                    try {
                        // 16 is NO_LOCALIZED_COLLATORS with the default read-write mode (0).
                        db = SQLiteDatabase.openDatabase(path, null, 16);
                    } catch (SQLException e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        return db;
    }

    public static boolean unpackAssets(Context context) {
        boolean unpacked = false;
        int attempt = 0;
        // A pass that returns true ends the loop; after three false passes the result is false.
        while (attempt < 3 && !unpacked) {
            synchronized (lock) {
                unpacked = unpackMatching(context);
            }
            if (!unpacked) {
                attempt++;
            } else {
                return unpacked;
            }
        }
        return unpacked;
    }

    private static boolean unpackMatching(Context context) {
        if (context == null) {
            return false;
        }
        AssetManager assets = context.getAssets();
        String[] names = null;
        try {
            // A failed listing counts as an empty folder, and the pass returns false.
            names = assets.list("aaa");
        } catch (IOException e) {
        }
        if (names == null || names.length == 0) {
            return false;
        }
        int length = names.length;
        // stays true when every database already exists; stops at the first successful extraction
        boolean success = true;
        for (int i = 0; i < length; i++) {
            String name = names[i];
            if (name.contains("ad")) {
                String parent = context.getDatabasePath(name).getParent();
                // The target is the asset name up to its last 'a' plus a letter: asset "x.ad"
                // gives "x.c", and an existing target skips the remaining patterns for that name.
                if (!isMissing(parent + File.separator + name.substring(0, name.lastIndexOf("a")) + "c")) {
                    continue;
                }
                try {
                    int result = AndUn7z.a(context.getAssets(), "aaa/" + name, parent);
                    // A non-zero result counts as success; zero or a thrown exception or error
                    // marks the pass failed, but later names are still tried.
                    success = result != 0;
                    if (result != 0) {
                        return success;
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                    success = false;
                }
            }
            if (name.contains("ae")) {
                String parent2 = context.getDatabasePath(name).getParent();
                // Here the letter is "d": "x.ae" gives "x.d".
                if (!isMissing(parent2 + File.separator + name.substring(0, name.lastIndexOf("a")) + "d")) {
                    continue;
                }
                try {
                    int result = AndUn7z.a(context.getAssets(), "aaa/" + name, parent2);
                    success = result != 0;
                    if (result != 0) {
                        return success;
                    }
                } catch (Exception | Error e2) {
                    e2.printStackTrace();
                    success = false;
                }
            }
            if (name.contains("ab")) {
                String parent3 = context.getDatabasePath(name).getParent();
                // Letter "a": "x.ab" gives "x.a".
                if (isMissing(parent3 + File.separator + name.substring(0, name.lastIndexOf("a")) + "a")) {
                    try {
                        int result = AndUn7z.a(context.getAssets(), "aaa/" + name, parent3);
                        success = result != 0;
                        if (result != 0) {
                            return success;
                        }
                    } catch (Exception | Error e3) {
                        e3.printStackTrace();
                        success = false;
                    }
                }
            }
        }
        // True means no name needed extracting; false means at least one extraction failed and
        // none succeeded.
        return success;
    }

    /**
     * A null or empty path also counts as missing.
     */
    private static boolean isMissing(String path) {
        File file = null;
        if (!TextUtils.isEmpty(path)) {
            File candidate = new File(path);
            if (candidate.exists()) {
                file = candidate;
            }
        }
        return file == null;
    }
}
