package unnamed;

/**
 * One entry of the history group (group 2). It has no path and is never deleted; a flagged entry
 * (flagged != 0) starts unselected.
 */
public final class HistoryInfo extends BaseBean {
    public String name = "";
    public long size;
    public int flagged;
}
