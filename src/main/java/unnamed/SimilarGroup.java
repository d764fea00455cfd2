package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One set of similar photos; hasSelection is set once any photo in it is marked for removal.
 */
public final class SimilarGroup {
    private String date;
    public boolean hasSelection = false;//if has selected picture
    /**
     * Set by the grouping task when the set holds photos besides the best one.
     */
    public boolean hasDuplicates;

    public List<PhotoItem> photos = new ArrayList();

    /**
     * Hash of the last photo matched, not of the group as a whole.
     */
    long hash = 0;

    private int count = 0;


    public SimilarGroup(String date, List<PhotoItem> photos) {
        this.photos = photos;
        this.date = date;
    }
}
