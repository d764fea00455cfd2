/*
 * Coordinates three jobs behind the AdLoader interface: the main scan, a file scan and photo
 * grouping. start2 checks the key against the package name, unpacks assets and launches four tasks
 * in parallel on the shared thread pool. It also arms a timeout that cancels three of them and
 * reports completion. startFileScan and startGrouping each start one task fed by the callback or
 * listener set beforehand, and stop, release and cancelGrouping each wind down their own flow.
 * Each teardown clears the static appContext, after which start2 does nothing and photo queries
 * return empty until a new instance is constructed.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.clean.encrypt.Encrypt;

public final class PhotoScanner implements AdLoader {
    /**
     * Static and shared with the photo query and grouping code; every constructor call replaces
     * it.
     */
    public static Context appContext;
    ScanListener listener;
    private ScanCallback readyCallback;
    private GroupListener groupListener;

    private PhotoGroupingTask groupTask;
    CacheCleanTask photoScanTask;
    MediaScanTask sizeTask;
    private JunkScanTask fileTask;
    MetadataTask metadataTask;
    private DatabaseTask databaseTask;
    /**
     * 0 means the file scan keeps its own minimum size.
     */
    private long sizeLimit;

    private CountDownTimer timer;
    /**
     * Read only when start2 builds the timer, so later changes don't affect a scan already
     * running.
     */
    private int timeoutMillis = 60000;   // Specified timeout

    /**
     * Checked against the package name by Encrypt.checkEncrypt before any scan work starts.
     */
    private String key;

    PhotoScanner(Context context, String key) {
        appContext = context;
        this.key = key;
    }

    @Override
    public final void start2() {
        // Without a listener or context the call returns silently, with no error reported.
        if (this.listener != null && PhotoScanner.appContext != null) {
            // Failures are reported as onError codes: 4002 when this check fails, 4004 when asset
            // unpacking fails.
            if (Encrypt.checkEncrypt(PhotoScanner.appContext.getPackageName(), key)) {
                final boolean done = DbHelper.unpackAssets(appContext);
                if (done) {
                    photoScanTask = new CacheCleanTask(listener);
                    photoScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    sizeTask = new MediaScanTask(listener);
                    sizeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    metadataTask = new MetadataTask(listener);
                    metadataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    databaseTask = new DatabaseTask(listener);
                    databaseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

                    final PhotoScanner scanner = this;
                    // The interval equals the total time, so onTick does no useful work and only
                    // onFinish matters, once, after timeoutMillis.
                    timer = new CountDownTimer(timeoutMillis, timeoutMillis) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            if (photoScanTask != null && photoScanTask.getStatus() == AsyncTask.Status.RUNNING) {
                                scanner.photoScanTask.cancel();
                                scanner.photoScanTask.cancel(true);
                            }
                            if (sizeTask != null && sizeTask.getStatus() == AsyncTask.Status.RUNNING) {
                                sizeTask.silent = true;
                                sizeTask.cancel(true);
                            }
                            if (metadataTask != null && metadataTask.getStatus() == AsyncTask.Status.RUNNING) {
                                metadataTask.quiet = true;
                                metadataTask.cancel(true);
                            }
                            // onComplete is sent when the timer expires whether or not the tasks
                            // had already finished; only stop, by cancelling the timer, prevents
                            // it.
                            if (listener != null) {
                                listener.onComplete();
                            }
                        }
                    };
                    timer.start();
                } else {
                    listener.onError(4004);
                }
            } else {
                listener.onError(4002);
            }
        }

    }

    @Override
    public final void setReadyCallback(ScanCallback callback) {
        this.readyCallback = callback;
    }

    @Override
    public final void setListener(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setGroupListener(GroupListener listener) {
        this.groupListener = listener;
    }

    // Stops the scan tasks and releases the listener and context
    @Override
    public final void stop() {
        if (photoScanTask != null && photoScanTask.getStatus() == AsyncTask.Status.RUNNING) {
            photoScanTask.cancel();
            photoScanTask.cancel(true);
        }
        if (sizeTask != null && sizeTask.getStatus() == AsyncTask.Status.RUNNING) {
            sizeTask.silent = true;
            sizeTask.cancel(true);
        }
        if (metadataTask != null && metadataTask.getStatus() == AsyncTask.Status.RUNNING) {
            metadataTask.quiet = true;
            metadataTask.cancel(true);
        }

        if (databaseTask != null && databaseTask.getStatus() == AsyncTask.Status.RUNNING) {
            // The database is closed before the task is cancelled, so the task cannot keep using
            // it.
            if (this.databaseTask.database != null && this.databaseTask.database.isOpen()) {
                this.databaseTask.database.close();
            }
            this.databaseTask.cancel(true);
        }
        if (timer != null) {
            timer.cancel();
        }
        // stop leaves readyCallback and groupListener alone, so the other two flows lose only the
        // shared context.
        if (listener != null) {
            listener = null;
        }
        if (appContext != null) {
            appContext = null;
        }
    }

    @Override
    public final void resetTimeout() {
        // Sets the same 60-second value the field starts with.
        this.timeoutMillis = 60 * 1000;
    }

    @Override
    public final void setSizeLimit() {
        // 10 MiB, that is 10 x 1024 x 1024 bytes, applied by the next startFileScan.
        this.sizeLimit = 10485760L;
    }

    @Override
    public final void startFileScan() {
        // Shared totals are reset so results from an earlier file scan don't carry over.
        AppGlobals.totalSize = 0;
        AppGlobals.basePath = "";
        fileTask = new JunkScanTask(readyCallback);
        // The task's minSize is overridden only after setSizeLimit has been called.
        if (this.sizeLimit != 0L) {
            fileTask.minSize = this.sizeLimit;
        }
        fileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final void release() {
        if (fileTask != null && fileTask.getStatus() == AsyncTask.Status.RUNNING) {
            // Sets the task's own flag as well as interrupting its thread.
            fileTask.cancelled = true;
            fileTask.cancel(true);
        }
        if (readyCallback != null) {
            readyCallback = null;
        }
        if (appContext != null) {
            appContext = null;
        }
    }

    @Override
    public final void startGrouping() {
        ScanState.currentPath = "";
        // The task captures the listener set now, so setGroupListener must come first and later
        // changes don't reach a running task.
        groupTask = new PhotoGroupingTask(groupListener);
        groupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final void cancelGrouping() {
        if (groupTask != null && groupTask.getStatus() == AsyncTask.Status.RUNNING) {
            groupTask.quiet = true;
            groupTask.cancel(true);
        }
        // The running task keeps its own reference; clearing this field only affects later
        // startGrouping calls.
        if (groupListener != null) {
            groupListener = null;
        }
        if (appContext != null) {
            appContext = null;
        }
    }
}
