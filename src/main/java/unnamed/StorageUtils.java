/*
 * File helpers for the scanners: finding storage roots, indexing their first two directory levels,
 * and deleting files or whole trees. deleteQuietly drives deleteRecursively and catches what it
 * throws. deleteRecursively uses sneakyThrow to rethrow checked IOExceptions without declaring
 * them.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class StorageUtils {
    /**
     * Returns only the outcome of deleting the file itself. For a directory, a failure while
     * clearing the contents is printed and the delete is still tried, and it fails if anything was
     * left inside. Null gives false.
     */
    public static boolean deleteQuietly(File file) {
        boolean ret = false;
        if (file != null) {
            try {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ret = file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Keys are PathEncoder encodings of root-relative paths and values are full paths. For a root
     * /sdcard holding DCIM/Camera, the map gets encodePath("/DCIM") to "/sdcard/DCIM" and
     * encodePath("/DCIM/Camera") to "/sdcard/DCIM/Camera". Plain files are entered too, and when
     * two roots share a relative path the later root's entry wins.
     */
    public static HashMap<String, String> listMediaFiles() {
        HashMap<String, String> hashMap = new HashMap<>();
        for (String path : getScanPaths()) {
            try {
                File mediaDir = new File(path);
                if (mediaDir.exists()) {
                    // list returns null for a path that isn't a readable directory, which is
                    // treated like an empty one.
                    String[] dirs = mediaDir.list();
                    if (dirs != null && dirs.length > 0) {
                        for (String dir : dirs) {
                            String key1 = PathEncoder.encodePath("/" + dir);
                            hashMap.put(key1, path + "/" + dir);
                            File subDir = new File(path + "/" + dir);
                            String[] subs = subDir.list();
                            if (subs != null && subs.length > 0) {
                                for (String sub : subs) {
                                    String key2 = PathEncoder.encodePath("/" + dir + "/" + sub);
                                    hashMap.put(key2, path + "/" + dir + "/" + sub);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failing root is skipped, and entries already added from it stay in the map.
                e.printStackTrace();
            }
        }

        return hashMap;
    }

    /**
     * The device's name, shown before the title of the system cache group and the scan headline.
     */
    public static String getStorageText() {
        return Build.MODEL;
    }

    public static ArrayList<String> getScanPaths() {
        final StoragePathFinder pathFinder = new StoragePathFinder();
        // Falls back to the primary external storage directory when no roots are found.
        ArrayList<String> paths = pathFinder.findRoots();
        if (paths == null || paths.isEmpty()) {
            paths = new ArrayList<>();
            final String media = Environment.getExternalStorageDirectory().getPath();
            paths.add(media);
        }

        return paths;
    }

    /**
     * Deletes only the contents; the directory passed in remains. Symbolic links to directories
     * are deleted as links without entering them. Deletion continues past failures, and only the
     * last IOException is thrown after every entry has been tried.
     */
    private static void deleteRecursively(File directory) {
        try {
            if (!directory.exists()) {
                throw new IllegalArgumentException(directory + " does not exist");
            } else if (!directory.isDirectory()) {
                throw new IllegalArgumentException(directory + " is not a directory");
            } else {
                File[] files = directory.listFiles();
                if (files == null) {
                    throw new IOException("Failed to list contents of " + directory);
                } else {
                    IOException exception = null;
                    File[] files2 = files;
                    int fileCount = files.length;
                    for (int n = 0; n < fileCount; n++) {
                        File file = files2[n];

                        try {
                            if (file.isDirectory()) {
                                if (file.exists()) {
                                    if (!FileUtils.isSymlink(file)) {
                                        deleteRecursively(file);
                                    }

                                    if (!file.delete()) {
                                        throw new IOException("Unable to delete directory " + file + ".");
                                    }
                                }
                            } else {
                                boolean exists = file.exists();
                                if (!file.delete()) {
                                    // exists is sampled before deleting, so a failure can tell a
                                    // file that vanished from one that could not be removed.
                                    if (!exists) {
                                        throw new FileNotFoundException("File does not exist: " + file);
                                    }

                                    throw new IOException("Unable to delete file: " + file);
                                }
                            }
                        } catch (IOException e) {
                            exception = e;
                        }
                    }

                    if (exception != null) {
                        throw exception;
                    }
                }
            }
        } catch (Throwable throwable) {
            // Checked exceptions leave unchanged but unchecked at compile time, so callers must
            // catch Exception or Throwable to handle them.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
