/*
 * Plain holder for one row of table a, filled by MediaScanTask.
 */
package unnamed;

public final class AdvRecord {
    public String name;
    public String path;
    public int id;
    public int typeId;
}
