package unnamed;

/**
 * An app waiting for its cloud verdict: what is sent for it and copied into its AppInfo.
 */
public final class PendingApp {
    public String packageName;
    public String md5;
    public String apkPath;
    public long size;
    public int versionCode;
    public String versionName;
    public String certSha1;
}
