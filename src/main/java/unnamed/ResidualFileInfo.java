package unnamed;

/**
 * A folder left on storage by an app that is no longer installed (group 5). Deleted by path when selected.
 */
public final class ResidualFileInfo extends BaseBean {
    public String name = "";
    public String path = "";
    public long size;
}
