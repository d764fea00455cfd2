package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.List;

import junk.cleaner.junthree.applock.bean.CommLockInfo;
import junk.cleaner.junthree.applock.service.LoadAppListService;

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
                try {
                    helper.addPackages(LoadAppListService.launcherPackages(context.getPackageManager()));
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
