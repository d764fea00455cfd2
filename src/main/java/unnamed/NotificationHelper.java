package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import junk.cleaner.junthree.R;

/**
 * Builds the app's own notifications (the cleaner summary and the toolbar rows).
 */
public final class NotificationHelper {
    public static final String CHANNEL_ID = "junk_cleaner";

    /**
     * Every notification it builds is ongoing, so the app's own notification listener, which
     * cancels clearable notifications, leaves them alone. On API 26+ they go to one channel.
     */
    public static class Builder extends NotificationCompat.Builder {
        public int priority;

        public Builder(Context context) {
            super(context, CHANNEL_ID);
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            }
            setOngoing(true);
        }
    }
}
