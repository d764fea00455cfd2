// Stand-in for the mobile-ads SDK's AdSize: only the banner size is named.
package unnamed;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
