/*
 * Static helpers over the application's PackageManager and ConnectivityManager: an app label
 * lookup, a retried listing of installed packages, and a check for an active network.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.trustlook.sdk.data.Region;

import java.util.ArrayList;
import java.util.List;

import junk.cleaner.junthree.base.MyApplication;

public final class PackageUtils {
    public static final Region region = Region.INTL;

    public static String getAppName(String packageName) {
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        String name;
        try {
            name = pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.printIfDebug(e);
            // A package that is not installed gives an empty name instead of an exception.
            name = "";
        }
        return name;
    }

    public static List<PackageInfo> getInstalledPackages2(Context context) {
        List<PackageInfo> packages = new ArrayList<>();
        // Up to three attempts; an empty list is returned if all of them fail
        for (int i = 0; i < 3; i++) {
            try {
                // The flags also ask for each package's requested permissions and declared content
                // providers.
                packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS | PackageManager.GET_PROVIDERS);
                return packages;
            } catch (RuntimeException e) {
                ErrorLogger.printIfDebug(e);
                try {
                    // The pause also follows the last failed attempt, so a total failure returns
                    // the empty list after about 300 ms of sleeping.
                    Thread.sleep(100);
                } catch (Exception e2) {
                    ErrorLogger.printIfDebug(e2);
                }
            }
        }
        return packages;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives false; otherwise the result is that network's isAvailable.
        return connectivityManager.getActiveNetworkInfo() != null ? connectivityManager.getActiveNetworkInfo().isAvailable() : false;
    }
}
