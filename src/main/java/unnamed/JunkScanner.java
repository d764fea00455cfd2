/*
 * Measures the cache size of installed apps and puts those with a nonzero cache into group 0 of a
 * JunkModel. ScanStarter lists installed apps, records their labels, and calls the hidden
 * getPackageSizeInfo by reflection for every package except this app's own. The system answers on
 * StatsObserver. Each answer counts toward completion and adds its cache size to the running
 * total. On the last expected answer, the results are sorted largest first into group 0 and
 * scanning is cleared. Once cancelled is set, callbacks leave the state alone.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import junk.cleaner.junthree.base.MyApplication;

public final class JunkScanner {
    public JunkModel model;
    /**
     * Set to the number of installed apps, including this one.
     */
    int totalCount;
    public ArrayList<JunkItem2> results = new ArrayList<>();
    HashMap<String, String> labels = new HashMap<>();
    public long totalSize = 0;
    public boolean scanning = false;
    /**
     * Updated with the label of every app whose stats arrive, including apps with an empty cache.
     */
    public String lastLabel = "";
    int completedCount = 0;
    public boolean cancelled = false;

    public JunkScanner(JunkModel junkModel) {
        this.model = junkModel;
    }

    final class StatsObserver extends IPackageStatsObserver.Stub {
        StatsObserver() {
        }

        @Override
        public final void onGetStatsCompleted(PackageStats packageStats, boolean z) {
            // The scanner is the lock: the screen moves the results by hand under it when it
            // ends the scan early, so no callback adds to them meanwhile.
            synchronized (JunkScanner.this) {
                if (!JunkScanner.this.cancelled) {
                    JunkScanner.this.completedCount++;
                    // z is the success flag. Failed or null answers still count toward completion
                    // but add no item.
                    if (packageStats != null && z) {
                        JunkItem2 junkItem2 = new JunkItem2(packageStats.packageName);
                        junkItem2.name = JunkScanner.this.labels.get(junkItem2.pkg);
                        junkItem2.state = 0;
                        // For example, a cacheSize of 4096 plus an externalCacheSize of 1024 gives
                        // 5120.
                        junkItem2.size = packageStats.cacheSize + packageStats.externalCacheSize;
                        JunkScanner.this.lastLabel = junkItem2.name;
                        if (junkItem2.size > 0) {
                            JunkScanner.this.results.add(junkItem2);
                            JunkScanner.this.totalSize += junkItem2.size;
                        }
                    }
                    // Group 0's total follows the running sum on every answer, not only at the
                    // end.
                    ExpandableHeaderItem expandableHeaderItem = JunkScanner.this.model.getGroups().get(0);
                    expandableHeaderItem.totalSize = JunkScanner.this.totalSize;
                    // This app's own package is never queried, so one fewer callback than totalCount arrives.
                    if (JunkScanner.this.completedCount + 1 == JunkScanner.this.totalCount) {
                        // compareTo sorts ascending, so reversing puts the R.string.js item first
                        // and the rest largest first.
                        Collections.sort(JunkScanner.this.results);
                        Collections.reverse(JunkScanner.this.results);
                        expandableHeaderItem.depth = 1;
                        if (JunkScanner.this.results.size() > 0) {
                            // Only the first row gets a divider.
                            JunkScanner.this.results.get(0).showDivider = true;
                        }
                        expandableHeaderItem.subItems.addAll(JunkScanner.this.results);
                        expandableHeaderItem.totalSize = JunkScanner.this.totalSize;
                        JunkScanner.this.scanning = false;
                    }
                }
            }
        }
    }

    public static final class ScanStarter implements Runnable {
        final JunkScanner scanner;

        public ScanStarter(JunkScanner junkScanner) {
            this.scanner = junkScanner;
        }

        @Override
        public final void run() {
            try {
                PackageManager packageManager = MyApplication.getInstance().getPackageManager();
                List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                // One observer serves every request, so all answers update the same scanner fields
                // under its lock.
                JunkScanner.StatsObserver statsObserver = this.scanner.new StatsObserver();
                this.scanner.completedCount = 0;
                this.scanner.totalCount = installedApplications.size();
                this.scanner.results = new ArrayList<>();
                this.scanner.labels = new HashMap<>();
                for (int i = 0; i < this.scanner.totalCount; i++) {
                    ApplicationInfo applicationInfo = installedApplications.get(i);
                    // This app's package is skipped; a null package name passes the test and is
                    // queried.
                    if (applicationInfo.packageName == null || !applicationInfo.packageName.equals(MyApplication.getInstance().getPackageName())) {
                        this.scanner.labels.put(applicationInfo.packageName, packageManager.getApplicationLabel(applicationInfo).toString());
                        String str = applicationInfo.packageName;
                        try {
                            PackageManager packageManager2 = MyApplication.getInstance().getPackageManager();
                            // The method is looked up on the runtime class with a String and an
                            // IPackageStatsObserver parameter. A lookup or call failure is logged,
                            // and that package sends no callback.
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
}
