/*
 * Reads every NotificationInfoSave row through LitePal's DataSupport.findAll. The method is
 * synchronized on the class, so two calls never run at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import junk.cleaner.junthree.notification.bean.NotificationInfoSave;

import org.litepal.crud.DataSupport;

/**
 * 数据库存储类。
 */
public final class NotificationInfoStore {
    /* 从数据库中获得所有数据 */
    public static synchronized List<NotificationInfoSave> getAllNotifications() {
        List<NotificationInfoSave> infos = new ArrayList<>();
        try {
            // On any exception, the error goes to ErrorLogger2 and the empty list created above is
            // returned.
            infos = DataSupport.findAll(NotificationInfoSave.class);
        } catch (Exception e) {
            try {
                ErrorLogger2.report(e);
            } catch (Exception e1) {
            }
        }
        return infos;
    }
}
