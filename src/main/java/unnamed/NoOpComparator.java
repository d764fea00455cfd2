/*
 * Treats every pair of objects as equal, so a stable sort using it keeps the original order.
 */
package unnamed;

import java.util.Comparator;

public final class NoOpComparator implements Comparator {

    public final int compare(Object first, Object second) {
        return 0;
    }
}
