/*
 * Mutable record for one installed app; the list screen fills it in, sorts by its fields and flips
 * selected.
 */
package unnamed;

import java.io.File;

public final class AppInfo2 {
    public String label;
    public String packageName;
    public String versionName;
    public int versionCode;
    public File apkFile;
    public String installDate;
    public long size;
    public long lastUpdated;
    public double score;
    public boolean selected = false;
    public boolean hasBackup = false;
}
