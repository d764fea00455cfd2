package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import junk.cleaner.junthree.base.MyApplication;

/**
 * Performs cache cleanup for header 0, which the cleaning Runnable calls when that group has any
 * items.
 */
public final class Analytics {
    public Thread thread;

    // Deletes the external cache directory of every installed app, then asks the system
    // to free storage through the hidden freeStorageAndNotify method.
    public final void clearCaches() {
        IPackageDataObserver.Stub observer;
        Context context = MyApplication.getInstance();
        try {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                PackageManager packageManager = context.getPackageManager();
                // Flag 256 is PackageManager.GET_META_DATA.
                List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(256);
                for (int i = 0; i < installedApplications.size(); i++) {
                    // Builds each app's external cache path by swapping this app's package name
                    // inside its own cache path. If the package name appears more than once in
                    // that path, every occurrence is replaced.
                    File file = new File(externalCacheDir.getAbsolutePath().replace(context.getPackageName(), installedApplications.get(i).packageName));
                    if (file.exists() && file.isDirectory()) {
                        StorageUtils.deleteQuietly(file);
                    }
                }
                observer = new IPackageDataObserver.Stub() {
                    @Override
                    public final void onRemoveCompleted(String str, boolean z) {
                    }
                };
                try {
                    // Passing Long.MAX_VALUE asks the system to free as much storage as it can.
                    // The method is looked up by reflection, so a missing method or a denied call
                    // is only logged.
                    packageManager.getClass().getMethod("freeStorageAndNotify", Long.TYPE, IPackageDataObserver.class).invoke(packageManager, Long.MAX_VALUE, observer);
                } catch (NoSuchMethodException e) {
                    ErrorLogger.printIfDebug(e);
                } catch (IllegalAccessException e2) {
                    ErrorLogger.printIfDebug(e2);
                } catch (InvocationTargetException e3) {
                    ErrorLogger.printIfDebug(e3);
                }
            }
        } catch (Exception e4) {
            ErrorLogger.printIfDebug(e4);
        }
    }
}
