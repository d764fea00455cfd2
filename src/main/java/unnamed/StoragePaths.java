/*
 * Builds the backup folder path "ABR" under the external storage root, ending in a separator, and
 * lists the external-storage write permission.
 */
package unnamed;

import android.Manifest;
import android.os.Environment;

import java.io.File;

public final class StoragePaths {
    private static final String rootDir = Environment.getExternalStorageDirectory().toString() + File.separator;
    public static final String backupDir = rootDir + "ABR" + File.separator;
    public static String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
