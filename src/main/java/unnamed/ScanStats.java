package unnamed;

/**
 * One entry of the stats group (group 4). Deleted by path when selected.
 */
public final class ScanStats extends BaseBean {
    public String name = "";
    public String path = "";
    public long size;
}
