package unnamed;

/**
 * Map storage in two parallel arrays: hashes holds the keys' hash codes in ascending order, and
 * array holds the key of entry i at 2i and its value at 2i+1. Lookups are a binary search on the
 * hashes.
 */
public class ArrayMapBase<K, V> {
    int[] hashes;
    Object[] array;
    int size;

    public ArrayMapBase() {
        hashes = ArrayHelpers.EMPTY_INTS;
        array = ArrayHelpers.EMPTY_OBJECTS;
    }

    public ArrayMapBase(int capacity) {
        this();
        if (capacity > 0) {
            allocArrays(capacity);
        }
    }

    void allocArrays(int capacity) {
        hashes = new int[capacity];
        array = new Object[capacity << 1];
    }

    /**
     * Arrays are not kept for reuse, so there is nothing to hand back.
     */
    static void freeArrays(int[] hashes, Object[] array, int size) {
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Index of the key, or the complement of the index where it would be inserted.
     */
    int indexOf(Object key, int hash) {
        int index = ArrayHelpers.binarySearchInts(hashes, size, hash);
        if (index < 0 || equal(key, array[index << 1])) {
            return index;
        }
        int end;
        for (end = index + 1; end < size && hashes[end] == hash; end++) {
            if (equal(key, array[end << 1])) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (equal(key, array[i << 1])) {
                return i;
            }
        }
        return ~end;
    }

    int indexOfKey(Object key) {
        return indexOf(key, key == null ? 0 : key.hashCode());
    }

    int indexOfValue(Object value) {
        for (int i = 0; i < size; i++) {
            if (equal(value, array[(i << 1) + 1])) {
                return i;
            }
        }
        return -1;
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? (V) array[(index << 1) + 1] : null;
    }

    public V put(K key, V value) {
        int hash = key == null ? 0 : key.hashCode();
        int index = indexOf(key, hash);
        if (index >= 0) {
            index = (index << 1) + 1;
            V old = (V) array[index];
            array[index] = value;
            return old;
        }
        index = ~index;
        if (size >= hashes.length) {
            int[] oldHashes = hashes;
            Object[] oldArray = array;
            allocArrays(size < 4 ? 4 : size + (size >> 1));
            System.arraycopy(oldHashes, 0, hashes, 0, size);
            System.arraycopy(oldArray, 0, array, 0, size << 1);
        }
        if (index < size) {
            System.arraycopy(hashes, index, hashes, index + 1, size - index);
            System.arraycopy(array, index << 1, array, (index + 1) << 1, (size - index) << 1);
        }
        hashes[index] = hash;
        array[index << 1] = key;
        array[(index << 1) + 1] = value;
        size++;
        return null;
    }

    public V removeAt(int index) {
        V old = (V) array[(index << 1) + 1];
        int moved = size - index - 1;
        System.arraycopy(hashes, index + 1, hashes, index, moved);
        System.arraycopy(array, (index + 1) << 1, array, index << 1, moved << 1);
        size--;
        array[size << 1] = null;
        array[(size << 1) + 1] = null;
        return old;
    }

    public V remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public void clear() {
        hashes = ArrayHelpers.EMPTY_INTS;
        array = ArrayHelpers.EMPTY_OBJECTS;
        size = 0;
    }
}
