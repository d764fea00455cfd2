// Stand-in for the mobile-ads SDK's AdSize: only the banner size is named.
package unnamed;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
