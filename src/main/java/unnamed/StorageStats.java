/*
 * Takes a snapshot of storage capacity once, in the constructor, from StatFs on the system root
 * directory and, when it is mounted, on external storage. Totals and used space add each volume's
 * block count times its block size. An unmounted external volume keeps its fields at 0 and adds
 * nothing.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageStats {
    private long externalAvailableBlocks;
    private long externalBlockCount;
    private long externalBlockSize;
    private long internalAvailableBlocks;
    private long internalBlockCount;
    private long internalBlockSize;

    public StorageStats() {
        File rootDirectory = Environment.getRootDirectory();
        StatFs statFs = new StatFs(rootDirectory.getPath());
        // API 18 added the long getters; older versions use the int ones, widened to long.
        if (Build.VERSION.SDK_INT >= 18) {
            this.internalBlockSize = statFs.getBlockSizeLong();
            this.internalBlockCount = statFs.getBlockCountLong();
            this.internalAvailableBlocks = statFs.getAvailableBlocksLong();
        } else {
            this.internalBlockSize = (long) statFs.getBlockSize();
            this.internalBlockCount = (long) statFs.getBlockCount();
            this.internalAvailableBlocks = (long) statFs.getAvailableBlocks();
        }
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File externalDirectory = Environment.getExternalStorageDirectory();
            statFs = new StatFs(externalDirectory.getPath());
            if (Build.VERSION.SDK_INT >= 18) {
                this.externalBlockSize = statFs.getBlockSizeLong();
                this.externalBlockCount = statFs.getBlockCountLong();
                this.externalAvailableBlocks = statFs.getAvailableBlocksLong();
                // Returns early so the int getters below run only on older versions.
                return;
            }
            this.externalBlockSize = (long) statFs.getBlockSize();
            this.externalBlockCount = (long) statFs.getBlockCount();
            this.externalAvailableBlocks = (long) statFs.getAvailableBlocks();
        }
    }

    public final long getTotalBytes() {
        return (this.internalBlockSize * this.internalBlockCount) + (this.externalBlockSize * this.externalBlockCount);
    }

    public final long getUsedBytes() {
        // Used space counts blocks that are not available: block size 4096, 1000 blocks and 250
        // available gives 4096 × 750 = 3072000 bytes.
        return (this.internalBlockSize * (this.internalBlockCount - this.internalAvailableBlocks)) + (this.externalBlockSize * (this.externalBlockCount - this.externalAvailableBlocks));
    }
}
