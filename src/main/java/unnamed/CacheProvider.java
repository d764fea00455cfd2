package unnamed;

import android.content.Context;

import com.trustlook.sdk.data.AppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud-scan SDK's cache of scanned apps, one per process, in memory.
 */
public final class CacheProvider {
    private static CacheProvider instance;
    public final Cache cache = new Cache();

    public static synchronized CacheProvider getInstance(Context context) {
        if (instance == null) {
            instance = new CacheProvider();
        }
        return instance;
    }

    public static final class Cache {
        final Map<String, AppInfo> apps = new HashMap<>();

        /** The cached app for a key, or null on a miss. */
        public AppInfo getAppInfo(String key) {
            return apps.get(key);
        }

        /** The cached app's size for a key, or 0 on a miss. */
        public long getSize(String key) {
            AppInfo app = apps.get(key);
            return app == null ? 0 : app.d;
        }
    }
}
