package unnamed;

/**
 * Helpers for sizing and searching primitive arrays.
 *
 * <p>Memory allocation methods deal with bytes rather than the array
 * lengths and array index values.</p>
 */
public final class ArrayHelpers {
    /**
     * Shared zero-length arrays, so callers with nothing to hold need not allocate one.
     */
    final static int[] EMPTY_INTS = new int[0];
    final static long[] EMPTY_LONGS = new long[0];
    final static Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Given a desired number of elements in an array, return the ideal number
     * in order to maximize the use of the memory given to the array.
     *
     * @param need the number of elements desired
     * @return the ideal number of elements
     */
    public static int idealIntArraySize(int need) {
        // Works in bytes at four per int, rounds the byte count up, then converts back. Example:
        // need 6 is 24 bytes, rounded to 52, giving 13 ints.
        return idealAllocSize(need * 4) / 4;
    }

    /**
     * Binary search for a given value in an array.
     *
     * <p>This function effectively emulates
     * {@link java.util.Arrays#binarySearch(int[], int)}
     * except that in addition, it allows searching only part of an
     * array instead of the whole thing.
     *
     * @param array  The array to be searched.
     * @param size   The number of elements of the array to search;
     *               must be no bigger than array.length.
     * @param value  The desired value.
     * @return Returns the index of the value if it is found, else returns
     *         a negative integer that is the bitwise complement of the index
     *         at which the value should be inserted into the array to keep it
     *         sorted.
     * @see java.util.Arrays#binarySearch(int[], int)
     */
    public static int binarySearchInts(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            // The unsigned shift halves the sum correctly even when lo + hi overflows int.
            final int mid = (lo + hi) >>> 1;
            final int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // Here lo is the insertion point. Complementing keeps the result negative even for point
        // 0, so -1 means "insert at index 0".
        return ~lo;
    }

    /** @see #binarySearchInts(int[], int, int) */
    public static int binarySearchLongs(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final long midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    /**
     * Checks if two objects are equal. Two null references are considered
     * equal.
     *
     * @param a first object to compare
     * @param b second object to compare
     * @return {@code true} if two objects are equal, {@code false} otherwise
     */
    public static boolean objectsEqual(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Given a desired number of elements in an array, return the ideal number
     * in order to maximize the use of the memory given to the array.
     *
     * @param need the number of elements desired
     * @return the ideal number of elements
     */
    public static int idealLongArraySize(int need) {
        // Same rounding at eight bytes per long. Example: need 3 is 24 bytes, rounded to 52,
        // giving 6 longs.
        return idealAllocSize(need * 8) / 8;
    }

    /**
     * Return the ideal number of bytes to allocate for an array.
     *
     * @param need the number of bytes desired
     * @return the ideal number of bytes for the array
     */
    private static int idealAllocSize(int need) {
        int size = need;

        // Picks the smallest power of two, from 16 upward, that still holds need after 12 bytes
        // are held back. Example: 20 stays 20 (32 - 12), and 21 becomes 52. A need above every
        // candidate is returned unchanged.
        for (int i = 4; i < 32; i++)
            if (need <= (1 << i) - 12) {
                size = (1 << i) - 12;
                break;
            }

        return size;
    }
}
