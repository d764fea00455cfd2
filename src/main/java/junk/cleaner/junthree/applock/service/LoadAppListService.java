/*
 * Brings the stored app-lock list in line with the installed packages that have a launcher
 * activity, on the IntentService worker thread. onCreate sets up the package manager and the lock
 * helper that onHandleIntent uses, and onDestroy drops the helper. On the first run, when the
 * preference flag is still false, the flag is set and every launcher package is added. On later
 * runs the stored entries are compared with the launcher list: missing packages are added and
 * vanished ones deleted.
 */
package junk.cleaner.junthree.applock.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junk.cleaner.junthree.applock.bean.CommLockInfo;

import unnamed.AppLockHelper;
import unnamed.PrefsStore;
import unnamed.ErrorLogger;

public class LoadAppListService extends IntentService{

    private PackageManager packageManager;
    private AppLockHelper lockManager;
    long startTime = 0;

    public LoadAppListService() {
        super("LoadAppListService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        packageManager = getPackageManager();
        lockManager = new AppLockHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lockManager = null;
    }

    /**
     * The packages with a launcher activity, without this app's lock package and system settings.
     */
    public static List<String> launcherPackages(PackageManager packageManager) {
        // The query matches activities, not packages, so a package with two launcher activities
        // appears twice in the returned list.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(mainIntent, 0);

        List<String> packageName = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolveInfos) {
            if(!resolveInfo.activityInfo.packageName.equals("junk.cleaner.junthree.applock")
                    && !resolveInfo.activityInfo.packageName.equals("com.android.settings"))
                packageName.add(resolveInfo.activityInfo.packageName);
        }
        return packageName;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        startTime = System.currentTimeMillis();
        // The flag defaults to false, so a fresh install takes the first-run branch below.
        boolean isInit = PrefsStore.getInstance().getBoolean("lock_is_init_db", false);

        List<String> packageName = launcherPackages(packageManager);

        if(isInit) {
            // The stored list is read once, before anything is added, and both passes below
            // compare against this snapshot.
            List<CommLockInfo> lockInfos = lockManager.getLockInfos();
            // Both directions run on each call: launcher packages not stored yet are added, and
            // stored entries whose package is gone are deleted.
            {
                List<String> newData = new ArrayList<>();
                // The map serves only as a lookup by package name; if two stored entries share a
                // name, the later one replaces the earlier.
                Map<String, CommLockInfo> lockMap = new HashMap<String, CommLockInfo>();
                for (CommLockInfo lockInfo : lockInfos) {
                    lockMap.put(lockInfo.getPackageName(), lockInfo);
                }
                // Example: stored {a, b} and launcher {b, c} add c here, and the next block
                // deletes a.
                for (String s : packageName) {
                    if(!lockMap.containsKey(s))
                        newData.add(s);
                }
                try {
                    // The helper is called only when something is missing. A duplicate launcher
                    // package not yet stored is passed twice.
                    if(newData.size() != 0)
                        lockManager.addPackages(newData);
                } catch (PackageManager.NameNotFoundException e) {
                    ErrorLogger.printIfDebug(e);
                }
            }
            {
                List<CommLockInfo> delList = new ArrayList<>();
                // Used as a set of current package names, so each stored entry is checked in
                // constant time.
                Map<String, String> packageMap = new HashMap<String, String>();
                for (String s : packageName) {
                    packageMap.put(s, s);
                }
                for (CommLockInfo lockInfo : lockInfos) {
                    if(!packageMap.containsKey(lockInfo.getPackageName()))
                        delList.add(lockInfo);
                }

                if(delList.size() != 0)
                    lockManager.deleteLockInfos(delList);
            }

        }else {
            // The flag is stored before the insert, so if addPackages throws, later runs still
            // take the compare path.
            PrefsStore.getInstance().putBoolean("lock_is_init_db", true);
            try {
                lockManager.addPackages(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                ErrorLogger.printIfDebug(e);
            }
        }
    }
}
