package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import junk.cleaner.junthree.similar.activity.SimilarSDKActivity;

/**
 * Select all, unselect all and delete for the similar-photo screen, over SimilarSDKActivity's
 * static lists: totalSize holds the selected bytes, selectedSize and totalCount the selected count,
 * pendingGroups the groups that hold a selection (as ScanState does for its own lists).
 */
public final class SimilarSelection {

    /**
     * Keeps the largest photo of each group and selects the others; totals are counted from zero,
     * so calling it twice gives the same result.
     */
    public static void selectAll() {
        SimilarSDKActivity.totalSize = 0;
        SimilarSDKActivity.totalCount = 0;
        SimilarSDKActivity.pendingGroups.clear();
        for (SimilarGroup group : SimilarSDKActivity.similarGroups) {
            List<PhotoItem> photos = group.photos;
            Collections.sort(photos, new Comparator<PhotoItem>() {
                @Override
                public int compare(PhotoItem item1, PhotoItem item2) {
                    return item1.size > item2.size ? -1 : item1.size == item2.size ? 0 : 1;
                }
            });
            for (int pos = 0; pos < photos.size(); pos++) {
                PhotoItem photo = photos.get(pos);
                photo.best = pos == 0;
                photo.selected = pos != 0;
                if (pos != 0) {
                    group.hasSelection = true;
                    SimilarSDKActivity.totalCount += 1;
                    SimilarSDKActivity.totalSize += photo.size;
                }
            }
        }
        SimilarSDKActivity.pendingGroups.addAll(SimilarSDKActivity.similarGroups);
        SimilarSDKActivity.selectedSize = SimilarSDKActivity.totalCount;
        SimilarSDKActivity.allChecked = true;
    }

    /**
     * Clears every selection; the best flags stay.
     */
    public static void unselectAll() {
        SimilarSDKActivity.totalSize = 0;
        SimilarSDKActivity.totalCount = 0;
        SimilarSDKActivity.selectedSize = 0;
        SimilarSDKActivity.pendingGroups.clear();
        for (SimilarGroup group : SimilarSDKActivity.similarGroups) {
            group.hasSelection = false;
            for (PhotoItem photo : group.photos) {
                photo.selected = false;
            }
        }
    }

    /**
     * Deletes the selected photos of each pending group and takes them off the totals. A group left
     * with one photo or none is dropped from the list.
     */
    public static void deleteSelected() {
        for (Iterator<SimilarGroup> groupIt = SimilarSDKActivity.pendingGroups.iterator(); groupIt.hasNext(); ) {
            SimilarGroup group = groupIt.next();
            for (Iterator<PhotoItem> photoIt = group.photos.iterator(); photoIt.hasNext(); ) {
                PhotoItem photo = photoIt.next();
                if (photo.selected) {
                    SimilarSDKActivity.totalCount -= 1;
                    SimilarSDKActivity.selectedSize -= 1;
                    SimilarSDKActivity.totalSize -= photo.size;
                    StorageUtils.deleteQuietly(new File(photo.path));
                    photoIt.remove();
                }
            }
            if (group.photos.size() <= 1) {
                SimilarSDKActivity.similarGroups.remove(group);
            } else {
                group.hasSelection = false;
            }
            groupIt.remove();
        }
    }
}
