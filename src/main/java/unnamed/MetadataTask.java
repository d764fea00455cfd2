package unnamed;

import android.os.AsyncTask;

/**
 * Producer of the history group (group 2). Nothing in the app fixes what history entries are, so
 * the group stays empty; the task still ends with onCancelled, the group's done callback, as the
 * screen waits for it.
 */
public final class MetadataTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Set before a cancel; keeps errors from the callback, like MediaScanTask.silent.
     */
    public boolean quiet;
    private ScanListener listener;

    public MetadataTask(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        return true;
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        listener.onCancelled();
    }
}
