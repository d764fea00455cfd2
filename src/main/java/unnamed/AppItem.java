package unnamed;

/**
 * App item.
 */
public final class AppItem {
    /**
     * There is no equals/hashCode, so sets of AppItem compare by identity.
     */
    public String appName = null;//app名称
    public String packageName = null;//app包名
    public boolean isSystemApp = false;//是否是系统app
    public boolean selected = false;//是否被选中
}
