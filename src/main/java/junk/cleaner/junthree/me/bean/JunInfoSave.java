/*
 * Holds one saved cleaning record as a LitePal model, with an id, a time, a size and a text field;
 * CleanDataActivity reads time as epoch milliseconds and passes size to SizeFormatter.
 */
package junk.cleaner.junthree.me.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class JunInfoSave extends DataSupport implements Serializable {

    public void setId(long id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    /**
     * These fields are public, so callers can change them without going through the setters.
     */
    public long id;
    public long time;
    public long size;
    private String times;

    public long getSize() {
        return size;
    }

    public long getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public String getTimes() {
        return times;
    }

    public JunInfoSave(long id, long time, long size, String times) {
        this.id = id;
        this.time = time;
        this.size = size;
        this.times = times;
    }

}
