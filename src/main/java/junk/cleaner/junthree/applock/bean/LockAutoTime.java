/*
 * Holds one app's package name and the time in milliseconds it was last locked, so the pair can be
 * passed between Android components in a Parcel. The values are written name first, then time, and
 * the Parcel constructor reads them in that same order.
 */
package junk.cleaner.junthree.applock.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每个应用的自动锁定设置时间对象
 */
public class LockAutoTime implements Parcelable {
    public String packageName;
    //毫秒 最后一次锁定应用的时间
    public long lockTime;

    public LockAutoTime() {
    }

    /**
     * The read order must match writeToParcel exactly, or the time would be read from the string's
     * bytes.
     */
    protected LockAutoTime(Parcel in) {
        packageName = in.readString();
        lockTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeLong(lockTime);
    }

    public static final Creator<LockAutoTime> CREATOR = new Creator<LockAutoTime>() {
        @Override
        public LockAutoTime createFromParcel(Parcel in) {
            return new LockAutoTime(in);
        }

        @Override
        public LockAutoTime[] newArray(int size) {
            return new LockAutoTime[size];
        }
    };
}
