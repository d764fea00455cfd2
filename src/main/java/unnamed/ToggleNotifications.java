/*
 * Builds and updates two custom-layout notifications of quick toggles. showToggleNotifications
 * posts the main one under id 3154, whose buttons open boost, junk, torch, cooler and
 * toggle-settings activities, and, when the stored screen_shot_number is non-zero, a second one
 * under id 3155, whose buttons appear only for toggles enabled in preferences. The notifications
 * and their managers stay in static fields so setTorchState, setWifiState and setBluetoothState
 * can swap an icon and re-post under the same id; these need showToggleNotifications to have run
 * first. cancelNotification removes one notification by id.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RemoteViews;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.appmanager.AppManagerActivity;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.boost.activity.BoostTransferStationActivity;
import junk.cleaner.junthree.cooler.activity.CoolerTransferActivity;
import junk.cleaner.junthree.junk.activity.JunkTransferStationActivity;
import junk.cleaner.junthree.notificationtoggle.NotificationReceiver;
import junk.cleaner.junthree.notificationtoggle.activity.NotificationToggleActivity;
import junk.cleaner.junthree.notificationtoggle.activity.ScreenPermissionActivity;
import junk.cleaner.junthree.notificationtoggle.activity.TorchActivity;

public final class ToggleNotifications
{
    public static String TAG;
    /**
     * Kept after showToggleNotifications so the state setters can edit contentView and re-notify
     * the same id.
     */
    public static Notification mainNotification;
    public static Notification screenshotNotification;
    public static NotificationManager mainNotificationManager;
    public static NotificationManager screenshotNotificationManager;

    static {
        ToggleNotifications.TAG = "NotificationReceiver";
    }

    /**
     * bigContentView, set below, exists only from API 16, hence the target annotation.
     */
    @TargetApi(16)
    public static void showToggleNotifications(final Context context) {
        final NotificationHelper.Builder notificationCompat = new NotificationHelper.Builder(MyApplication.getInstance());
        notificationCompat.setPriority(2);
        notificationCompat.priority = 2;
        // contentView holds the fixed buttons and screenshotView the optional ones; RemoteViews
        // records each click and visibility change and applies them when the notification is
        // posted.
        final RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.dm);
        final RemoteViews screenshotView = new RemoteViews(context.getPackageName(), R.layout.dn);
        Intent intent = new Intent(context, BoostTransferStationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every PendingIntent uses request code 0; they stay distinct only because their intents
        // differ in component, action or data, so two buttons with the same intent would share one
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 134217728);
        contentView.setOnClickPendingIntent(R.id.rg, pendingIntent);
        intent = new Intent(context, JunkTransferStationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pendingIntent = PendingIntent.getActivity(context, 0, intent, 134217728);
        contentView.setOnClickPendingIntent(R.id.uc, pendingIntent);
        intent = new Intent(context, TorchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pendingIntent = PendingIntent.getActivity(context, 0, intent, 268435456);
        contentView.setOnClickPendingIntent(R.id.ue, pendingIntent);
        intent = new Intent(context, CoolerTransferActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pendingIntent = PendingIntent.getActivity(context, 0, intent, 134217728);
        contentView.setOnClickPendingIntent(R.id.ud, pendingIntent);
        intent = new Intent(context, NotificationToggleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pendingIntent = PendingIntent.getActivity(context, 0, intent, 134217728);
        contentView.setOnClickPendingIntent(R.id.ug, pendingIntent);

        // preference keys of the optional toggles, each enabled one gets shown in the second notification
        final String[] toggleKeys = { "junk.cleaner.junthree.notification_torch", "junk.cleaner.junthree.notification_wifi",
                "junk.cleaner.junthree.notification_screenshot", "com.good.notification_bluetooth",
                "junk.cleaner.junthree.notification_camera", "junk.cleaner.junthree.notification_clock",
                "junk.cleaner.junthree.notification_calendar", "junk.cleaner.junthree.notification_apps",
                "junk.cleaner.junthree.notification_file", "junk.cleaner.junthree.notification_browser",
                "junk.cleaner.junthree.notification_picture", "junk.cleaner.junthree.notification_weather",
                "junk.cleaner.junthree.notification_data" };
        final PrefsStore perfs = PrefsStore.getInstance();
        // 13 is the length of toggleKeys; adding a key needs this bound raised too.
        for (int i = 0; i < 13; ++i) {
            // A key never written to preferences reads as false and its button is skipped.
            if (perfs.getBoolean(toggleKeys[i], false)) {
                final String s = toggleKeys[i];
                switch (s) {
                    // Weather has no action, like any unknown key, so enabling it changes nothing
                    // here.
                    case "junk.cleaner.junthree.notification_weather":
                    default: {
                        break;
                    }
                    case "junk.cleaner.junthree.notification_wifi": {
                        // Wifi, clock, bluetooth and data buttons send a broadcast to
                        // NotificationReceiver with the key as action instead of opening an
                        // activity.
                        intent = new Intent(context, NotificationReceiver.class);
                        intent.setAction("junk.cleaner.junthree.notification_wifi");
                        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 268435456);
                        screenshotView.setViewVisibility(R.id.un, View.VISIBLE);
                        screenshotView.setOnClickPendingIntent(R.id.un, pendingIntent);
                        break;
                    }
                    case "junk.cleaner.junthree.notification_calendar": {
                        // Tries the com.android.calendar launcher first, then
                        // com.google.android.calendar; if neither exists or the lookup throws, the
                        // calendar button is left as the layout has it.
                        try {
                            intent = context.getPackageManager().getLaunchIntentForPackage("com.android.calendar");
                            if (intent != null) {
                                pendingIntent = PendingIntent.getActivity(context, 0, intent, 268435456);
                                screenshotView.setViewVisibility(R.id.us, View.VISIBLE);
                                screenshotView.setOnClickPendingIntent(R.id.us, pendingIntent);
                                break;
                            }
                            intent = context.getPackageManager().getLaunchIntentForPackage("com.google.android.calendar");
                            if (intent != null) {
                                pendingIntent = PendingIntent.getActivity(context, 0, intent, 268435456);
                                screenshotView.setViewVisibility(R.id.us, View.VISIBLE);
                                screenshotView.setOnClickPendingIntent(R.id.us, pendingIntent);
                                break;
                            }
                            break;
                        }
                        catch (Exception ex) {
                            break;
                        }
                    }
                    case "junk.cleaner.junthree.notification_clock": {
                        intent = new Intent(context, NotificationReceiver.class);
                        intent.setAction("junk.cleaner.junthree.notification_clock");
                        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 268435456);
                        screenshotView.setViewVisibility(R.id.uq, View.VISIBLE);
                        screenshotView.setOnClickPendingIntent(R.id.uq, pendingIntent);
                        break;
                    }
                    case "com.good.notification_bluetooth": {
                        intent = new Intent(context, NotificationReceiver.class);
                        intent.setAction("com.good.notification_bluetooth");
                        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 268435456);
                        screenshotView.setViewVisibility(R.id.uu, View.VISIBLE);
                        screenshotView.setOnClickPendingIntent(R.id.uu, pendingIntent);
                        break;
                    }
                    case "junk.cleaner.junthree.notification_camera": {
                        // Implicit image-capture intent, so the system picks which camera app
                        // handles it.
                        intent = new Intent();
                        intent.setAction("android.media.action.IMAGE_CAPTURE");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pendingIntent = PendingIntent.getActivity(context, 0, intent, 268435456);
                        screenshotView.setViewVisibility(R.id.ul, View.VISIBLE);
                        screenshotView.setOnClickPendingIntent(R.id.ul, pendingIntent);
                        break;
                    }
                    case "junk.cleaner.junthree.notification_data": {
                        intent = new Intent(context, NotificationReceiver.class);
                        intent.setAction("junk.cleaner.junthree.notification_data");
                        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 268435456);
                        screenshotView.setViewVisibility(R.id.ui, View.VISIBLE);
                        screenshotView.setOnClickPendingIntent(R.id.ui, pendingIntent);
                        break;
                    }
                    case "junk.cleaner.junthree.notification_file": {
                        intent = new Intent("android.intent.action.GET_CONTENT", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("file/*");
                        intent.addCategory("android.intent.category.OPENABLE");
                        pendingIntent = PendingIntent.getActivity(context, 0, intent, 134217728);
                        screenshotView.setViewVisibility(R.id.uk, View.VISIBLE);
                        screenshotView.setOnClickPendingIntent(R.id.uk, pendingIntent);
                        break;
                    }
                    case "junk.cleaner.junthree.notification_apps": {
                        intent = new Intent(context, AppManagerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pendingIntent = PendingIntent.getActivity(context, 0, intent, 134217728);
                        screenshotView.setViewVisibility(R.id.ut, View.VISIBLE);
                        screenshotView.setOnClickPendingIntent(R.id.ut, pendingIntent);
                        break;
                    }
                    case "junk.cleaner.junthree.notification_screenshot": {
                        // The screenshot button opens ScreenPermissionActivity rather than
                        // capturing directly.
                        intent = new Intent(context, ScreenPermissionActivity.class);
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pendingIntent = PendingIntent.getActivity(context, 0, intent, 268435456);
                        screenshotView.setViewVisibility(R.id.uj, View.VISIBLE);
                        screenshotView.setOnClickPendingIntent(R.id.uj, pendingIntent);
                        break;
                    }
                    case "junk.cleaner.junthree.notification_browser": {
                        final Uri uri = Uri.parse("http://www.google.com");
                        intent = new Intent("android.intent.action.VIEW", uri);
                        context.sendBroadcast(intent);
                        pendingIntent = PendingIntent.getActivity(context, 0, intent, 134217728);
                        screenshotView.setViewVisibility(R.id.uw, View.VISIBLE);
                        screenshotView.setOnClickPendingIntent(R.id.uw, pendingIntent);
                        break;
                    }
                    case "junk.cleaner.junthree.notification_picture": {
                        // setAction replaces the PICK action given to the constructor, so the
                        // button sends GET_CONTENT for images under the external media URI.
                        intent = new Intent("android.intent.action.PICK", (Uri)null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        intent.setAction("android.intent.action.GET_CONTENT");
                        pendingIntent = PendingIntent.getActivity(context, 0, intent, 134217728);
                        screenshotView.setViewVisibility(R.id.uy, View.VISIBLE);
                        screenshotView.setOnClickPendingIntent(R.id.uy, pendingIntent);
                        break;
                    }
                }
            }
        }
        // The main notification uses contentView for both collapsed and expanded forms, so they
        // look the same.
        notificationCompat.setSmallIcon(R.drawable.m5);
        (ToggleNotifications.mainNotification = notificationCompat.build()).bigContentView = contentView;
        ToggleNotifications.mainNotification.contentView = contentView;
        ToggleNotifications.mainNotificationManager = (NotificationManager)MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifying 3154 again later replaces this notification instead of adding a second one.
        ToggleNotifications.mainNotificationManager.notify(3154, ToggleNotifications.mainNotification);
        // A missing screen_shot_number reads as 0, so the second notification is skipped and its
        // static fields keep whatever they held before.
        if (perfs.getInt("screen_shot_number", 0) != 0) {
            // Built from the same builder, so it shares the small icon and priority with the main
            // notification.
            ToggleNotifications.screenshotNotification = notificationCompat.build();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ToggleNotifications.screenshotNotification.bigContentView = screenshotView;
                }
                ToggleNotifications.screenshotNotification.contentView = screenshotView;
                if (ToggleNotifications.screenshotNotification.contentView != null) {
                    // The starting wifi icon follows the current radio state; if reading it
                    // throws, the off-state icon is used and the error is logged.
                    if (perfs.getBoolean("junk.cleaner.junthree.notification_wifi", false)) {
                        try {
                            if (((WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
                                ToggleNotifications.screenshotNotification.contentView.setImageViewResource(R.id.uo, R.drawable.nk);
                            }
                            else {
                                ToggleNotifications.screenshotNotification.contentView.setImageViewResource(R.id.uo, R.drawable.nj);
                            }
                        }
                        catch (Exception ex2) {
                            ToggleNotifications.screenshotNotification.contentView.setImageViewResource(R.id.uo, R.drawable.nj);
                            try {
                                ErrorLogger2.log(ex2);
                            }
                            catch (Exception ex) { }
                        }
                    }
                    if (perfs.getBoolean("com.good.notification_bluetooth", false)) {
                        // The bluetooth icon likewise starts from the current adapter state
                        // reported by BluetoothUtil.
                        if (BluetoothUtil.isBluetoothEnabled()) {
                            ToggleNotifications.screenshotNotification.contentView.setImageViewResource(R.id.uv, R.drawable.ik);
                        }
                        else {
                            ToggleNotifications.screenshotNotification.contentView.setImageViewResource(R.id.uv, R.drawable.ij);
                        }
                    }
                }
                ToggleNotifications.screenshotNotificationManager = (NotificationManager)MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                ToggleNotifications.screenshotNotificationManager.notify(3155, ToggleNotifications.screenshotNotification);
            }
            catch (Exception ex3) {
                try {
                    ErrorLogger2.log(ex3);
                }
                catch (Exception ex4) { }
            }
        }
    }

    /**
     * Any exception from the manager is swallowed.
     */
    public static void cancelNotification(final Context context, final int n) {
        try {
            ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(n);
        }
        catch (Exception ex) {}
    }

    /**
     * Needs screenshotNotification and screenshotNotificationManager set by
     * showToggleNotifications; nothing here checks them or catches errors.
     */
    public static void setBluetoothState(final boolean b) {
        if (b) {
            ToggleNotifications.screenshotNotification.contentView.setImageViewResource(R.id.uv, R.drawable.ik);
            ToggleNotifications.screenshotNotificationManager.notify(3155, ToggleNotifications.screenshotNotification);
        }
        else {
            ToggleNotifications.screenshotNotification.contentView.setImageViewResource(R.id.uv, R.drawable.ij);
            ToggleNotifications.screenshotNotificationManager.notify(3155, ToggleNotifications.screenshotNotification);
        }
    }

    public static void setTorchState(final boolean b) {
        try {
            // A missing contentView or manager skips the update; a null mainNotification throws
            // inside the try and is dropped silently.
            if (ToggleNotifications.mainNotification.contentView != null && ToggleNotifications.mainNotificationManager != null) {
                if (b) {
                    ToggleNotifications.mainNotification.contentView.setImageViewResource(R.id.uf, R.drawable.k8);
                    ToggleNotifications.mainNotificationManager.notify(3154, ToggleNotifications.mainNotification);
                }
                else {
                    ToggleNotifications.mainNotification.contentView.setImageViewResource(R.id.uf, R.drawable.k7);
                    ToggleNotifications.mainNotificationManager.notify(3154, ToggleNotifications.mainNotification);
                }
            }
        }
        catch (Exception ex) {}
    }

    public static void setWifiState(final boolean b) {
        try {
            // Acts only when the wifi toggle is enabled and the second notification has been
            // built.
            if (PrefsStore.getInstance().getBoolean("junk.cleaner.junthree.notification_wifi", false) && ToggleNotifications.screenshotNotification != null) {
                if (ToggleNotifications.screenshotNotification.contentView != null && ToggleNotifications.mainNotificationManager != null) {
                    if (b) {
                        // Re-posting 3155 makes the system redraw the notification with the
                        // swapped icon.
                        ToggleNotifications.screenshotNotification.contentView.setImageViewResource(R.id.uo, R.drawable.nk);
                        ToggleNotifications.screenshotNotificationManager.notify(3155, ToggleNotifications.screenshotNotification);
                    }
                    else {
                        ToggleNotifications.screenshotNotification.contentView.setImageViewResource(R.id.uo, R.drawable.nj);
                        ToggleNotifications.screenshotNotificationManager.notify(3155, ToggleNotifications.screenshotNotification);
                    }
                }
            }
        }
        catch (Exception ex2) {
            try {
                ErrorLogger2.log(ex2);
            }
            catch (Exception ex) {}
        }
    }
}
