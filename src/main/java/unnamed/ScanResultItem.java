package unnamed;

/**
 * One row of ScanResultAdapter: viewType 1 is a threat (package, name, detail, size, risk level
 * 6 to 10, checked for resolve), 2 an info row (icon and background drawables, title, subtitle).
 */
public final class ScanResultItem {
    public int viewType;
    public String packageName;
    public String appName;
    public String detail;
    public String size;
    public boolean checked;
    public int riskLevel;
    public boolean hideSeparator;
    public int backgroundRes;
    public int iconRes;
    public String title;
    public String subtitle;
    public boolean showIndicator;
    public boolean showDivider;
}
