package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import junk.cleaner.junthree.base.MyApplication;

/**
 * Starts the cache scan. It resets the scanner's counters and maps, then queues one asynchronous
 * size request per installed app.
 */
public final class JunkScanner$1 implements Runnable {
    final JunkScanner scanner;

    public JunkScanner$1(JunkScanner junkScanner) {
        this.scanner = junkScanner;
    }

    @Override
    public final void run() {
        try {
            PackageManager packageManager = MyApplication.getInstance().getPackageManager();
            List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(256);
            JunkScanner.StatsObserver statsObserver = this.scanner.new StatsObserver((byte) 0);
            this.scanner.completedCount = 0;
            // The count includes this app even though this app is skipped below; the observer's +1
            // check makes up for it.
            this.scanner.totalCount = installedApplications.size();
            // Fresh collections are needed so results from an earlier scan are not merged into
            // this one.
            this.scanner.results = new ArrayList<>();
            this.scanner.labels = new HashMap<>();
            for (int i = 0; i < this.scanner.totalCount; i++) {
                ApplicationInfo applicationInfo = installedApplications.get(i);
                // This app's own package is skipped, so the number of callbacks is at most
                // totalCount minus 1.
                if (applicationInfo.packageName == null || !applicationInfo.packageName.equals(MyApplication.getInstance().getPackageName())) {
                    // Stored before the request so the label is present when the callback for this
                    // package arrives.
                    this.scanner.labels.put(applicationInfo.packageName, packageManager.getApplicationLabel(applicationInfo).toString());
                    String str = applicationInfo.packageName;
                    try {
                        PackageManager packageManager2 = MyApplication.getInstance().getPackageManager();
                        // getPackageSizeInfo is reached by reflection. If it fails, no callback
                        // comes for that package and the scan cannot reach its completion count.
                        packageManager2.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class).invoke(packageManager2, str, statsObserver);
                    } catch (NoSuchMethodException e) {
                        ErrorLogger.printIfDebug(e);
                    } catch (IllegalAccessException e2) {
                        ErrorLogger.printIfDebug(e2);
                    } catch (InvocationTargetException e3) {
                        ErrorLogger.printIfDebug(e3);
                    }
                }
            }
        } catch (Exception e4) {
            ErrorLogger.printIfDebug(e4);
        }
    }
}
