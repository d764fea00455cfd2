package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/**
 * The entry, key and value views of an array-backed map. Each view reads the map through the
 * abstract methods on every call, so it always shows the current contents.
 */
abstract class ArrayMapCollections<K, V> {
    Set<Map.Entry<K, V>> entrySet;
    Collection<V> values;
    Set<K> keySet;

    protected abstract int getSize();

    protected abstract int indexOfKey(Object key);

    protected abstract Object getEntry(int index, int offset);

    protected abstract V setValue(int index, V value);

    protected abstract void removeAt(int index);

    protected abstract void put(K key, V value);

    protected abstract int indexOfValue(Object value);

    protected abstract Map<K, V> getMap();

    protected abstract void clear();

    /**
     * Walks the entries by index; remove deletes the entry last returned.
     */
    abstract class IndexIterator<T> implements Iterator<T> {
        int index;
        boolean canRemove;

        abstract T get(int index);

        @Override
        public boolean hasNext() {
            return index < getSize();
        }

        @Override
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            canRemove = true;
            return get(index++);
        }

        @Override
        public void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }
            canRemove = false;
            removeAt(--index);
        }
    }

    final class MapEntry implements Map.Entry<K, V> {
        final int index;

        MapEntry(int index) {
            this.index = index;
        }

        @Override
        public K getKey() {
            return (K) getEntry(index, 0);
        }

        @Override
        public V getValue() {
            return (V) getEntry(index, 1);
        }

        @Override
        public V setValue(V value) {
            return ArrayMapCollections.this.setValue(index, value);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            return Objects.equals(e.getKey(), getKey()) && Objects.equals(e.getValue(), getValue());
        }

        @Override
        public int hashCode() {
            K key = getKey();
            V value = getValue();
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }
    }

    final class EntrySet extends AbstractSet<Map.Entry<K, V>> {
        @Override
        public int size() {
            return getSize();
        }

        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            return new IndexIterator<Map.Entry<K, V>>() {
                @Override
                Map.Entry<K, V> get(int index) {
                    return new MapEntry(index);
                }
            };
        }

        @Override
        public boolean add(Map.Entry<K, V> entry) {
            int before = getSize();
            put(entry.getKey(), entry.getValue());
            return getSize() != before;
        }

        @Override
        public void clear() {
            ArrayMapCollections.this.clear();
        }
    }

    final class KeySet extends AbstractSet<K> {
        @Override
        public int size() {
            return getSize();
        }

        @Override
        public Iterator<K> iterator() {
            return new IndexIterator<K>() {
                @Override
                K get(int index) {
                    return (K) getEntry(index, 0);
                }
            };
        }

        @Override
        public boolean contains(Object key) {
            return indexOfKey(key) >= 0;
        }

        @Override
        public void clear() {
            ArrayMapCollections.this.clear();
        }
    }

    final class ValuesCollection extends AbstractCollection<V> {
        @Override
        public int size() {
            return getSize();
        }

        @Override
        public Iterator<V> iterator() {
            return new IndexIterator<V>() {
                @Override
                V get(int index) {
                    return (V) getEntry(index, 1);
                }
            };
        }

        @Override
        public boolean contains(Object value) {
            return indexOfValue(value) >= 0;
        }

        @Override
        public void clear() {
            ArrayMapCollections.this.clear();
        }
    }

    Set<K> getKeySet() {
        if (keySet == null) {
            keySet = new KeySet();
        }
        return keySet;
    }
}
