package unnamed;

import java.util.List;

import junk.cleaner.junthree.applock.bean.CommLockInfo;

/**
 * Callback of the app-lock list load.
 */
public interface LoaderContract {
    interface OnLoadListener {
        void onLockInfosLoaded(List<CommLockInfo> list);
    }
}
