/*
 * Callbacks for the main scan started by PhotoScanner.start2, which itself reports key and unpack
 * failures through onError with codes 4002 and 4004.
 */
package unnamed;

public interface ScanListener {

    void onScanStarted();

    void onError(int error);

    void onPhotoFound(AdvBean photo);

    void onProgress(ApkFileInfo apkInfo);


    void onFailure(HistoryInfo historyInfo);


    /**
     * Called when the scan finishes or times out.
     */
    void onComplete();

    void onImageLoaded(CacheInfo cacheInfo);


    void onStats(ScanStats stats);

    void onSummary(ResidualFileInfo residualFileInfo);

    void onPaused();

    void onCancelled();

    void onResumed();
}
