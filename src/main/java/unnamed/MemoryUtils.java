/*
 * Reports device memory: total RAM from /proc/meminfo, available RAM from ActivityManager, and a
 * used percentage built from both; it can also ask ActivityManager to kill a package's background
 * processes.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

import junk.cleaner.junthree.base.MyApplication;

public final class MemoryUtils {

    public static long readTotalMemory() {
        long totalKb = 0;
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            // Takes the second whitespace-separated token of the first line as kilobytes; on any
            // failure the error is reported and the method returns 0.
            totalKb = Integer.valueOf(bufferedReader.readLine().split("\\s+")[1]).intValue();
            bufferedReader.close();
        } catch (Exception e) {
            try {
                ErrorLogger2.report(e);
            } catch (Exception ignored) {
            }
        }
        return totalKb * 1024;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
           activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    public static void killBackgroundProcess(String packageName) {
        if (packageName != null && !packageName.isEmpty()) {
            ((ActivityManager) MyApplication.getInstance().getSystemService("activity"))
                    .killBackgroundProcesses(packageName);
        }
    }

    public static int getMemoryUsagePercent(Context context) {
        // Both values are cut to whole megabytes before the ratio, so a total of 4096 and a free
        // value of 1024 give (4096 - 1024) / 4096 * 100 = 75.
        int freeMemory = (int) (getAvailableMemory(context) / 1048576);
        int totalMemory = (int) (readTotalMemory() / 1048576);
        return (int)((((float)(totalMemory - freeMemory)) * 1.0f) / ((float) totalMemory)
                * 100.0f);
    }
}
