package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Producer of groups 3 to 5: walks the storage roots for APK files (onProgress), then looks up
 * the top-level folders and their children (StorageUtils.listMediaFiles keys) in database "d"
 * and reports those whose owner packages are all uninstalled as residual files (onSummary). The
 * stats group (onStats) has no content that the app fixes and stays empty. Ends with one onPaused,
 * also after a failure. The path being walked goes to SessionToken for the status line.
 */
public final class DatabaseTask extends AsyncTask<Void, BaseBean, Boolean> {
    /**
     * Database "d": table a(a = folder key, b = owner package, c = display name); a folder may
     * have several owners. PhotoScanner closes it on stop.
     */
    public SQLiteDatabase database;
    private ScanListener listener;

    public DatabaseTask(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        try {
            findApkFiles();
            findResidualFiles();
            return true;
        } catch (Exception e) {
            ErrorLogger.printIfDebug(e);
            return false;
        } finally {
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }

    private void findApkFiles() throws IOException {
        LinkedList<File> dirs = new LinkedList<>();
        for (String root : StorageUtils.getScanPaths()) {
            dirs.add(new File(root));
        }
        while (!dirs.isEmpty() && !isCancelled()) {
            File dir = dirs.removeFirst();
            SessionToken.setToken(dir.getAbsolutePath());
            File[] files = dir.listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    if (!FileUtils.isSymlink(file)) {
                        dirs.add(file);
                    }
                } else if (file.getName().toLowerCase().endsWith(".apk")) {
                    ApkFileInfo apk = new ApkFileInfo();
                    apk.name = file.getName();
                    apk.path = file.getAbsolutePath();
                    apk.size = file.length();
                    publishProgress(apk);
                }
            }
        }
    }

    private void findResidualFiles() {
        Context context = AppContextHolder.appContext;
        database = DbHelper.openDatabase("d");
        if (context == null || database == null) {
            return;
        }
        HashMap<String, String> folders = StorageUtils.listMediaFiles();
        HashMap<String, String> names = new HashMap<>();
        ArrayList<String> owned = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Cursor cursor = database.rawQuery("select a,b,c from a", null);
        try {
            while (cursor.moveToNext()) {
                String key = cursor.getString(0);
                if (!folders.containsKey(key)) {
                    continue;
                }
                names.put(key, cursor.getString(2));
                if (isInstalled(pm, cursor.getString(1))) {
                    owned.add(key);
                }
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<String, String> entry : names.entrySet()) {
            if (owned.contains(entry.getKey()) || isCancelled()) {
                continue;
            }
            File folder = new File(folders.get(entry.getKey()));
            SessionToken.setToken(folder.getAbsolutePath());
            long size = FileUtils.sizeOf(folder);
            if (size > 0) {
                ResidualFileInfo residual = new ResidualFileInfo();
                residual.name = entry.getValue();
                residual.path = folder.getAbsolutePath();
                residual.size = size;
                publishProgress(residual);
            }
        }
    }

    private static boolean isInstalled(PackageManager pm, String packageName) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected final void onProgressUpdate(BaseBean... values) {
        if (values[0] instanceof ApkFileInfo) {
            listener.onProgress((ApkFileInfo) values[0]);
        } else {
            listener.onSummary((ResidualFileInfo) values[0]);
        }
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        listener.onPaused();
    }
}
