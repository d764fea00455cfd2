/*
 * Queries MediaStore for external images sorted by date taken ascending and keeps only rows whose
 * folder name is DCIM or camera, ignoring case. Each kept row becomes a PhotoItem with its path,
 * date added, date taken, id and byte size. The items stay in query order, and the bucket split in
 * PhotoGroupingTask depends on that order. Without PhotoScanner.appContext the result is an empty
 * list.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads camera photos from the MediaStore and turns them into PhotoItem records ordered by date
 * taken, for the grouping task to use.
 */
public final class PhotoQuery2 {
    /**
     * Only columns listed here can be read from the cursor; getColumnIndex returns -1 for any
     * other.
     */
    private static final String[] projection = {MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT};
    private static final String[] dimensionColumns = {
            MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.WIDTH};

    private static DecimalFormat sizeFormat = new DecimalFormat("#.##");

    static List<PhotoItem> queryCameraPhotos() {
        List<PhotoItem> photos;
        if (PhotoScanner.appContext != null) {
            ContentResolver contentResolver = PhotoScanner.appContext.getContentResolver();
            final Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // "datetaken" is the DATE_TAKEN column; ascending order lets grouping compare each
            // photo with the one before it. There is no selection, so every image row comes back
            // and the folder filter below does the narrowing.
            Cursor cursor = contentResolver.query(queryUri, PhotoQuery2.projection, null, null, "datetaken asc");
            photos = new ArrayList<>();

            // query may return null, and moveToFirst is false for an empty result; either way the
            // list stays empty.
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                do {
                    final String folder = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    // Only the bucket's display name is checked, so a folder named Camera anywhere
                    // on storage qualifies; isEmpty also covers a null name.
                    if (!TextUtils.isEmpty(folder) && (folder.equalsIgnoreCase("DCIM") || folder.equalsIgnoreCase("camera"))) {
                        // path is filled unconditionally from DATA column
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                        String fileName;
                        fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                        if (fileName != null) {
                            if (TextUtils.isEmpty(fileName)) {
                                fileName = "";
                            } else {
                                if (fileName.endsWith("/")) {
                                    int pos = fileName.lastIndexOf("/");
                                    if (pos >= 0 || pos < fileName.length()) {
                                        fileName = fileName.substring(0, pos);
                                    }
                                }
                                int position = fileName.lastIndexOf("/");
                                if (position != -1) {
                                    fileName = fileName.substring(position + 1);
                                }
                            }

                            // Remove the extension
                            if (fileName != null) {
                                int position = fileName.lastIndexOf(".");
                                if (position > 0) {
                                    fileName = fileName.substring(0, position);
                                }
                            }
                        }

                        String size = "";
                        // getLong gives 0 for a null SIZE, so such a photo carries size 0.
                        Long longSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                        if (longSize > 0) {
                            if (longSize >= 1024) {
                                double sizeDouble = longSize;

                                String sizeType = "B";
                                if (sizeDouble >= 1024) {
                                    sizeType = "KB";
                                    sizeDouble = sizeDouble / 1024;
                                }
                                if (sizeDouble >= 1024) {
                                    sizeType = "MB";
                                    sizeDouble = sizeDouble / 1024;
                                }
                                if (sizeDouble >= 1024) {
                                    sizeType = "GB";
                                    sizeDouble = sizeDouble / 1024;
                                }

                                String sizeText;
                                if (sizeType.equals("MB") || sizeType.equals("GB"))
                                    sizeText = PhotoQuery2.sizeFormat.format(sizeDouble);
                                else
                                    sizeText = Integer.toString((int) sizeDouble);

                                size = sizeText + sizeType;
                            }
                        }

                        String mime = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                        String added = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                        String modified = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                        // Kept as text; PhotoGroupingTask later turns it back into a number with
                        // Long.valueOf.
                        String taken = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));

                        String folderName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        String folderId = String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)));
                        String photoID = String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                        long id;

                        // The id text comes from a long, so only ids of 18 or more characters take
                        // the 0 path; a typical id such as 4521 has 4 digits and is parsed back
                        // unchanged.
                        final int lengthLimit = 18;
                        if (photoID.length() < lengthLimit) {
                            id = Long.parseLong(photoID);
                        } else {
                            id = 0;
                        }

                        // The size is passed as the raw byte count read from the cursor.
                        photos.add(new PhotoItem(path, added, taken, id, longSize.longValue()));
                    }
                } while (cursor.moveToNext());
            }
            // Closed whether or not any rows matched.
            if (cursor != null) {
                cursor.close();
            }
        } else {
            photos = new ArrayList<>();
        }
        return photos;
    }

}
