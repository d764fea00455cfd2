package unnamed;

/**
 * One camera photo as read from the MediaStore: its path, date added (seconds), date taken
 * (milliseconds, may be null), id and size in bytes, with the hash and the selection flags that
 * grouping and the grid set.
 */
public final class PhotoItem {
    public String path;
    public String dateAdded;
    public String dateTaken;
    public long id;
    public long size;
    public long hash;
    public boolean hashed;
    public boolean selected;
    public boolean best;
    public boolean duplicate;

    public PhotoItem(String path, String dateAdded, String dateTaken, long id, long size) {
        this.path = path;
        this.dateAdded = dateAdded;
        this.dateTaken = dateTaken;
        this.id = id;
        this.size = size;
    }
}
