/*
 * Holds one mutable process-wide flag, initially true, with no synchronisation.
 */
package unnamed;

public final class GlobalFlags {
    public static boolean enabled = true;
}
