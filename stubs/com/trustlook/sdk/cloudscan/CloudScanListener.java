// Replacement of the cloud-scan SDK (its server can't be had): what a scan reports, on the main
// thread (CloudScanClient.startQuickScan).
package com.trustlook.sdk.cloudscan;

import com.trustlook.sdk.data.AppInfo;

import java.util.List;

public abstract class CloudScanListener {
    /** done apps of total are judged; info is the last one. */
    public abstract void onScanProgress(int done, int total, AppInfo info);

    /** Every installed user app, judged. */
    public abstract void onScanFinished(List<AppInfo> results);

    /** The scan did not run: code and message as the server sent them (401: key refused). */
    public abstract void onScanError(int code, String message);
}
