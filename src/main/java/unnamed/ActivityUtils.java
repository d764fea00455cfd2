/*
 * Restarts the JunkOk8Yanjun service when the notification cleaner switch in PrefsStore is on, the
 * listener permission is granted, and the service is not found running in this app's process. It
 * reads the running-service list from ActivityManager and matches entries by component name and
 * process id. When no entry matches, it sets the component disabled and then enabled through
 * PackageManager, then calls startService.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

import java.util.List;

import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.notification.JunkOk8Yanjun;

public final class ActivityUtils {

    public static void ensureCollectorRunning(Context context) {
        // 通知使用权功能开关
        boolean hasAllowFromAll = PrefsStore.getInstance().getBoolean("notification_cleaner_switch_key", false);
        // Both conditions must hold. The switch key defaults to false, so a preference that was
        // never written also returns here.
        if (!hasAllowFromAll || !JunkOk8Yanjun.isListenerEnabled(MyApplication.getInstance())) {
            return;
        }

        boolean collectorRunning = false;
        if (JunkOk8Yanjun.isListenerEnabled(MyApplication.getInstance())) {
            collectorRunning = true;
        } else {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {

            }
            return;
        }
        if (collectorRunning) {
            ComponentName collectorComponent = new ComponentName(context, JunkOk8Yanjun.class.getName());
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            boolean collectorRunningAlready = false;
            // Integer.MAX_VALUE asks for every running service the system will report. A null list
            // ends the method without any restart.
            List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
            if (runningServices == null) {
                return;
            }
            for (ActivityManager.RunningServiceInfo service : runningServices) {
                if (service.service.equals(collectorComponent)) {
                    // A match in another process does not count. Only an entry whose pid equals
                    // this process marks the service as already running.
                    if (service.pid == Process.myPid()) {
                        collectorRunningAlready = true;
                    }
                }
            }
            if (!collectorRunningAlready) {
                // 先禁用再启用组件，促使系统重新绑定监听服务
                ComponentName componentName = new ComponentName(context, JunkOk8Yanjun.class.getName());
                PackageManager pm = context.getPackageManager();
                // DONT_KILL_APP keeps this process alive while the component state changes twice
                // in a row.
                pm.setComponentEnabledSetting(componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                pm.setComponentEnabledSetting(componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                context.startService(new Intent(context,JunkOk8Yanjun.class));
            }
        }
    }
}
