package junk.cleaner.junthree.applock.bean;

import org.litepal.crud.DataSupport;

/**
 * LitePal-persisted lock entry: one row per launcher package, with the label stored when the row
 * is added and whether the app is locked.
 */
public class CommLockInfo extends DataSupport {
    private long id;
    private String packageName;
    private String appName;
    private boolean hasLock;

    public CommLockInfo() {
    }

    public CommLockInfo(String packageName, String appName, boolean hasLock) {
        this.packageName = packageName;
        this.appName = appName;
        this.hasLock = hasLock;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isHasLock() {
        return hasLock;
    }

    public void setHasLock(boolean hasLock) {
        this.hasLock = hasLock;
    }
}
