package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * The mounted storage roots (the part of each app-specific external folder before /Android/).
 * Empty without a context; callers then fall back to the primary external storage.
 */
public final class StoragePathFinder {
    public ArrayList<String> findRoots() {
        ArrayList<String> roots = new ArrayList<>();
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return roots;
        }
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int end = path.indexOf("/Android/");
            if (end > 0 && !roots.contains(path.substring(0, end))) {
                roots.add(path.substring(0, end));
            }
        }
        return roots;
    }
}
