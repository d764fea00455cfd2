package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import junk.cleaner.junthree.applock.bean.CommLockInfo;

/**
 * Loads the lock table off the main thread for the app-lock screen.
 */
public class AppLoader {
    private final Context context;
    private final LoaderContract.OnLoadListener listener;
    public LoadTask task;

    public AppLoader(Context context, LoaderContract.OnLoadListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public class LoadTask extends AsyncTask<Void, Void, List<CommLockInfo>> {
        @Override
        protected List<CommLockInfo> doInBackground(Void... params) {
            AppLockHelper helper = new AppLockHelper(context);
            List<CommLockInfo> lockInfos = helper.getLockInfos();
            // On the first open the sync service may not have filled the table yet: fill it here
            // from the launcher apps, as the service does (rows it finds stored are not added twice).
            if (lockInfos.isEmpty()) {
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<String> packageNames = new ArrayList<>();
                for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(mainIntent, 0)) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    if (!packageName.equals("junk.cleaner.junthree.applock") && !packageName.equals("com.android.settings")) {
                        packageNames.add(packageName);
                    }
                }
                try {
                    helper.addPackages(packageNames);
                } catch (PackageManager.NameNotFoundException e) {
                    ErrorLogger.printIfDebug(e);
                }
                lockInfos = helper.getLockInfos();
            }
            return lockInfos;
        }

        @Override
        protected void onPostExecute(List<CommLockInfo> lockInfos) {
            listener.onLockInfosLoaded(lockInfos);
        }
    }
}
