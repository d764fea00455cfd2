/*
 * Describes one cleanable junk item, adding to FileInfo2 a description, a clean path, its own size
 * and a deep flag.
 */
package unnamed;

public final class JunkPath extends FileInfo2 {

    protected String cacheJunkDesc = "";
    protected String cleanPath = "";
    /**
     * getSize and setSize read and write only this field.
     */
    protected long size;
    /**
     * Defaults to false; only setDeep changes it, and setDeep is public while setSize and
     * setCleanPath are protected.
     */
    protected boolean isDeep;

    @Override
    public final String toString() {
        return "PathBean{" +
                "cacheJunkDesc='" + cacheJunkDesc + '\'' +
                ", cleanPath='" + cleanPath + '\'' +
                ", size=" + size +
                ", isDeep=" + isDeep +
                '}';
    }

    public final long getSize() {
        return size;
    }

    protected final void setSize(long size) {
        this.size = size;
    }

    public final void setCacheJunkDesc(String cacheJunkDesc) {
        this.cacheJunkDesc = cacheJunkDesc;
    }

    public final void setDeep(boolean deep) {
        isDeep = deep;
    }

    public final String getCacheJunkDesc() {
        return cacheJunkDesc;
    }

    protected final void setCleanPath(String cleanPath) {
        this.cleanPath = cleanPath;
    }

    public final String getCleanPath() {
        return cleanPath;
    }

    public final boolean isDeep() {
        return isDeep;
    }
}
