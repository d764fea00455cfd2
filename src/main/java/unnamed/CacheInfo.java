/*
 * Holds the cache data gathered for one app: package and app name, a size, keyword strings, a
 * cache directory and path, and a list of JunkPath entries. Setters are protected, so only code in
 * this package fills it in, while name, size and the junk list have public getters. The object
 * stores the caller's list as given and hands its own list out, so both sides share one list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class CacheInfo {
    
    /**
     * Every String field starts as an empty string, so the getters return null only if a setter
     * was given null.
     */
    protected String packageName = "";
    protected String appName = "";
    protected long size;
    /**
     * Filled only by addKeywords, which appends; entries are never cleared here.
     */
    protected ArrayList<String> keywords = new ArrayList<>();
    protected String cacheDir = "";
    protected String cachePath = "";
    protected ArrayList<JunkPath> junkItems = new ArrayList<JunkPath>();

    @Override
    public final String toString() {
        // Only package name, app name and size are printed; keywords, directory, path and junk
        // items are left out.
        return "CacheBean{" +
                "PackageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", size=" + size +
                '}';
    }

    public final long getSize() {
        return size;
    }

    protected final void setSize(long size) {
        this.size = size;
    }

    protected final void setAppName(String appName) {
        this.appName = appName;
    }

    protected final void setJunkItems(ArrayList<JunkPath> junkItems) {
        this.junkItems = junkItems;
    }

    protected final void addKeywords(String[] keywords) {
        // Appends in array order and keeps duplicates; a null array throws NullPointerException.
        Collections.addAll(this.keywords, keywords);
    }

    public final String getAppName() {
        return appName;
    }

    protected final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return packageName;
    }

    protected final void setCachePath(String cachePath)
    {
        this.cachePath = cachePath;
    }

    protected final String getCachePath() {
        return cachePath;
    }

    protected final void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public final ArrayList<JunkPath> getJunkItems() {
        return junkItems;
    }

    protected final String getCacheDir() {
        return cacheDir;
    }
}
