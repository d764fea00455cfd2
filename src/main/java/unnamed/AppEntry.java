/*
 * Plain pair of an app's display name and path, both null initially.
 */
package unnamed;

public final class AppEntry {
    public String name = null;
    public String path = null;
}
