/*
 * Callback for the file scan: one onResult per found file, then onFinished.
 */
package unnamed;

public interface ScanCallback {
    void onFinished();
    void onResult(FileInfo result);
}
