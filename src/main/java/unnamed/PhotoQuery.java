/*
 * Reads the external image store through the app's ContentResolver, oldest taken first, and turns
 * each row whose bucket name is DCIM or camera, in any case, into a PhotoItem holding path, added
 * and taken dates, numeric id and byte size. Rows from other buckets are skipped. A null, closed
 * or empty cursor yields an empty list, never null. The cursor is closed before the method returns
 * whenever it is still open.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import junk.cleaner.junthree.base.MyApplication;

public final class PhotoQuery {
    private static final String[] DIMENSION_COLUMNS = new String[]{"height", "width"};
    /**
     * Allows at most two decimal places and is used for MB and GB labels.
     */
    private static DecimalFormat sizeFormat = new DecimalFormat("#.##");
    /**
     * Projection for the query; each column is later looked up by name, so the order here does not
     * matter.
     */
    private static final String[] PROJECTION = new String[]{"_display_name", "_data", "_id", "bucket_id",
            "bucket_display_name", "_size", "mime_type", "date_added",
            "date_modified", "datetaken", "width", "height"};

    public static List<PhotoItem> queryPhotos() {

            List<PhotoItem> photoItems = new ArrayList();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri thumbnailUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
        // The sort clause orders rows by datetaken ascending, which the time-gap grouping in
        // SimilarPhotoFinder relies on when it compares neighbouring photos.
        Cursor cursor = MyApplication.getInstance().getContentResolver().query(
                uri,PROJECTION,null,null,"datetaken asc");

            // A false result from moveToFirst means no rows, so the loop is skipped.
            if (!(cursor == null || cursor.isClosed() || !cursor.moveToFirst())) {
                do {
                    String loc = "";
                    String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    // TextUtils.isEmpty rejects both null and empty bucket names before the
                    // case-insensitive match.
                    if (!TextUtils.isEmpty(bucketName) && (bucketName.equalsIgnoreCase("DCIM") || bucketName.equalsIgnoreCase("camera"))) {
                        String path = cursor.getString(cursor.getColumnIndex("_data"));

                        String name = cursor.getString(cursor.getColumnIndex("_display_name"));

                        if (name != null) {
                            if (TextUtils.isEmpty(name)) {
                                name = "";
                            } else {
                                // A trailing slash is dropped first, then everything up to the
                                // last remaining slash, leaving the final segment: "a/b/" becomes
                                // "a/b" and then "b".
                                if (name.endsWith("/")) {
                                    int lastIndex = name.lastIndexOf("/");
                                    if (lastIndex >= 0 || lastIndex < name.length()) {
                                        name = name.substring(0, lastIndex);
                                    }
                                }
                                int lastIndex = name.lastIndexOf("/");
                                if (lastIndex != -1) {
                                    name = name.substring(lastIndex + 1);
                                }
                            }
                            int dotIndex = name.lastIndexOf(".");
                            if (dotIndex > 0) {
                                name.substring(0, dotIndex);
                            }
                        }

                        Long size = cursor.getLong(cursor.getColumnIndex("_size"));
                        if (size > 0) {
                            String unit = "B";
                            double sized = (double) size.longValue();
                            // Each step divides by 1024: 3,500,000 bytes gives 3417.97 KB, then
                            // 3.34 MB, labelled "3.34MB"; KB values are truncated, so 2048 bytes
                            // gives "2KB", and under 1024 bytes no label is made.
                            if (size >= 1024L) {
                                if (sized >= 1024.0) {
                                    sized /= 1024.0;
                                    unit = "KB";
                                    if (sized >= 1024.0) {
                                        sized /= 1024.0;
                                        unit = "MB";
                                    }
                                    if (sized >= 1024.0) {
                                        sized /= 1024.0;
                                        unit = "GB";
                                    }
                                }
                                if (unit.equals("MB") || unit.equals("GB")) {
                                    loc = sizeFormat.format(sized) + unit;
                                } else {
                                    loc = Integer.toString((int) sized) + unit;
                                }
                            }
                        }
                        String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                        // Dates are kept as the raw strings the provider returns; the adapters
                        // later multiply date_added by 1000, treating it as seconds.
                        String dateAdded = cursor.getString(cursor.getColumnIndex("date_added"));
                        String dateModified = cursor.getString(cursor.getColumnIndex("date_modified"));
                        String dateTaken = cursor.getString(cursor.getColumnIndex("datetaken"));
                        String bucketDisplayName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                        String bucketId = String.valueOf(cursor.getLong(cursor.getColumnIndex("bucket_id")));
                        String idText = String.valueOf(cursor.getLong(cursor.getColumnIndex("_id")));
                        long id  = 0;
                        // An id under 18 digits is parsed back into a long, and its text with a
                        // fixed prefix is passed to ErrorLogger2; a longer one leaves id at 0.
                        if (idText.length() < 18) {
                            id = Long.parseLong(idText);
                            String location1 = "picutillll"+idText;

                            try {
                                ErrorLogger2.log(location1);
                            } catch (Exception e) {
                            }


                        }

                        // The stored id is what SimilarPhotoFinder later passes to the thumbnail
                        // lookup.
                        PhotoItem photoItem = new PhotoItem(path,dateAdded,dateTaken,id,
                                 size.longValue());
                        photoItems.add(photoItem);
                    }
                } while (cursor.moveToNext());
                // The cursor is closed here below API 14, and below for every level.
                if (Build.VERSION.SDK_INT < 14) {
                    cursor.close();
                }
            }
            // Closes the cursor on every path where it is still open, including when no rows were
            // found.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return photoItems;

    }
}
