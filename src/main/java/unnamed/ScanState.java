/*
 * Holds the similar-photo scan's shared static state and drives it. startScan runs
 * SimilarPhotoFinder on a new thread, one scan at a time; markDuplicates then sorts each group by
 * size, keeps the largest photo and selects the rest while totalling their sizes. clearSelection
 * unselects everything. deleteSelected removes the selected files of each visible group and prunes
 * groups left with one photo or none. The fields are plain statics written by the scan thread and
 * read by the adapters.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import junk.cleaner.junthree.main.MainActivity;

public final class ScanState {
    public static boolean paused = false;
    public static boolean scanning = false;
    public static boolean sorted = false;
    public static List<SimilarGroup> groups = new ArrayList();
    /**
     * The largest gap between neighbouring taken times that keeps photos in one time bucket; it is
     * passed to findSimilar.
     */
    public static int threshold = 10000;
    public static int selectedCount = 0;
    public static long selectedSize = 0;
    // 0 while scanning, 1 when finished, 2 when no result
    public static int status = 0;
    public static String currentPath = "";
    public static  long totalSize = 0;
    public static long totalCount = 0;
    public static int duplicateCount = 0;
    public static List<SimilarGroup>  visibleGroups = new ArrayList<>();

    public static void startScan() {
        // The scanning flag blocks a second thread while one runs; it is set on the calling thread
        // and cleared by the worker when it finishes.
        if (!scanning) {
            scanning = true;
            status = 0;

            new Thread(new Runnable()
            {

                @Override
                public void run() {
                    if (ScanState.groups != null) {
                        ScanState.groups.clear();
                    }
                    ScanState.visibleGroups.clear();
                    ScanState.selectedCount = 0;
                    ScanState.status = 0;
                    ScanState.selectedSize = 0;
                    // findSimilar returns null only when time grouping fails, which becomes status
                    // 2; an empty result still counts as finished, status 1.
                    ScanState.groups = SimilarPhotoFinder.findSimilar(ScanState.threshold);

                    if (ScanState.groups == null) {
                        ScanState.status = 2;
                    } else {
                        markDuplicates();
                        ScanState.status = 1;
                    }
                    MainActivity.isForeground = false;
                    ScanState.scanning = false;
                }
            }).start();
        }
    }

    /**
     * For a group with sizes 5, 9 and 7 MB, the sort gives 9, 7, 5; the 9 MB photo becomes best
     * and unselected, and the other two are selected, adding 2 to totalCount and 12 MB to
     * totalSize.
     */
    public static void markDuplicates() {
        ScanState.sorted = true;
        ScanState.totalSize = 0;
        ScanState.totalCount = 0;
        int groupIndex = 0;
        while (groupIndex < groups.size()) {
            SimilarGroup collection = groups.get(groupIndex);

            List list = collection.photos;

            // largest photo first; it is the one kept
            Collections.sort(list, new Comparator()
            {
                @Override
                public int compare(Object obj, Object obj2) {
                    PhotoItem item1 = (PhotoItem) obj;
                    PhotoItem item2 = (PhotoItem) obj2;

                    // Orders by size descending, so equal sizes compare as 0 and keep their
                    // relative order under the stable Collections.sort.
                    return item1.size > item2.size ? -1 : item1.size == item2.size ? 0 : 1;

                }
            });
            // keep the first photo, select the others
            int pos = 0;
            while (pos < list.size()) {
                if (pos == 0) {
                    ((PhotoItem) list.get(0)).selected = false;
                    ((PhotoItem) list.get(0)).best = true;
                } else {
                    collection.hasSelection = true;
                    ScanState.duplicateCount += 1;
                    ScanState.totalCount += 1;
                    ScanState.totalSize += ((PhotoItem) list.get(pos)).size;
                    ((PhotoItem) list.get(pos)).selected = true;
                    ((PhotoItem) list.get(pos)).best = false;
                }
                pos++;
            }
            groupIndex++;


        }

        // visibleGroups becomes a copy of every group, and deleteSelected later walks that copy.
        visibleGroups.clear();
        visibleGroups.addAll(groups);

    }


    /**
     * Zeroes the totals, unselects every photo and group, and empties visibleGroups, so a
     * deleteSelected that follows has nothing to walk; selectedCount, selectedSize and the best
     * flags are left unchanged.
     */
    public static void clearSelection() {
        totalCount = 0;
        totalSize = 0;
        visibleGroups.clear();
        int groupIndex = 0;
        while (groupIndex < groups.size()) {
            SimilarGroup collection = groups.get(groupIndex);

            List list = collection.photos;
            int pos = 0;
            while (pos < list.size()) {
                collection.hasSelection = false;
                ((PhotoItem) list.get(pos)).selected = false;
                pos++;
            }
            groupIndex++;
        }
    }

    /**
     * Walks visibleGroups and pulls each group out of groups. Each selected file is deleted
     * quietly, dropped from the group's list, and removed from every counter. A group left with
     * two or more photos goes back at its old index with hasSelection cleared; one left with one
     * photo or none stays out. Each processed group is also removed from visibleGroups.
     */
    public static void deleteSelected() {
        for (Iterator groupIt = ScanState.visibleGroups.iterator(); groupIt.hasNext(); ) {
            SimilarGroup collection = (SimilarGroup) groupIt.next();

            List list = collection.photos;
            // The index is taken before removal, so a reinserted group keeps its place in the
            // order.
            int index = groups.indexOf(collection);

            groups.remove(collection);
            Iterator listIt = list.iterator();
            while (true) {
                if (!listIt.hasNext())
                    break;
                PhotoItem collection2 = (PhotoItem) listIt.next();

                if (collection2.selected) {
                    ScanState.selectedCount -= 1;
                    ScanState.selectedSize -= collection2.size;
                    ScanState.duplicateCount -= 1;
                    ScanState.totalCount -= 1;
                    ScanState.totalSize -= collection2.size;
                    StorageUtils.deleteQuietly(new File(collection2.path));
                    listIt.remove();
                }
            }

            // A group of three with two selected loses both files; its one remaining photo is
            // taken off selectedCount and selectedSize, and the group stays out of groups.
            if (list.size() == 1) {
                selectedSize -= ((PhotoItem) list.get(0)).size;
                selectedCount -= 1;
                groups.remove(collection);
            } else {
                if (list.size() != 0) {
                    collection.hasSelection = false;
                    groups.add(index, collection);
                } else
                    groups.remove(collection);
            }

            // Removing through the iterator keeps the walk over visibleGroups valid.
            groupIt.remove();
        }
    }
}
