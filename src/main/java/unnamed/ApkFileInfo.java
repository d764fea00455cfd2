package unnamed;

/**
 * An APK file found on storage (group 3). Deleted by path when selected.
 */
public final class ApkFileInfo extends BaseBean {
    public String name = "";
    public String path = "";
    public long size;
}
