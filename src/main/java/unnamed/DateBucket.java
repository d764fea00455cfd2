/*
 * Pairs a date string with a photo list; the constructor replaces the field's initial empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DateBucket {
    List<PhotoItem> photos = new ArrayList();
    private String date;

    public DateBucket(String date, List<PhotoItem> photos) {
        this.date = date;
        this.photos = photos;
    }
}
