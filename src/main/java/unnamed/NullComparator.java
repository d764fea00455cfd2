/*
 * Reports every pair as equal, so a stable sort keeps input order.
 */
package unnamed;

import java.util.Comparator;

public final class NullComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return 0;
    }
}
