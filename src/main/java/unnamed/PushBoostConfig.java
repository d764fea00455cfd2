/*
 * Reports whether the push boost notification is on, reading PrefsStore with a default of true.
 */
package unnamed;

/**
 * 推送消息通知的配置类
 */

public class PushBoostConfig {
    public static boolean isPushBoostNotifyOpen() {
        return PrefsStore.getInstance().getBoolean("push_boost_notify_open", true);
    }
}
