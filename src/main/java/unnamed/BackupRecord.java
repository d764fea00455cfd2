/*
 * One saved backup entry; the app list matches its label to installed apps and copies its score.
 */
package unnamed;

public final class BackupRecord {
    public String filePath;
    public String label;
    public String title;
    public int versionCode;
    public String versionName;
    public boolean checked;
    public double score = 0;
    public boolean visible = true;
}
