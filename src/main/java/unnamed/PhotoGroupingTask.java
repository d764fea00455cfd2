/*
 * Finds near-duplicate camera photos in the background and reports them as groups. doInBackground
 * loads photos ordered by date taken and splits them into buckets where consecutive shots are at
 * most ten seconds apart, then drops buckets of one. It computes a 64-bit average-brightness hash
 * for each photo from an 8x8 thumbnail and clusters photos inside each bucket whose hashes differ
 * in at most 18 bits. Each cluster goes through publishProgress to onGroupReady on the UI thread,
 * and onGroupsReady fires once an uncancelled run completes. It reads the static
 * PhotoScanner.appContext and writes the static ScanState.currentPath.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PhotoGroupingTask extends AsyncTask {
    /**
     * Largest gap in milliseconds between consecutive photos that still keeps them in one bucket;
     * MediaStore stores date taken in milliseconds.
     */
    private static int timeGapMillis = 10000;
    private GroupListener listener;
    /**
     * Set by cancelGrouping before cancelling; when true, exceptions caught during bucketing and
     * hashing are not printed.
     */
    public boolean quiet;

    public PhotoGroupingTask(GroupListener listener) {
        this.listener = listener;
    }

    /**
     * Counts the bit positions where the two hashes differ by counting the zero bits of their XOR
     * and subtracting from 64. For example, 0b1010 and 0b0110 XOR to 0b1100, which has 62 zero
     * bits, giving 2.
     */
    private static int hammingDistance(long hash1, long hash2) {
        int distance = 0;
        long result = hash1 ^ hash2;
        for (int i = 0; i < 64; i++) {
            long temp = 1L << i;
            if ((temp & result) == 0) {
                distance++;
            }
        }
        return 64 - distance;
    }

    /**
     * Returns true even when building the buckets throws; in that case hashing and clustering are
     * skipped and only onGroupsReady follows.
     */
    private Boolean scanAndGroup() {
        final int timeGap = timeGapMillis;
        List<PhotoItem> photos = PhotoQuery2.queryCameraPhotos();

        List<DateBucket> groups;
        try {
            groups = new ArrayList<>();
            DateBucket group = null;
            int groupCount = -1;
            long previousTaken = 0L;
            for (int i = 0; i < photos.size(); i++) {
                PhotoItem photo = photos.get(i);
                // A missing date counts as 0, so an undated photo after a dated one gives a
                // negative gap and joins the current bucket.
                long taken = photo.dateTaken == null ? 0L : Long.valueOf(photo.dateTaken);
                // The gap is measured from the previous photo, not the bucket's first, so a long
                // run of shots each under ten seconds apart forms one bucket. Example: times
                // 1,000,000, 1,005,000 and 1,020,000 give gaps of 1,000,000 and 15,000, so the
                // first two share a bucket and the third starts another.
                if ((taken - previousTaken) > timeGap) {
                    // New group
                    List<PhotoItem> groupPhotos = new ArrayList<>();
                    groupPhotos.add(photo);
                    group = new DateBucket(photo.dateTaken, groupPhotos);
                    groupCount++;
                    groups.add(group);
                } else {
                    // Photos reached before any bucket exists, such as leading ones dated 0, are
                    // dropped here.
                    if (groupCount >= 0) {
                        groups.get(groupCount).photos.add(photo);
                    }
                }
                previousTaken = taken;
            }
            // Remove groups with a single photo
            for (int i = groups.size() - 1; i >= 0; --i) {
                // Walking backwards keeps the remaining indices valid while removing; in the
                // example above the third photo's one-photo bucket goes.
                if (groups.get(i).photos.size() == 1) {
                    groups.remove(i);
                }
            }
        } catch (Exception e) {
            if (!quiet) {
                e.printStackTrace();
            }
            groups = null;
        }
        if (groups != null) {
            computeHashes(groups);
            groupSimilar(groups);
        }

        return true;
    }

    /**
     * Builds an average hash from the 8x8 pixels of an already-scaled bitmap. Each pixel becomes a
     * gray value weighted 0.3 red, 0.59 green and 0.11 blue, and each cell at or above the mean
     * gray sets a bit. Cells 0 to 31 go into a low word, and the rest go into a high word that is
     * shifted up by 32 before the two are added.
     */
    private static void computeHash(Bitmap bitmap, PhotoItem photo) {
        final int width = 8, height = 8;
        int sum = 0, i, j;
        int[] pixels = new int[width * height];
        for (i = 0; i < width; i++) {
            for (j = 0; j < height; j++) {
                int pixel = bitmap.getPixel(i, j);
                pixels[i * width + j] = (int) (0.59 * (pixel >> 8 & 0xff) + 0.3 * (pixel >> 16 & 0xff) + 0.11 * (pixel & 0xff));
                sum += pixels[i * width + j];
            }
        }
        // Integer division; for example a gray sum of 8000 over 64 cells gives a mean of 125.
        int avgGray = sum / (width * height);

        long longBoth = 0;
        long longHigher = 0;
        long longLower = 0;
        for (i = 0; i < width; i++) {
            for (j = 0; j < height; j++) {
                int location = i * width + j;
                if (pixels[location] >= avgGray) {
                    if (location < 32) {
                        longLower += 1 << location;
                    } else {
                        longHigher += 1 << (location - 31);
                    }
                } else {
                    if (location < 32) {
                        longLower += 0 << location;
                    } else {
                        longHigher += 0 << (location - 31);
                    }
                }
            }
        }

        longBoth = (longHigher << 32) + longLower;
        photo.hash = longBoth;
        // groupSimilar skips any photo without this flag, so only photos that reached this line
        // can be clustered.
        photo.hashed = true;
    }

    /**
     * Clusters greedily within each bucket. The last remaining photo seeds a cluster, then the
     * others are scanned from the end, and each one within 18 differing bits of the current
     * reference hash is pulled in and removed. The reference moves to every photo that joins, so a
     * chain of small steps can link photos whose own hashes are further apart. A seed that matches
     * nothing is consumed without producing a group.
     */
    private void groupSimilar(List<DateBucket> groups) {
        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
            List<PhotoItem> workingList = new ArrayList<>(groups.get(groupIndex).photos);
            if (workingList.size() == 1) {
                continue;
            }
            while (workingList.size() > 0) {
                int photoIndex = workingList.size() - 1;
                PhotoItem photo = workingList.get(photoIndex);
                // Updated for every seed, hashed or not, so the shared field follows progress
                // through the working list.
                ScanState.currentPath = photo.path;
                workingList.remove(photoIndex);
                if (!photo.hashed) {
                    continue;
                }
                List<PhotoItem> photosInGroup = new ArrayList<>();
                long hash = photo.hash;
                for (int i = workingList.size() - 1; i >= 0; --i) {
                    PhotoItem groupMember = workingList.get(i);
                    // The distance is computed before the hashed check, but an unhashed member can
                    // never be pulled in because of that check.
                    long hamming = hammingDistance(hash, groupMember.hash);
                    if (groupMember.hashed && hamming <= 18) {
                        photosInGroup.add(workingList.get(i));
                        workingList.remove(i);
                        hash = groupMember.hash;
                    }
                }
                if (photosInGroup.size() > 0) {
                    photosInGroup.add(photo);
                    SimilarGroup hashGroup = new SimilarGroup(photo.dateTaken, photosInGroup);
                    // The group keeps the hash of the last photo that joined, not the seed's.
                    hashGroup.hash = hash;
                    Collections.sort(hashGroup.photos, new Comparator() {
                        @Override
                        public final int compare(Object o1, Object o2) {
                            PhotoItem first = (PhotoItem) o1;
                            PhotoItem second = (PhotoItem) o2;
                            // Sorts by file size, largest first, so the biggest photo in the group
                            // is the one marked best.
                            return first.size > second.size ? -1 : (first.size == second.size ? 0 : 1);
                        }
                    });

                    for (int j = 0; j < hashGroup.photos.size(); ++j) {
                        // Exactly one photo per group is best and the rest are duplicates; a group
                        // here always has at least two photos, so hasDuplicates ends up true.
                        if (j == 0) {
                            ((PhotoItem) hashGroup.photos.get(j)).duplicate = false;
                            ((PhotoItem) hashGroup.photos.get(j)).best = true;
                        } else {
                            hashGroup.hasDuplicates = true;
                            ((PhotoItem) hashGroup.photos.get(j)).duplicate = true;
                            ((PhotoItem) hashGroup.photos.get(j)).best = false;
                        }
                    }
                    // Delivered to onProgressUpdate on the UI thread while this loop keeps running
                    // in the background.
                    publishProgress(new SimilarGroup[]{hashGroup});
                }
            }
        }
    }

    private void computeHashes(List<DateBucket> groups) {
        // With no context nothing gets hashed, so groupSimilar then publishes no groups.
        if (PhotoScanner.appContext != null) {
            ContentResolver contentResolver = PhotoScanner.appContext.getContentResolver();

            int i, j;
            for (i = 0; i < groups.size(); i++) {
                for (j = 0; j < groups.get(i).photos.size(); j++) {
                    if (!groups.get(i).photos.get(j).hashed) {
                        try {
                            ScanState.currentPath = groups.get(i).photos.get(j).path;
                            // Fetches the MediaStore thumbnail by photo id instead of decoding the
                            // full image.
                            int thumbSize = MediaStore.Images.Thumbnails.MINI_KIND;
                            Bitmap thumb = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, groups.get(i).photos.get(j).id, thumbSize, null);
                            if (thumb != null) {
                                final int target = 8;
                                int width = thumb.getWidth();
                                int height = thumb.getHeight();
                                // Separate factors squash any aspect ratio to 8x8; a 512x384
                                // thumbnail gets 0.015625 and about 0.0208.
                                float scaleWidth = ((float) target) / width;
                                float scaleHeight = ((float) target) / height;
                                Matrix matrix = new Matrix();
                                matrix.postScale(scaleWidth, scaleHeight);
                                // The last argument false turns off bilinear filtering for the
                                // downscale.
                                Bitmap scaled = Bitmap.createBitmap(thumb, 0, 0, thumb.getWidth(), thumb.getHeight(), matrix, false);
                                computeHash(scaled, groups.get(i).photos.get(j));
                            }
                        } catch (Exception e) {
                            // A photo that fails here stays unhashed and is left out of
                            // clustering.
                            if (!quiet) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.scanAndGroup();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Boolean) result);
        // AsyncTask skips onPostExecute for a cancelled task, so this signal does not come after
        // cancelGrouping.
        listener.onGroupsReady();
    }


    @Override
    protected final void onProgressUpdate(Object[] values) {
        // publishProgress is given a SimilarGroup array, so this cast holds, and each call carries
        // exactly one group.
        SimilarGroup[] groups = (SimilarGroup[]) values;
        super.onProgressUpdate(groups);
        listener.onGroupReady(groups[0]);
    }

}
