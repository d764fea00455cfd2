package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junk.cleaner.junthree.applock.bean.CommLockInfo;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;

/**
 * Reads and writes the lock table (one CommLockInfo row per package). The service and the list
 * loader may add rows at the same time, so additions are serialized on the class.
 */
public class AppLockHelper {
    private final Context context;

    public AppLockHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public List<CommLockInfo> getLockInfos() {
        return DataSupport.findAll(CommLockInfo.class);
    }

    /**
     * Adds an unlocked row for each package not stored yet, labelled from the package manager.
     * A package named twice is stored once.
     */
    public void addPackages(List<String> packageNames) throws PackageManager.NameNotFoundException {
        synchronized (AppLockHelper.class) {
            Set<String> stored = new HashSet<>();
            for (CommLockInfo info : getLockInfos()) {
                stored.add(info.getPackageName());
            }
            PackageManager pm = context.getPackageManager();
            for (String packageName : packageNames) {
                if (stored.add(packageName)) {
                    String label = pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
                    new CommLockInfo(packageName, label, false).save();
                }
            }
        }
    }

    public void deleteLockInfos(List<CommLockInfo> lockInfos) {
        for (CommLockInfo info : lockInfos) {
            DataSupport.deleteAll(CommLockInfo.class, "packageName = ?", info.getPackageName());
        }
    }

    public static void setLockState(String packageName, boolean locked) {
        for (CommLockInfo info : DataSupport.where("packageName = ?", packageName).find(CommLockInfo.class)) {
            info.setHasLock(locked);
            info.save();
        }
    }

    public static boolean isLocked(String packageName) {
        for (CommLockInfo info : DataSupport.where("packageName = ?", packageName).find(CommLockInfo.class)) {
            if (info.isHasLock()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes sure the package has a row, then sets its flag.
     */
    public static void saveRecord(String packageName, boolean locked) {
        if (DataSupport.where("packageName = ?", packageName).find(CommLockInfo.class).isEmpty()) {
            try {
                new AppLockHelper(LitePalApplication.getContext()).addPackages(Collections.singletonList(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                ErrorLogger.printIfDebug(e);
                return;
            }
        }
        setLockState(packageName, locked);
    }

    /**
     * Forgets that the package was just let through the unlock screen.
     */
    public static void removeRecord(String packageName) {
        if (PrefsStore.getInstance().getString("last_load_package_name", "").equals(packageName)) {
            PrefsStore.getInstance().putString("last_load_package_name", "");
        }
    }
}
