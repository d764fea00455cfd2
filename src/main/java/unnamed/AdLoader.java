package unnamed;

/**
 * The scanner as its screens see it (junk, big files, similar photos); PhotoScanner implements
 * it. Each screen calls only its own part: start2/setListener/stop and resetTimeout for junk,
 * setSizeLimit/setReadyCallback/startFileScan/release for big files, and
 * setGroupListener/startGrouping/cancelGrouping for similar photos.
 */
public interface AdLoader {
    void start2();

    void setReadyCallback(ScanCallback callback);

    void setListener(ScanListener listener);

    void setGroupListener(GroupListener listener);

    void stop();

    void resetTimeout();

    void setSizeLimit();

    void startFileScan();

    void release();

    void startGrouping();

    void cancelGrouping();
}
