/*
 * Pairs two classes into one hash key, so a lookup can be keyed by an ordered pair of types. The
 * pair is ordered: (A, B) and (B, A) differ in both equals and hashCode.
 */
package unnamed;

public final class MultiClassKey {
    private Class<?> first;
    private Class<?> second;

    public MultiClassKey() {}

    public MultiClassKey(Class<?> first, Class<?> second) {
        set(first, second);
    }

    /**
     * This key's classes must be non-null before equals or hashCode runs, since both call methods
     * on them; don't change a key while it is stored in a hash map.
     */
    public final void set(Class<?> first, Class<?> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equals = true;
        if (this != obj) {
            if (obj == null || getClass() != obj.getClass()) {
                equals = false;
            } else {
                MultiClassKey key = (MultiClassKey) obj;
                if (!this.first.equals(key.first)) {
                    equals = false;
                } else if (!this.second.equals(key.second)) {
                    equals = false;
                }
            }
        }
        return equals;
    }

    @Override
    public final int hashCode() {
        return (this.first.hashCode() * 31) + this.second.hashCode();
    }

    @Override
    public final String toString() {
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
    }
}
