/*
 * Holds one process-wide helper. getInstance creates it lazily with double-checked locking. Its
 * constructor configures the cloud scan client builder with the application context and the
 * international region, then stores the CloudScanClient it returns in scanClient.
 */
package unnamed;

import android.content.Context;

import com.trustlook.sdk.cloudscan.CloudScanClient;
import com.trustlook.sdk.data.Region;

public class CloudScanHelper {
    /**
     * volatile lets the unlocked first check see a fully constructed helper that another thread
     * created.
     */
    private static volatile CloudScanHelper instance;
    private Context context;
    public CloudScanClient scanClient;

    private CloudScanHelper(Context context) {
        // Only the application context is kept, so an Activity passed in is not held by the
        // singleton.
        this.context = context.getApplicationContext();
        CloudScanClient.a builder = new CloudScanClient.a();
        builder.a = this.context;
        builder.f = 5000;
        builder.g = 7000;
        builder.b = Region.INTL;
        builder.c = "YOUR_CLOUD_SCAN_KEY";
        builder.e = 1;
        builder.h = 0;
        builder.i = 1;
        this.scanClient = builder.a();
    }

    /**
     * The context only matters on the first call; later calls return the existing helper whatever
     * context they pass.
     */
    public static CloudScanHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudScanHelper.class) {
                if (instance == null) {
                    instance = new CloudScanHelper(context);
                }
            }
        }
        return instance;
    }
}
