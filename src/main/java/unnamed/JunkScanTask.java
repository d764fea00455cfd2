/*
 * Walks external storage on an AsyncTask background thread and reports every file of at least
 * minSize bytes to a ScanCallback. doInBackground runs scanExternalStorage, which checks top-level
 * files itself and hands top-level directories to scanDirectory in three batches for a
 * breadth-first walk. Each hit adds its length to AppGlobals.totalSize and is published. AsyncTask
 * then delivers it on the main thread to listener.onResult, and onFinished is called at the end.
 * AppGlobals.totalSize is never reset here, so repeated scans add to the same total.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public final class JunkScanTask extends AsyncTask<Void, FileInfo, Boolean>
{

    private ScanCallback listener;
    /**
     * Checked before each batch and to silence stack traces. It is separate from AsyncTask's own
     * cancel state.
     */
    public boolean cancelled;
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes; a file is reported when its length is at least this.
     */
    public long minSize = 1024 * 1024 * 10;

    public JunkScanTask(ScanCallback listener)
    {
        this.listener = listener;
    }

    @Override
    protected final Boolean doInBackground(Void[] params)
    {
        return scanExternalStorage();
    }

    @Override
    protected final void onPostExecute(Boolean aBoolean)
    {
        super.onPostExecute(aBoolean);
        // Runs after every scan, because scanExternalStorage always returns true, even when
        // nothing was scanned.
        listener.onFinished();
    }

    @Override
    protected final void onProgressUpdate(FileInfo[] values)
    {
        super.onProgressUpdate(values);
        // Each publishProgress call here passes exactly one FileInfo, so the first element is the
        // whole update.
        listener.onResult(values[0]);
    }

    private Boolean scanExternalStorage()
    {
        File rootFile = Environment.getExternalStorageDirectory();
        String state = Environment.getExternalStorageState();
        // If storage is not mounted, nothing is scanned and no result is reported.
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
            ArrayList<File> files1 = new ArrayList<>();
            File[] files = rootFile.listFiles();
            try
            {
                for (File file : files)
                {
                    if (file.isDirectory())
                    {
                        files1.add(file);
                    }
                    else
                    {
                        if (file.length() >= minSize)
                        {
                            AppGlobals.totalSize += file.length();
                            publishProgress(new FileInfo(file.getAbsolutePath(),
                                    file.getName(), file.length()));
                        }
                    }
                }
                // Top-level directories are scanned in three batches
                ArrayList<File> files2 = new ArrayList<>();
                // The batches split by index using integer division. With 10 directories, 10/3 =
                // 3, so they get indexes 0–2, 3–5 and 6–9. With 2 directories, the first two
                // batches are empty and the third gets both.
                for (int i = 0; i < files1.size() / 3; i++)
                    files2.add(files1.get(i));
                scanDirectory(files2);

                ArrayList<File> files3 = new ArrayList<>();
                for (int i = (files1.size() / 3); i < (files1.size() / 3 * 2); i++)
                    files3.add(files1.get(i));
                scanDirectory(files3);

                ArrayList<File> files4 = new ArrayList<>();
                for (int i = (files1.size() / 3 * 2); i < (files1.size()); i++)
                    files4.add(files1.get(i));
                scanDirectory(files4);
            }
            catch (Exception e)
            {
                // Exceptions raised after cancelled is set are dropped without a trace.
                if(!cancelled)
                    e.printStackTrace();
            }
        }

        return true;
    }

    private void scanDirectory(ArrayList<File> files)
    {
        // Cancellation is seen only when a batch starts; a batch already walking runs to its end.
        if(!cancelled)
        {
            try {
                LinkedList<File> list = new LinkedList<>();
                for (File file : files) {
                    if (file.isDirectory()) {

                        list.add(file);
                    } else {
                        if (file.length() >= minSize) {
                            AppGlobals.totalSize += file.length();
                            publishProgress(new FileInfo(file.getAbsolutePath(),
                                    file.getName(), file.length()));
                        }
                    }
                }

                // Breadth-first walk of the queued directories
                while (list.isEmpty() == false) {
                    File file2 = list.removeFirst();
                    File[] files2 = file2.listFiles();
                    // listFiles returns null for unreadable directories or on I/O error, and those
                    // directories are skipped.
                    if (files2 != null) {
                        for (File file3 : files2) {
                            // Updated for every entry visited, including small files and
                            // directories, so it holds the most recent path.
                            AppGlobals.basePath = file3.getAbsolutePath();
                            if (file3.isDirectory()) {
                                // Appended at the tail, so directories are visited level by level.
                                list.add(file3);
                            } else {
                                if (file3.length() >= minSize) {
                                    AppGlobals.totalSize += file3.length();
                                    publishProgress(new FileInfo(file3.getAbsolutePath(),
                                            file3.getName(), file3.length()));
                                }
                            }
                        }
                    }
                }
            }catch(Exception e)
            {
                if(!cancelled)
                    e.printStackTrace();
            }
        }
    }
}
