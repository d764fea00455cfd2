/*
 * Runs as a notification listener. Once the cleaner switch in PrefsStore is on, it records
 * clearable notifications from other apps that are not in the ignore set, removes them from the
 * status bar and shows one summary notification in their place. Captured entries are persisted
 * through NotificationInfoSave.save and reloaded from NotificationInfoStore. savedNotifications
 * and packageNames mirror those stored rows and feed updateNotification, which draws up to four
 * app icons and the entry count into a custom layout posted under id 200. Tapping the summary
 * opens NotificationListActivity, and onDestroy cancels it.
 */
package junk.cleaner.junthree.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.notification.activity.NotificationListActivity;
import junk.cleaner.junthree.notification.bean.NotificationInfoSave;

import unnamed.ErrorLogger;
import unnamed.ErrorLogger2;
import unnamed.IgnoreList;
import unnamed.NotificationHelper;
import unnamed.NotificationInfoStore;
import unnamed.PrefsStore;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class JunkOk8Yanjun extends NotificationListenerService {
  /**
   * In-memory copy of the stored entries, whose size is the count shown on the summary; it is
   * replaced wholesale from NotificationInfoStore in onCreate and on each posted notification.
   */
  public ArrayList<NotificationInfoSave> savedNotifications = new ArrayList<>();
  public NotificationManager notificationManager;
  /**
   * Distinct packages of the stored entries, so several notifications from one app yield a single
   * icon; HashSet iteration order decides which packages fill the icon slots.
   */
  public HashSet<String> packageNames = new HashSet<>();
  public RemoteViews remoteViews;
  public Notification notification;

  /**
   * Request code 2004 with FLAG_CANCEL_CURRENT cancels any existing matching pending intent first,
   * so the "start" extra set here is the one delivered.
   */
  public static PendingIntent createListPendingIntent(Context context) {
    Intent intent = new Intent(context, NotificationListActivity.class);
    intent.putExtra("start", "notification_clean");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return PendingIntent.getActivity(context, 2004, intent,
            PendingIntent.FLAG_CANCEL_CURRENT);
  }

  // PendingIntent#getIntent is hidden, so it is called reflectively
  private static Intent extractIntent(PendingIntent in) {
    Intent result = null;
    // Any failure (method absent, inaccessible or throwing) leaves result null, and callers then
    // store an empty string.
    try {
      Method m = PendingIntent.class.getDeclaredMethod("getIntent");
      result = (Intent) m.invoke(in);
    } catch (Exception ig) {
      ErrorLogger.printIfDebug(ig);
    }

    return result;
  }

  public static Bitmap drawableToBitmap(Drawable drawable) {
    Bitmap bitmap = null;
    try {
      // Only a BitmapDrawable yields a bitmap; another drawable type or null makes the cast or
      // call throw, and the method returns null, leaving that icon slot empty.
      bitmap = ((BitmapDrawable) drawable).getBitmap();
    } catch (Exception ignored) {
    }

    return bitmap;
  }

  private static Bitmap loadAppIcon(String packageName) {
    PackageManager manager = MyApplication.getInstance().getPackageManager();
    Bitmap bitmap = null;
    try {
      // A package that is not installed throws NameNotFoundException and gives a null icon.
      ApplicationInfo info = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
      bitmap = drawableToBitmap(info.loadIcon(manager));
    } catch (PackageManager.NameNotFoundException e) {
      ErrorLogger.printIfDebug(e);
    }

    return bitmap;
  }

  /**
   * Rebuilds the summary from packageNames and savedNotifications and posts it, or cancels id 200
   * when no packages are known; every failure is reported, not thrown, so the listener callbacks
   * that call it carry on.
   */
  private void updateNotification() {
    // A fresh layout and notification per update keep earlier bitmap actions from piling up.
    remoteViews = new RemoteViews(MyApplication.getInstance().getPackageName(), R.layout.dq);

    try {
      remoteViews.setOnClickPendingIntent(R.id.v3, createListPendingIntent(MyApplication.getInstance()));

      NotificationHelper.Builder builders = new NotificationHelper.Builder(MyApplication.getInstance());
      builders.priority = 2;
      builders.setPriority(2);

      notification = builders.setContent(remoteViews).setSmallIcon(R.drawable.kj).build();

      // All five slots are set to no bitmap first, so slots beyond the package count show no image
      // from the layout.
      remoteViews.setImageViewBitmap(R.id.v5, null);
      remoteViews.setImageViewBitmap(R.id.v6, null);
      remoteViews.setImageViewBitmap(R.id.v7, null);
      remoteViews.setImageViewBitmap(R.id.v8, null);
      remoteViews.setImageViewBitmap(R.id.v9, null);

      // Up to four app icons, the fifth slot shows a "more" marker
      int length = Math.min(5, packageNames.size());
      // Example: with 7 packages length is 5, so four icons are loaded and the fifth pass only
      // sets the more marker; with 2 packages the loop breaks after filling v5 and v6.
      if (length > 0) {
        int i = 0;
        for (String pkg : packageNames) {
          switch (i) {
            case 0:
              remoteViews.setImageViewBitmap(R.id.v5, loadAppIcon(pkg));
              break;
            case 1:
              remoteViews.setImageViewBitmap(R.id.v6, loadAppIcon(pkg));
              break;
            case 2:
              remoteViews.setImageViewBitmap(R.id.v7, loadAppIcon(pkg));
              break;
            case 3:
              remoteViews.setImageViewBitmap(R.id.v8, loadAppIcon(pkg));
              break;
            case 4:
              remoteViews.setImageViewResource(R.id.v9, R.drawable.notification_more);
              break;
          }

          i++;

          // Stops once length slots are filled, so a set larger than five is not walked to the
          // end.
          if (i == length) {
            break;
          }
        }

        // The count is stored entries, not packages: three notifications from one app show one
        // icon and " 3".
        remoteViews.setTextViewText(R.id.v4, " " + savedNotifications.size());

        if (notificationManager != null) {
          // The fixed id 200 makes each post replace the previous summary instead of adding
          // another.
          notificationManager.notify(200, notification);
        }
      } else if (notificationManager != null) {
        notificationManager.cancel(200);
      } else {
        // notificationManager is null after onDestroy, so it is fetched again from the application
        // to still cancel the summary.
        if (MyApplication.getInstance() != null) {
          notificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
          notificationManager.cancel(200);
        }
      }
    } catch (Exception e) {
      try {
        ErrorLogger2.report(e);
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * Reads the colon-separated list of enabled listener components from secure settings and returns
   * true if any entry belongs to this app's package; a missing or empty setting gives false, and
   * matching is by package only, not by this class name.
   */
  public static boolean isListenerEnabled(Context context) {
    String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
    if (!TextUtils.isEmpty(enabledListeners)) {
      final String[] names = enabledListeners.split(":");
      for (int i = 0; i < names.length; i++) {
        final ComponentName componentName = ComponentName.unflattenFromString(names[i]);
        if (componentName != null && componentName.getPackageName().equals(context.getPackageName())) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return super.onBind(intent);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    notificationManager = (NotificationManager) getApplicationContext()
            .getSystemService(Context.NOTIFICATION_SERVICE);

    savedNotifications = (ArrayList<NotificationInfoSave>) NotificationInfoStore.getAllNotifications();
    // Restores the summary when the service starts with stored entries; with none, nothing is
    // posted or cancelled here.
    if (savedNotifications.size() > 0) {
      for (int i = 0; i < savedNotifications.size(); i++) {
        packageNames.add(savedNotifications.get(i).getPackename());
      }

      updateNotification();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      // Removes the summary when the listener stops; a failure is only logged.
      notificationManager.cancel(200);
    } catch (Exception e) {
      ErrorLogger.printIfDebug(e);
    }

    // With the manager null, a later updateNotification skips posting and only re-fetches it in
    // its cancel branch.
    notificationManager = null;
  }

  @Override
  public void onNotificationPosted(StatusBarNotification sbn) {
    try {
      boolean b = PrefsStore.getInstance().getBoolean("notification_cleaner_switch_key", false);

      // With the switch off (default false) nothing is recorded or cancelled.
      if (!b) {
        return;
      }

      savedNotifications = (ArrayList<NotificationInfoSave>) NotificationInfoStore.getAllNotifications();
      // The summary icons come from the stored rows, so rows cleaned meanwhile drop out.
      packageNames.clear();
      for (NotificationInfoSave info : savedNotifications) {
        packageNames.add(info.getPackename());
      }

      // Called before the static getIgnoreSet read; the returned instance itself is not used.
      IgnoreList.getInstance(getApplicationContext());
      Set<String> list = IgnoreList.getIgnoreSet();
      // A null ignore set is treated as empty, so every package passes this check.
      if (list == null) {
        list = new HashSet<>();
      }

      if (list.contains(sbn.getPackageName())) {
        return;
      }

      // Non-clearable notifications, such as ongoing ones, are neither stored nor cancelled.
      if (sbn.isClearable()) {
        if (savedNotifications.size() > 0) {
          boolean saveable = true;
          for (NotificationInfoSave info : savedNotifications) {
            // An entry with the same notification id and package counts as a duplicate and is not
            // stored again, but the incoming notification is still cancelled below.
            if (info.notificationId == sbn.getId() && info.packename.equals(sbn.getPackageName())) {
              saveable = false;
            }
          }

          // This app's own notifications are not stored.
          if (MyApplication.getInstance().getPackageName().equals(sbn.getPackageName())) {
            saveable = false;
          }

          if (saveable) {
            NotificationInfoSave save = new NotificationInfoSave();
            save.title = sbn.getNotification().extras.getString(Notification.EXTRA_TITLE);
            save.text = sbn.getNotification().extras.getString(Notification.EXTRA_TEXT);
            save.packename = sbn.getPackageName();
            save.postTime = sbn.getPostTime();
            save.notificationId = sbn.getId();

            // The content intent is kept as a URI string so it can be persisted; an empty string
            // marks that it could not be read.
            Intent intent = extractIntent(sbn.getNotification().contentIntent);
            String s = "";
            try {
              s = intent == null ? "" : intent.toUri(0);
            } catch (Exception e) {
              ErrorLogger.printIfDebug(e);
            }

            save.serializeIntent = s;

            save.save();
            savedNotifications.add(save);
            packageNames.add(sbn.getPackageName());
          }
        } else {
          // With no stored entries there is nothing to be a duplicate of, so only the own-package
          // check applies.
          if (!MyApplication.getInstance().getPackageName().equals(sbn.getPackageName())) {
            NotificationInfoSave info = new NotificationInfoSave();
            info.title = sbn.getNotification().extras.getString(Notification.EXTRA_TITLE);
            info.text = sbn.getNotification().extras.getString(Notification.EXTRA_TEXT);
            info.packename = sbn.getPackageName();
            info.postTime = sbn.getPostTime();
            info.notificationId = sbn.getId();

            Intent intent = extractIntent(sbn.getNotification().contentIntent);
            String s = "";
            try {
              s = intent == null ? "" : intent.toUri(0);
            } catch (Exception ex) {
              ErrorLogger.printIfDebug(ex);
            }

            info.serializeIntent = s;
            info.save();
            savedNotifications.add(info);
            packageNames.add(sbn.getPackageName());
          }
        }

        // Redrawn before cancelling, so the summary already reflects the new entry.
        updateNotification();

        // From Lollipop a notification is identified by its key; earlier versions need package,
        // tag and id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          this.cancelNotification(sbn.getKey());
        } else {
          this.cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
        }
      }
    } catch (Exception e) {
      // A failure while reporting is swallowed too, so the callback never throws.
      try {
        ErrorLogger2.report(e);
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * Removals are ignored; stored entries do not change when a notification disappears.
   */
  @Override
  public void onNotificationRemoved(StatusBarNotification sbn) {

  }
}
