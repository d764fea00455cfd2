package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The device rows of the device-info screen: maker, model, chip, screen size and density bucket.
 */
public final class DeviceInfo {
    public final String manufacturer;
    public final String model;
    public final String hardware;
    public final int screenHeight;
    public final int screenWidth;
    public final String densityBucket;

    public DeviceInfo(Context context) {
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        hardware = Build.HARDWARE;
        screenHeight = SystemInfoUtils.getScreenHeight(context);
        screenWidth = SystemInfoUtils.getScreenWidth(context);
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            densityBucket = "ldpi";
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            densityBucket = "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            densityBucket = "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            densityBucket = "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            densityBucket = "xxhdpi";
        } else {
            densityBucket = "xxxhdpi";
        }
    }
}
