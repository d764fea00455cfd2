/*
 * Collects the non-system apps that have a launcher entry. It queries PackageManager for
 * activities matching ACTION_MAIN with CATEGORY_LAUNCHER and turns each match into an AppItem with
 * its label and package name. Apps carrying FLAG_SYSTEM are dropped, and the rest are returned in
 * a HashSet.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashSet;
import java.util.List;

/**
 * Launcher app loader.
 */
public final class LauncherAppLoader {
    /**
     * 获得所有launcher APP的信息
     */
    public static HashSet<AppItem> getLauncherAppInfos(Context context) {
        HashSet<AppItem> appInfos = new HashSet<>();
        try {
            PackageManager packageManager = context.getPackageManager();
            //查询启动页面的intent
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            //通过查询activity intent 获得所有信息
            List<ResolveInfo> launcherApps = packageManager.queryIntentActivities(mainIntent, 0);
            // An app with several launcher activities yields several AppItems. AppItem does not
            // override equals or hashCode, so the HashSet keeps all of them.
            for (ResolveInfo resolveInfo : launcherApps) {
                AppItem myAppInfo = new AppItem();
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // A NameNotFoundException here ends the whole loop, so the returned set holds only
                // the apps added before the failing one.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo
                        (resolveInfo.activityInfo.packageName, PackageManager.GET_META_DATA);
                //获得app名
                myAppInfo.appName = activityInfo.loadLabel(context.getPackageManager()).toString();
                //获得app包名
                myAppInfo.packageName = resolveInfo.activityInfo.packageName;

                //判断是否是系统app（正常升级过的app也属于系统app）
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                    myAppInfo.isSystemApp = true;
                }

                if (!myAppInfo.isSystemApp) {//不是系统app
                    appInfos.add(myAppInfo);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.printIfDebug(e);
        }
        return appInfos;
    }
}
