package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Locale;

import junk.cleaner.junthree.base.MyApplication;

/**
 * Memory and CPU-frequency figures of the device-info rows and the result screen's system card.
 */
public final class MemoryInfo {

    private static ActivityManager.MemoryInfo read() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /**
     * Total RAM in GB to one decimal, e.g. "3.7".
     */
    public static String totalRam() {
        return String.format(Locale.US, "%.1f", read().totalMem / 1073741824f);
    }

    /**
     * Available RAM in MB.
     */
    public static long availableRam() {
        return read().availMem / 1048576;
    }

    /**
     * The lowest CPU frequency in MHz, 0 when unknown.
     */
    public static int minCpuFreq() {
        return (int) (CpuFrequency.readFrequency(CpuFrequency.minFreqPath()) / 1000);
    }

    public static int maxCpuFreq() {
        return (int) (CpuFrequency.readFrequency(CpuFrequency.maxFreqPath()) / 1000);
    }
}
