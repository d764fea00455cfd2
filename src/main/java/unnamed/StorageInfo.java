package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Total size in bytes of the internal (data) storage and of the external storage; the external
 * size is 0 while it is not mounted.
 */
public final class StorageInfo {
    public final long totalInternal;
    public final long totalExternal;

    public StorageInfo(Context context) {
        totalInternal = totalBytes(Environment.getDataDirectory().getPath());
        totalExternal = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? totalBytes(Environment.getExternalStorageDirectory().getPath()) : 0;
    }

    private static long totalBytes(String path) {
        StatFs statFs = new StatFs(path);
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }
}
