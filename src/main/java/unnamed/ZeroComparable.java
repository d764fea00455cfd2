package unnamed;

/**
 * {@link Comparable} implementation which returns zero in {@link #compareTo}.
 *
 */
public class ZeroComparable implements Comparable {
  /**
   * Every instance compares equal to any object, so a sort keeps the original order.
   */
  @Override
public int compareTo(Object arg) {
    return 0;
  }
}
