/*
 * A java.util.Map over ArrayMapBase's storage, which keeps a hashes array and a flat array holding
 * each key and value side by side. The collection views go through one lazily created
 * ArrayMapCollections helper. Its callbacks read and change this map's own fields, not a copy. The
 * entry set and values collection are cached on that helper, so repeated calls return the same
 * objects.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CollectionArrayMap<K, V>  extends ArrayMapBase<K, V> implements Map<K, V> {
    /**
     * Created on first use by getCollections and reused for every later view.
     */
    ArrayMapCollections<K, V> collections;

    public CollectionArrayMap() {
    }

    public CollectionArrayMap(int capacity) {
        super(capacity);
    }


    private ArrayMapCollections<K, V> getCollections() {
        ArrayMapCollections<K, V> created;
        if(this.collections == null) {
            created = new ArrayMapCollections<K, V>() {
                @Override
                protected final int getSize() {
                    return CollectionArrayMap.this.size;
                }

                @Override
                protected final int indexOfKey(Object key) {
                    return CollectionArrayMap.this.indexOfKey(key);
                }

                @Override
                protected final Object getEntry(int index, int offset) {
                    // Keys and values share one array in pairs: entry i keeps its key at 2i and
                    // its value at 2i+1. Offset 0 selects the key and 1 the value, so entry 3
                    // reads slot 6 or 7.
                    return CollectionArrayMap.this.array[(index << 1) + offset];
                }

                @Override
                protected final V setValue(int index, V value) {
                    ArrayMapBase map = CollectionArrayMap.this;
                    int valueIndex = (index << 1) + 1;
                    Object oldValue = map.array[valueIndex];
                    // Only the value slot is replaced; the key and its hash stay, and the previous
                    // value is returned.
                    map.array[valueIndex] = value;
                    return (V) oldValue;
                }

                @Override
                protected final void removeAt(int index) {
                    CollectionArrayMap.this.removeAt(index);
                }

                @Override
                protected final void put(K key, V value) {
                    CollectionArrayMap.this.put(key, value);
                }

                @Override
                protected final int indexOfValue(Object value) {
                    return CollectionArrayMap.this.indexOfValue(value);
                }

                @Override
                protected final Map<K, V> getMap() {
                    return CollectionArrayMap.this;
                }

                @Override
                protected final void clear() {
                    CollectionArrayMap.this.clear();
                }
            };
            this.collections = created;
        }

        return this.collections;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        ArrayMapCollections<K, V> mapCollections = this.getCollections();
        Set<Entry<K, V>> entries;
        if(mapCollections.entrySet == null) {
            entries = mapCollections.new EntrySet();
            mapCollections.entrySet = entries;
        }

        entries = mapCollections.entrySet;
        return entries;
    }

    @Override
    public Set<K> keySet() {
        ArrayMapCollections<K, V> mapCollections = this.getCollections();
        return mapCollections.getKeySet();
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // newSize assumes none of the incoming keys is already present; with overlap it
        // overestimates, and put then replaces values instead of adding entries.
        int newSize = this.size + map.size();
        int oldSize = this.size;
        // Grows the storage once to fit every new entry rather than on each put; oldSize << 1
        // slots are copied because each entry uses two array cells.
        if(this.hashes.length < newSize) {
            int[] oldHashes = this.hashes;
            Object[] oldArray = this.array;
            super.allocArrays(newSize);
            if(this.size > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, oldSize);
                System.arraycopy(oldArray, 0, this.array, 0, oldSize << 1);
            }

            freeArrays(oldHashes, oldArray, oldSize);
        }

        // A size change during reallocation means this map was modified at the same time, and the
        // copied arrays cannot be relied on.
        if(this.size != oldSize) {
            throw new ConcurrentModificationException();
        } else {
            Iterator<? extends Entry<? extends K, ? extends V>> iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry<? extends K, ? extends V> entry = iterator.next();
                // Each pair goes through put, so hashing, lookup and replacement of existing keys
                // follow the normal path.
                this.put(entry.getKey(), entry.getValue());
            }

        }
    }

    @Override
    public Collection<V> values() {
        ArrayMapCollections<K, V> mapCollections = this.getCollections();
        Collection<V> valueCollection;
        // Created once and cached, so later calls return the same collection object.
        if(mapCollections.values == null) {
            valueCollection = mapCollections.new ValuesCollection();
            mapCollections.values = valueCollection;
        }

        valueCollection = mapCollections.values;
        return valueCollection;
    }
}
