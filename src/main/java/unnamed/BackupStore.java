package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The backed-up APKs: one record per .apk file in the backup folder.
 */
public final class BackupStore {
    public static BackupStore instance;

    public List<BackupRecord> load(Context context) {
        List<BackupRecord> records = new ArrayList<>();
        File[] files = new File(StoragePaths.backupDir).listFiles();
        if (files == null) {
            return records;
        }
        PackageManager pm = context.getPackageManager();
        for (File file : files) {
            if (!file.getName().endsWith(".apk")) {
                continue;
            }
            BackupRecord record = new BackupRecord();
            PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
            if (info != null) {
                info.applicationInfo.sourceDir = file.getPath();
                info.applicationInfo.publicSourceDir = file.getPath();
                record.label = info.applicationInfo.loadLabel(pm).toString();
            } else {
                record.label = file.getName();
            }
            records.add(record);
        }
        return records;
    }
}
