/*
 * Holds two mutable static values, a path string and a size total.
 */
package unnamed;

public final class AppGlobals {
    public static String basePath = "";
    public static long totalSize = 0;
}
