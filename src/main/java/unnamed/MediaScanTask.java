/*
 * Runs a background scan that turns database rows into found directories and reports them one by
 * one. doInBackground reads the rows of table a and resolves each row's hashed path through
 * FileIndex. It then finds the first scan root under which that directory exists, measures it, and
 * publishes an AdvBean named by a localized label when one exists for its type. Each bean reaches
 * the listener's onPhotoFound on the main thread, and onScanStarted is called once the scan ends.
 * Errors go to onError with 2001 for file checks and 2002 for database reads, unless silent is
 * set.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MediaScanTask extends AsyncTask {
    /**
     * When true, errors are neither reported to the listener nor printed.
     */
    public boolean silent;
    private ScanListener callback;

    public MediaScanTask(ScanListener scanCallback) {
        this.callback = scanCallback;
    }

    /**
     * Returns null when there are no rows or the database could not be opened, and true otherwise;
     * onPostExecute does not act on the value.
     */
    private Boolean scanFiles() {
        List<AdvRecord> records = queryAdvRecords();
        if (records == null || records.size() == 0) {
            return null;
        }
        HashMap<String, String> labels = loadLabelMap();
        ArrayList<String> scanPaths = StorageUtils.getScanPaths();
        FileIndex fileIndex = FileIndex.getInstance();
        Iterator<AdvRecord> iterator = records.iterator();
        while (iterator.hasNext()) {
            AdvRecord record = iterator.next();
            String relativePath = fileIndex.findPath(record.path);
            // Rows whose hashed path matches no directory on any storage root are dropped.
            if (relativePath == null) {
                continue;
            }
            AdvBean advBean = new AdvBean();
            String dir = "";
            Iterator<String> rootIterator = scanPaths.iterator();
            // take the first scan root under which the directory exists
            while (rootIterator.hasNext()) {
                // Each candidate ends with '/'; if no root holds the directory, dir stays empty
                // and the row is skipped.
                dir = rootIterator.next() + relativePath + "/";
                try {
                    if (new File(dir).exists()) {
                        break;
                    }
                    dir = "";
                } catch (Exception e) {
                    dir = "";
                    if (!this.silent) {
                        this.callback.onError(2001);
                        e.printStackTrace();
                    }
                }
            }
            if (!TextUtils.isEmpty(dir)) {
                try {
                    File file = new File(dir);
                    // FileUtils.sizeOf totals every file under the directory, so a tree with no
                    // bytes is skipped; if measuring throws, the bean keeps size 0 and is still
                    // reported.
                    if (FileUtils.sizeOf(file) == 0) {
                        continue;
                    }
                    advBean.size = FileUtils.sizeOf(file);
                } catch (Exception e) {
                    if (!this.silent) {
                        this.callback.onError(2001);
                        e.printStackTrace();
                    }
                }
                advBean.path = dir;
                advBean.name = record.name;
                if (labels != null) {
                    // Labels are keyed by type id as a string, so typeId 5 looks up "5"; a missing
                    // or empty label keeps the row's own name.
                    String label = labels.get("" + record.typeId);
                    if (!TextUtils.isEmpty(label)) {
                        advBean.name = label;
                    }
                    // Publishing happens only when the label map loaded, so if its database could
                    // not be opened no bean is reported.
                    publishProgress(new AdvBean[]{advBean});
                }
            }
        }
        return true;
    }

    /**
     * Returns null if the database cannot be opened, and an empty or partial list if the query
     * fails; the cursor and database are closed in every case.
     */
    private List<AdvRecord> queryAdvRecords() {
        List<AdvRecord> list = null;
        List<AdvRecord> records = new ArrayList<>();
        SQLiteDatabase db = DbHelper.openDatabase("a");
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from a", null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        AdvRecord advRecord = new AdvRecord();
                        // Columns used: _id as id, d as the hashed path, b as the name and c as
                        // the type id.
                        advRecord.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        advRecord.path = cursor.getString(cursor.getColumnIndex("d"));
                        advRecord.name = cursor.getString(cursor.getColumnIndex("b"));
                        advRecord.typeId = cursor.getInt(cursor.getColumnIndex("c"));
                        records.add(advRecord);
                    }
                }
            } catch (Exception e) {
                if (!this.silent) {
                    this.callback.onError(2002);
                    e.printStackTrace();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            list = records;
        }
        return list;
    }

    /**
     * Maps type id to label for rows of table b whose d column equals the current language code,
     * such as "en" or "zh_TW", leaving out rows with an empty label. It opens its own connection,
     * separate from queryAdvRecords.
     */
    private HashMap<String, String> loadLabelMap() {
        HashMap<String, String> labels = new HashMap<>();
        String language = LanguageHelper.currentLanguage();
        SQLiteDatabase db = DbHelper.openDatabase("a");
        if (db == null) {
            return null;
        }
        // rawQuery sits inside the try, so a failed query is reported and the database is
        // closed.
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select b,c from b where d=?", new String[]{language});
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String label = cursor.getString(cursor.getColumnIndex("c"));
                    String typeId = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("b"))).toString();
                    if (!(TextUtils.isEmpty(label) || TextUtils.isEmpty(typeId))) {
                        labels.put(typeId, label);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (!this.silent) {
                this.callback.onError(2002);
                e.printStackTrace();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return labels;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return scanFiles();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Boolean) result);
        this.callback.onScanStarted();
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        // Only the first bean is forwarded, since scanFiles publishes one bean per call.
        AdvBean[] beans = (AdvBean[]) values;
        super.onProgressUpdate(beans);
        this.callback.onPhotoFound(beans[0]);
    }
}
