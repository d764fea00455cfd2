/*
 * Sets up process-wide services when the app process starts: the database layer, a static
 * application handle, event logging, a background service, the ad networks, a crash handler for
 * non-debug builds and a stored install timestamp. onCreate runs these steps in a fixed order, and
 * getInstance returns non-null only after onCreate has stored the instance. Memory callbacks are
 * forwarded to the image cache so it shrinks when the system asks.
 */
package junk.cleaner.junthree.base;

import android.content.Context;
import android.os.Process;
import android.os.RemoteException;
import android.support.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.duapps.ad.base.DuAdNetwork;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

import junk.cleaner.junthree.service.ControlService;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

import unnamed.AdClientFactory;
import unnamed.AdClientRegistry;
import unnamed.AdTestConfig;
import unnamed.AdsInitRunnable;
import unnamed.AppContextHolder;
import unnamed.BinderWrapper;
import unnamed.CloudScanHelper;
import unnamed.ErrorLogger2;
import unnamed.GlobalFlags;
import unnamed.KitRegistry;
import unnamed.MobileAdsManager;
import unnamed.PrefsStore;
import unnamed.SettingsManagerRequest;

public class MyApplication extends LitePalApplication {

    /**
     * Set in onCreate and null before that, so any code reading it through getInstance must run
     * after the application is created.
     */
    private static MyApplication instance;
    /**
     * Installed only when the debug bit is clear. A failure while logging is swallowed so that the
     * process kill always follows.
     */
    private Thread.UncaughtExceptionHandler crashHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            try {
                ErrorLogger2.logException(e);
            } catch (Exception e1) {
            }
            Process.killProcess(Process.myPid());
        }
    };

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Accepts null and drops an IOException from close, so a caller's finally block cannot throw.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Tests the bit with value 2 in the application's flags. Any exception while reading them
     * gives false, which onCreate treats as a release build.
     */
    public static boolean isDebuggable(Context ctx) {
        boolean debuggable = false;
        try {
            int flag = 2;
            debuggable = (0 != (ctx.getApplicationInfo().flags & flag));
        } catch (Exception ignored) {

        }
        return debuggable;
    }

    /**
     * Reads the whole asset "json.txt" through a 4 KB buffer and decodes it with the platform
     * default charset. If opening or reading fails, the bytes gathered so far are returned, so the
     * result may be partial or empty.
     */
    private static String readAssetJson(Context context) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream =
                    new BufferedInputStream(context.getAssets().open("json.txt"));
            byte[] buffer = new byte[4096];
            while (true) {
                int length = bufferedInputStream.read(buffer);
                // read returns -1 at end of stream, and the <= 0 test also stops on a zero-length
                // read.
                if (length <= 0) {
                    break;
                }
                output.write(buffer, 0, length);
            }
        } catch (IOException e) {
        } finally {
            closeQuietly(bufferedInputStream);
        }
        return output.toString();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        this.instance = this;
        AppContextHolder.init(getApplicationContext());
        AppEventsLogger.activateApp(this);
        ControlService.start(getApplicationContext());
        KitRegistry.with(this, new ErrorLogger2());

        // Initialize the mobile ads SDK with the application id
        Context applicationContext = getApplicationContext();
        MobileAdsManager adsManager = MobileAdsManager.getInstance();
        // The lock together with the null check makes sure this manager's client is created and
        // initialized at most once.
        synchronized (MobileAdsManager.LOCK) {
            if (adsManager.settingsManager == null) {
                // The context is checked only on first creation; once settingsManager is set, a
                // null context is never examined.
                if (applicationContext == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                // A RemoteException at any step is swallowed. If it comes from createClient,
                // settingsManager stays null.
                try {
                    AdClientFactory clientFactory = AdClientRegistry.getFactory();
                    adsManager.settingsManager = AdClientFactory.createClient(applicationContext, false,
                            new SettingsManagerRequest(clientFactory, applicationContext));
                    adsManager.settingsManager.initialize();
                    adsManager.settingsManager.initializeWithAppId("ca-app-pub-0000000000000000~0000000000",
                            BinderWrapper.wrap(new AdsInitRunnable(adsManager, applicationContext)));
                } catch (RemoteException ignored) {
                }
            }
        }

        try {
            // Any failure in the ad network setup, including a bad config from readAssetJson, is
            // swallowed so that startup continues.
            DuAdNetwork.init(this, readAssetJson(this));
        } catch (Exception ignored) {

        }

        boolean isDebuggable = isDebuggable(this);
        // Release path: turns off GlobalFlags.enabled and makes crashHandler the default for every
        // thread that has no handler of its own.
        if (!isDebuggable) {
            GlobalFlags.enabled = false;
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        } else {
            // Debug path: registers fixed device ids for test ads and keeps the platform's default
            // crash handling.
            try {
                AdTestConfig adTestConfig = AdTestConfig.INSTANCE;
                AdSettings.addTestDevice("6E95FFD03FF0EE5B5431BB65084122FF");
                AdSettings.addTestDevice("7dc86670062e7e25b4bdd4285defcb26");
                AdSettings.addTestDevice("9b612d0f4ccf79b6bb2d5df0de2dcddc");
                AdSettings.addTestDevice("01727139da12638b0bcacdc2cfddf7b2");
                AdSettings.addTestDevice("f420b1c7c0a3a27963c916411034b03b");
            } catch (Exception ignored) {
            }
        }

        // The block runs only when the stored install time is 0, so the hour setting below is
        // written once, on the first launch.
        Long installationTime = PrefsStore.getInstance().getLong("installation_time");
        if (installationTime == 0) {
            installationTime = System.currentTimeMillis();
            PrefsStore.getInstance().putLong("installation_time", installationTime);
            Long duration = installationTime;
            Integer oneSecond = 1000;
            Integer oneMinute = oneSecond * 60;
            Integer oneHour = oneMinute * 60;
            Integer oneDay = oneHour * 24;

            // duration is milliseconds since the epoch, so hours is the UTC hour of day at first
            // launch, from 0 to 23. For example, 90,000,000 ms gives days 1 and hours (90,000,000
            // − 86,400,000) / 3,600,000 = 1.
            Long days = duration / oneDay;
            Long hours = (duration - days * oneDay) / oneHour;
            Long minutes = (duration - days * oneDay - hours * oneHour) / oneMinute;
            Long seconds = (duration - days * oneDay - hours * oneHour - minutes * oneMinute) / oneSecond;
            Long millisecs = (duration - days * oneDay - hours * oneHour - minutes * oneMinute - seconds * oneSecond);

            // Stores that hour minus 2, so values run from -2 to 21; the example above stores -1.
            PrefsStore.getInstance().putLong("last_boost_notification_appear_random_time_hour", hours - 2);
        }

        // The returned instance is not kept; the call only obtains it with the application as
        // context.
        CloudScanHelper.getInstance(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory caches entirely when the whole system is short of memory.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Lets Glide decide how much of its cache to release for the given trim level.
        Glide.get(this).trimMemory(level);
    }


}
