/*
 * One nested entry of a type 1 JunkItem2: a deletable path with its name, size and check flag.
 */
package unnamed;

public final class JunkSubItem {
    public boolean checked;
    public String name = "";
    public String path;
    public long size = 0;
}
