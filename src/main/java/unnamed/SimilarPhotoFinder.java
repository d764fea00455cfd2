/*
 * Finds groups of visually similar photos in four steps that must run in order. It queries camera
 * photos, splits them into runs whose neighbouring taken times differ by no more than the
 * threshold, gives each unhashed photo a 64-bit average hash from its thumbnail scaled to 8x8, and
 * then, within each run, gathers photos whose hashes differ in at most 18 bits. Grouping reads the
 * hashes, so hashing must come first. The work also updates ScanState.currentPath and adds to
 * ScanState's selected count and size.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import junk.cleaner.junthree.base.MyApplication;

public final class SimilarPhotoFinder {
    private static boolean started = false;

    private static List<PhotoItem> allPhotos;

    // number of differing bits between two hashes
    private static int hammingDistance(long a2, long b2) {
        // Counts matching bit positions of a XOR b across all 64 bits and subtracts from 64;
        // hashes differing only in bits 0 and 5 give 2.
        int sameBits = 0;
        for (int j = 0; j < 64; j++) {
            if (((1L << j) & (a2 ^ b2)) == 0) {
                sameBits++;
            }
        }
        return 64 - sameBits;
    }

    public static List<SimilarGroup> findSimilar(int threshold) {
        List<SimilarGroup> groups = null;

        allPhotos = PhotoQuery.queryPhotos();

        started = true;

        List<DateBucket> buckets;
        try {

            // A failure in time grouping is logged and leaves buckets null, so no hashing is done
            // and findSimilar returns null.
            buckets = groupByDate(allPhotos, threshold);
        } catch (Exception e) {
            try {
                ErrorLogger2.log("FindSimilarPhoto 46lines");
                buckets = null;
            } catch (Exception ignored) {
                buckets = null;
            }
        }

        if (buckets != null) {

            computeHashes(buckets);
            groups = buildGroups(buckets);
        }

        return groups;
    }

    // average hash of an 8x8 grayscale bitmap
    private static void computeHash(Bitmap bitmap, PhotoItem photoItem) {
        // Sixty-four grayscale values are read from the 8x8 bitmap, and i2 accumulates their sum.
        int[] iArr = new int[64];
        int i;
        int i2 = 0;
        for (i = 0; i < 8; i++) {
            for (int i3 = 0; i3 < 8; i3++) {
                int pixel = bitmap.getPixel(i, i3);

                // Luminance weights red 0.3, green 0.59 and blue 0.11, truncated to an int; pure
                // red (255, 0, 0) gives 76.
                iArr[(i * 8) + i3] = (int) ((((double) ((pixel >> 16) & 255)) * 0.3
                        + (((double) ((pixel >> 8) & 255)) * 0.59)
                        + (((double) (pixel & 255)) * 0.11)));
                i2 += iArr[(i * 8) + i3];

            }
        }
        // The mean brightness is the threshold: a cell at or above it sets a bit, and a cell below
        // it adds nothing.
        i = i2 / 64;
        long j = 0;
        long j2 = 0;
        for (int i4 = 0; i4 < 8; i4++) {
            for (int i5 = 0; i5 < 8; i5++) {
                int i6 = (i4 * 8) + i5;
                if (iArr[i6] >= i) {
                    // Cells 0 to 31 feed the low word and cells 32 to 63 the high word, which is
                    // shifted up 32 bits when the two are combined.
                    if (i6 < 32) {
                        j2 += (long) (1 << i6);
                    } else {
                        j += (long) (1 << (i6 - 31));
                    }
                } else if (i6 < 32) {
                    j2 += (long) (0 << i6);
                } else {
                    j += (long) (0 << (i6 - 31));
                }
            }
        }
        photoItem.hash = (j << 32) + j2;
        // The hashed flag tells buildGroups that this photo's hash may be compared.
        photoItem.hashed = true;
    }



    /**
     * Skips photos that are already hashed and hashes the rest from their thumbnails. A null
     * thumbnail or any exception leaves a photo unhashed, so it can never join a group.
     */
    private static void computeHashes(List<DateBucket> list) {
        ContentResolver contentResolver = MyApplication.getInstance().getContentResolver();
        for (int i = 0; i < list.size(); i++) {
            for (int i2 = 0; i2 < ((DateBucket) list.get(i)).photos.size(); i2++) {
                if (!((DateBucket) list.get(i)).photos.get(i2).hashed) {
                    try {
                        ScanState.currentPath = ((DateBucket) list.get(i)).photos.get(i2).path;

                        // Fetches the provider thumbnail by the photo's id, where the kind 1 is
                        // MediaStore's MINI_KIND.
                        Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, ((DateBucket) list.get(i)).photos.get(i2).id, 1, null);
                        if (thumbnail != null) {
                            // The scale factors are 8 over each side, so a 512x384 thumbnail gets
                            // 0.015625 and about 0.0208, and createBitmap yields an 8x8 bitmap.
                            float width = 8.0f / ((float) thumbnail.getWidth());
                            float height = 8.0f / ((float) thumbnail.getHeight());
                            Matrix matrix = new Matrix();
                            matrix.postScale(width, height);
                            computeHash(Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, false), ((DateBucket) list.get(i)).photos.get(i2));
                        }
                    } catch (Exception e) {
                        try {
                            ErrorLogger2.log(e);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the photos in query order and buckets them by gaps in taken time, counting a null
     * taken date as 0. With threshold 10000 and times 100000, 105000, 130000 and 132000, it yields
     * two buckets of two photos. If the first photo's time is not above the threshold, there is no
     * bucket for it yet, so it is only logged and dropped. A non-numeric date throws to
     * findSimilar.
     */
    private static List<DateBucket> groupByDate(List<PhotoItem> b, int threshold) {

        List<DateBucket> buckets = new ArrayList();


        int i = -1;
        PhotoItem photoItem = null;
        if (b == null) {
            buckets = null;
        } else {
            long j = 0;//calculate timeinterval between two photo
            int i2 = 0;
            while (i2 < b.size())
            {

                photoItem = b.get(i2);
                long taken = photoItem.dateTaken == null ? 0 : Long.valueOf(photoItem.dateTaken).longValue();

                // A gap larger than the threshold from the previous photo starts a new bucket;
                // otherwise the photo joins the current one.
                if (taken - j > (long) threshold)//calculate contiguity by picture dates
                {
                    List bucketPhotos = new ArrayList();
                    bucketPhotos.add(photoItem);
                    DateBucket bkt = new DateBucket(photoItem.dateTaken, bucketPhotos);
                    i++;
                    buckets.add(bkt);
                } else if (i >= 0) {
                    buckets.get(i).photos.add(photoItem);
                } else {

                    try {
                        ErrorLogger2.log("BigFileAdapter lines 71");
                    } catch (Exception e) {
                    }


                }
                i2++;
                j = taken;
            }
            // Single-photo buckets are removed, walking backward so each removal does not shift
            // indices still to be visited.
            for (int i3 = buckets.size() - 1; i3 >= 0; i3--) {

                if (((DateBucket) buckets.get(i3)).photos.size() == 1)
                    buckets.remove(i3);
            }
        }
        return buckets;


    }

    /**
     * For each bucket, it works on a copy and repeatedly takes the last photo as a seed. It scans
     * the rest from the end and pulls out every hashed photo within 18 bits of a reference hash,
     * and the reference moves to each match, so a chain of small steps can join one group. A seed
     * with at least one match forms a SimilarGroup of the matches plus the seed, and the group's
     * hash is set to the last reference; a seed with no match is discarded.
     */
    private static List<SimilarGroup> buildGroups(List<DateBucket> available) {
        List<SimilarGroup> groups = new ArrayList();
        int i = 0;
        while (i < available.size()) {
            List temp = new ArrayList(((DateBucket) available.get(i)).photos);
            if (temp.size() != 1)
                while (temp.size() > 0) {
                    int lastIndex = temp.size() - 1;
                    PhotoItem lastphoto = (PhotoItem) temp.get(lastIndex);  //将最后一个分级结果去掉并且获取它的当前路径及哈希值
                    {//判断是否有相类似的图片
                        ScanState.currentPath = lastphoto.path;
                        temp.remove(lastIndex);
                        List similarPhotos = new ArrayList();
                        long updatable = (long) lastphoto.hash;
                        // Scanning from the end lets remove drop a match without shifting entries
                        // not yet visited. For example, with [C, B, A] and seed A, B is 10 bits
                        // from A and joins; C is 15 bits from B and joins, even if it is 25 bits
                        // from A.
                        for (lastIndex = temp.size() - 1; lastIndex >= 0; lastIndex--) {
                            long m= ((PhotoItem) temp.get(lastIndex)).hash ;
                            if (lastphoto.hashed && ((PhotoItem) temp.get(lastIndex)).hashed
                                    && SimilarPhotoFinder.hammingDistance(updatable,
                                    m) <= 18)//hammingDistance distance with pixel data
                            {
                                // Every photo placed in a group, matches and seed alike, adds one
                                // to ScanState.selectedCount.
                                ScanState.selectedCount = ScanState.selectedCount + 1;
                                ScanState.selectedSize = ScanState.selectedSize + lastphoto.size;
                                similarPhotos.add(temp.get(lastIndex));
                                temp.remove(lastIndex);
                                // further matches are compared against the last matched hash
                                updatable = m;
                            }
                        }
                        // Only seeds with at least one match produce a group, so every group holds
                        // two or more photos.
                        if (similarPhotos.size() > 0) {
                            similarPhotos.add(lastphoto);
                            ScanState.selectedCount = ScanState.selectedCount + 1;
                            ScanState.selectedSize = ScanState.selectedSize + lastphoto.size;
                            SimilarGroup sgroup = new SimilarGroup(lastphoto.dateTaken, similarPhotos);
                            sgroup.hash = updatable;
                            groups.add(sgroup);

                        }
                    }
                }
            i++;
        }
        return groups;
    }
}
