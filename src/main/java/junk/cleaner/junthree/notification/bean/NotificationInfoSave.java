package junk.cleaner.junthree.notification.bean;

import org.litepal.crud.DataSupport;

/**
 * One captured notification, stored as a row. {@code id} is the row id that save() fills;
 * {@code notificationId} is the id the posting app gave the notification.
 */
public class NotificationInfoSave extends DataSupport {
    public int id;
    public int notificationId;
    public String title;
    public String text;
    public String packename;
    public long postTime;
    public String serializeIntent;

    public String getPackename() {
        return packename;
    }
}
