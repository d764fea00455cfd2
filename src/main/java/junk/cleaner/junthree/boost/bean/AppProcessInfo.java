/*
 * Holds one process's details in public fields and is parcelled with only appName, startTime and
 * processName. Instances sort by start time, most recent first, through compareTo, and two
 * instances are equal when their processName values match.
 */
package junk.cleaner.junthree.boost.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppProcessInfo implements Parcelable, Comparable {
    public String packageName;

    public String appName;

    public String label;

    public String processName;

    public String uid;

    public String state;

    public String threadCount;

    public int pid;

    public long startTime;

    public int level;

    public int importance;

    public boolean system;

    /**
     * New instances start checked. The Parcel constructor also runs this initializer, so an
     * unparcelled copy comes back checked, and every field the Parcel does not carry keeps its
     * default.
     */
    public boolean checked = true;

    public boolean selected;

    public AppProcessInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: string, long, string. Changing one side
     * without the other shifts every later read.
     */
    protected AppProcessInfo(Parcel in) {
        appName = in.readString();

        startTime = in.readLong();
        processName = in.readString();
    }

    public static final Creator<AppProcessInfo> CREATOR = new Creator<AppProcessInfo>() {
        @Override
        public AppProcessInfo createFromParcel(Parcel in) {
            return new AppProcessInfo(in);
        }

        @Override
        public AppProcessInfo[] newArray(int size) {
            return new AppProcessInfo[size];
        }
    };


    /**
     * Orders by descending startTime. A startTime of 200 against 100 gives -1, so the
     * later-started process sorts first, and equal times give 0.
     */
    private int compareByTime( AppProcessInfo another ) {
        int result = 0;
        try {
                if( startTime > another.startTime ){
                    result = -1;
                }else if( startTime < another.startTime )
                    result = 1;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public int compareTo( Object o ) {
        return compareByTime( (AppProcessInfo)o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeLong(startTime);
        dest.writeString(processName);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        try {
            if (o instanceof AppProcessInfo) {
                AppProcessInfo info = (AppProcessInfo) o;
                // Only processName decides equality. If this object's processName is null, the
                // call throws inside the try and the result stays false.
                result = (this.processName.equals(info.processName));
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public String toString() {
        String result = "pid: " + pid + ", uid: " + uid + ", appName: "
                + appName + ", " + "\n" + "processName: ";
        return result;
    }

}
