/*
 * Looks up package data through the application's PackageManager. One method returns an app's
 * icon, falling back to a fixed drawable resource when the package is missing or any other error
 * occurs; the other reports whether a package is installed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;

/**
 * App图标加载器。
 */
public final class AppIconLoader2 {
    /**
     * @return App图标，获取失败时返回默认图标。
     */
    public static Drawable getAppIcon(String packageName) {
        Drawable appIcon = null;
        try {
            PackageManager pManager = MyApplication.getInstance().getPackageManager();
            try {
                // A NameNotFoundException is logged through ErrorLogger and replaced by the
                // fallback drawable. Any other exception, including one from getPackageManager,
                // reaches the outer catch and gets the same drawable without logging.
                ApplicationInfo info = pManager.getApplicationInfo(packageName,
                        PackageManager.GET_META_DATA);
                appIcon = pManager.getApplicationIcon(info);
            } catch (PackageManager.NameNotFoundException e) {
                ErrorLogger.printIfDebug(e);
                Drawable defaultButtonIcon = MyApplication.getInstance().getResources()
                        .getDrawable(R.drawable.ka);
                appIcon = defaultButtonIcon;
            }
        } catch (Exception e) {
            Drawable defaultButtonIcon = MyApplication.getInstance().getResources()
                    .getDrawable(R.drawable.ka);
            appIcon = defaultButtonIcon;
        }

        return appIcon;
    }

    /**
     * @return true if package is installed, false otherwise.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 requests only basic package info. An unknown name throws; the exception is
            // logged and packageInfo stays null, so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.printIfDebug(e);
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
