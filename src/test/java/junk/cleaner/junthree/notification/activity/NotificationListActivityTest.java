package junk.cleaner.junthree.notification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;


import junk.cleaner.junthree.R;
import junk.cleaner.junthree.notification.bean.NotificationInfoSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.NotificationAdapter;
import unnamed.NotificationInfoStore;
import unnamed.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class NotificationListActivityTest {

    private static void store(String title, long postTime) {
        NotificationInfoSave info = new NotificationInfoSave();
        info.title = title;
        info.text = "text";
        info.packename = "com.example.chat";
        info.postTime = postTime;
        info.serializeIntent = "";
        info.save();
    }

    @Test
    public void listsStoredNotificationsNewestFirstAndCleanAllEmptiesIt() {
        PrefsStore.getInstance().putBoolean("notification_cleaner_switch_key", true);
        DataSupport.deleteAll(NotificationInfoSave.class);
        store("older", 1000);
        store("newer", 2000);

        NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        SwipeMenuRecyclerView list = activity.findViewById(R.id.mf);
        NotificationAdapter adapter = (NotificationAdapter) list.getOriginAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("newer", adapter.notifications.get(0).title);
        assertEquals("older", adapter.notifications.get(1).title);
        assertEquals(activity.getString(R.string.h8) + ":2", ((TextView) activity.findViewById(R.id.hi)).getText().toString());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getNotification(200) != null);

        TextView clean = activity.findViewById(R.id.mg);
        long now = SystemClock.uptimeMillis();
        clean.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        assertTrue(NotificationInfoStore.getAllNotifications().isEmpty());
        assertEquals(0, adapter.getItemCount());
        assertEquals(0, list.getChildCount());
        assertNull(shadowOf(manager).getNotification(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationOkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("cleanNum", 0));
        assertTrue(activity.isFinishing());
    }
}
