package junk.cleaner.junthree.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.notification.bean.NotificationInfoSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NotificationHelper;
import unnamed.NotificationInfoStore;
import unnamed.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class JunkOk8YanjunTest {
    private Application app;
    private JunkOk8Yanjun service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The store outlives a test: start each one empty.
        DataSupport.deleteAll(NotificationInfoSave.class);
        PrefsStore.getInstance().putBoolean("notification_cleaner_switch_key", true);
        service = Robolectric.buildService(JunkOk8Yanjun.class).create().get();
    }

    private StatusBarNotification post(String pkg, int id, Notification notification) {
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis());
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
        return sbn;
    }

    private Notification clearable(String title) {
        return new Notification.Builder(app, "other").setSmallIcon(android.R.drawable.star_on)
                .setContentTitle(title).setContentText("text of " + title).build();
    }

    private String summaryCount() {
        Notification summary = shadowOf((NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE)).getNotification(200);
        TextView count = summary.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.v4);
        return count.getText().toString();
    }

    @Test
    public void clearableNotificationOfAnotherAppIsStoredCancelledAndCounted() {
        post("com.example.chat", 5, clearable("first"));
        // Its row id is 1: a new notification with id 1 from the same app is not a duplicate.
        post("com.example.chat", 1, clearable("second"));

        List<NotificationInfoSave> stored = NotificationInfoStore.getAllNotifications();
        assertEquals(2, stored.size());
        assertEquals("first", stored.get(0).title);
        assertEquals(5, stored.get(0).notificationId);
        assertEquals("second", stored.get(1).title);
        assertEquals("com.example.chat", stored.get(1).packename);
        assertEquals(0, service.getActiveNotifications().length);
        assertEquals(" 2", summaryCount());

        // The same notification again is cancelled but not stored twice.
        post("com.example.chat", 5, clearable("first"));
        assertEquals(2, NotificationInfoStore.getAllNotifications().size());
        assertEquals(0, service.getActiveNotifications().length);
    }

    @Test
    public void ignoredAppsAndTheAppsOwnNotificationsAreLeftAlone() {
        post("com.android.phone", 3, clearable("call"));
        Notification own = new NotificationHelper.Builder(app).setSmallIcon(R.drawable.kj).build();
        post(app.getPackageName(), 3154, own);

        assertTrue(NotificationInfoStore.getAllNotifications().isEmpty());
        assertEquals(2, service.getActiveNotifications().length);
        assertNull(shadowOf((NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE)).getNotification(200));
    }
}
