/*
 * Map that remembers insertion order. A HashMap holds the pairs and keyList holds each key in the
 * order it was first put; put appends only new keys, so replacing a value keeps the key's
 * position, and remove deletes from both. entrySet, keySet and values are live views that walk
 * keyList and fetch each value from the map, so iteration follows insertion order while lookups
 * stay hashed. Removing through the views or their iterators also goes to both structures, which
 * keeps them in step.
 */
package lib.util.collections.base.maps;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lib.util.collections.base.iterators.AbstractIteratorDecorator;
import lib.util.collections.base.keyvalue.AbstractMapEntry;

public class ListOrderedMap<K, V> extends AbstractMapDecorator<K, V> implements Map, Serializable {

    /**
     * While every change goes through this class, it holds each key of map exactly once, in
     * first-put order.
     */
    public final List<K> keyList;

    public ListOrderedMap() {
        super(new HashMap<K, V>());
        this.keyList = new ArrayList<>();
        this.keyList.addAll(this.map.keySet());
    }

    /**
     * The backing map lives in a superclass that is not Serializable, so it is written and read
     * here after keyList.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(this.map);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Restores keyList first, matching the order writeObject used, and then the map.
        in.defaultReadObject();
        this.map = (Map<K, V>) in.readObject();
    }

    @Override
    public void clear() {
        // Both are cleared together; otherwise iteration would return keys the map no longer
        // holds.
        this.map.clear();
        this.keyList.clear();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        // A new view on each call; it shares keyList, so later puts and removes show up in it.
        return new EntrySetView<>(this, keyList);
    }

    @Override
    public Set<K> keySet() {
        // A new key view on each call; removing keys through it changes this map.
        return new KeySetView<>(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object put(Object key, Object value) {
        V result;
        // Only a key not yet in map is appended; for example put a, put b, then put a again still
        // iterates a, b.
        if (map.containsKey(key)) {
            result = map.put((K) key, (V) value);
        } else {
            result = map.put((K) key, (V) value);
            keyList.add((K) key);
        }
        // Returns the previous value, or null for a new key or a key that was mapped to null.
        return result;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void putAll(Map map) {
        // Goes through put one entry at a time, so new keys are appended in the source map's
        // iteration order.
        for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            this.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public V remove(Object key) {
        V result = null;
        if (map.containsKey(key)) {
            result = map.remove(key);
            // List.remove(Object) scans keyList linearly, so removing a key costs time
            // proportional to the number of keys.
            keyList.remove(key);
        }
        return result;
    }

    @Override
    public String toString() {
        // An empty map prints {}.
        if (isEmpty()) {
            return "{}";
        }
        final StringBuilder buf = new StringBuilder();
        buf.append('{');
        boolean first = true;
        for (final Map.Entry<K, V> entry : entrySet()) {
            final K key = entry.getKey();
            final V value = entry.getValue();
            if (first) {
                first = false;
            } else {
                buf.append(", ");
            }
            // A map that contains itself prints (this Map) instead of recursing without end.
            buf.append(key == this ? "(this Map)" : key);
            buf.append('=');
            buf.append(value == this ? "(this Map)" : value);
        }

        buf.append('}');
        return buf.toString();
    }

    @Override
    public Collection<V > values() {
        // A List view indexed by position in keyList.
        return new ValuesView<>(this);
    }

    /**
     * Entry set whose iterator walks keyList in order, while contains, equality, hashing and
     * toString use the HashMap's own entry set, so toString shows hash order rather than insertion
     * order.
     */
    public static class EntrySetView<K, V> extends AbstractSet<Map.Entry<K, V>> {
        public final ListOrderedMap<K, V> owner;
        public final List<K> keyList;
        /**
         * Fetched from the backing map on first use and cached; a HashMap entry set is a live
         * view, so the cache reflects later changes.
         */
        public Set<Map.Entry<K, V>> entrySet;

        public EntrySetView(ListOrderedMap<K, V> owner, List<K> keyList) {
            this.owner = owner;
            this.keyList = keyList;
        }

        public final Set<Map.Entry<K, V>> getEntrySet() {
            if (entrySet == null) {
                this.entrySet = owner.map.entrySet();
            }
            return this.entrySet;
        }

        @Override
        public void clear() {
            this.owner.clear();
        }

        @Override
        public boolean contains(Object o) {
            return getEntrySet().contains(o);
        }

        @Override
        public boolean containsAll(Collection<?> coll) {
            return getEntrySet().containsAll(coll);
        }

        @Override
        public boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            return getEntrySet().equals(object);
        }

        @Override
        public int hashCode() {
            return getEntrySet().hashCode();
        }

        @Override
        public boolean isEmpty() {
            return this.owner.isEmpty();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Iterator<Entry<K, V>> iterator() {
            // Iteration follows keyList, so entries come out in insertion order.
            return new ListOrderedMapIterator<>(owner, keyList);
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean remove(Object o) {
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            // Only an entry whose key and value both match is removed; removing a=2 while the map
            // holds a=1 returns false.
            if (getEntrySet().contains(o)) {
                final K key = ((Map.Entry<K, V>) o).getKey();
                // Going through owner removes the key from keyList as well as from the map.
                this.owner.remove(key);
                return true;
            }
            return false;
        }

        @Override
        public int size() {
            return this.owner.size();
        }

        @Override
        public String toString() {
            return getEntrySet().toString();
        }
    }

    /**
     * Key set view: membership is a hashed lookup in the map, and iteration takes each entry from
     * the ordered entry iterator and returns its key.
     */
    public static class KeySetView<K> extends AbstractSet<K> {
        public final ListOrderedMap<K, Object> owner;

        @SuppressWarnings({"unchecked", "rawtypes"})
        public KeySetView(final ListOrderedMap<K, ?> owner) {
            this.owner = (ListOrderedMap) owner;
        }

        @Override
        public void clear() {
            this.owner.clear();
        }

        @Override
        public boolean contains(Object o) {
            return this.owner.map.containsKey(o);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Iterator<K> iterator() {
            // remove on this iterator reaches the entry iterator, so the key leaves both keyList
            // and the map.
            return new AbstractIteratorDecorator<Map.Entry<K, Object>, K>(((EntrySetView<K, Object>) this.owner.entrySet()).iterator()) {
                @Override
                public K next() {
                    return iterator.next().getKey();
                }
            };
        }

        @Override
        public int size() {
            return this.owner.size();
        }
    }

    /**
     * Values as a List in key order: index i holds the value of the i-th key in keyList.
     */
    public static class ValuesView<V> extends AbstractList<V> {
        public final ListOrderedMap<Object, V> owner;

        @SuppressWarnings({"unchecked", "rawtypes"})
        public ValuesView(ListOrderedMap<?, V> owner) {
            this.owner = (ListOrderedMap) owner;
        }


        @Override
        public void clear() {
            this.owner.clear();
        }

        @Override
        public boolean contains(Object o) {
            // Scans the map's values, so this is linear in the map's size.
            return this.owner.map.containsValue(o);
        }

        @Override
        public V get(int index) {
            // An index outside keyList throws IndexOutOfBoundsException before the map is read.
            return this.owner.get(this.owner.keyList.get(index));
        }

        @Override
        @SuppressWarnings("unchecked")
        public Iterator<V> iterator() {
            return new AbstractIteratorDecorator<Map.Entry<Object, V>, V>(((EntrySetView<Object, V>) this.owner.entrySet()).iterator()) {
                @Override
                public V next() {
                    return iterator.next().getValue();
                }
            };
        }

        @Override
        public V remove(int index) {
            // Removes the whole mapping, so later values shift down one index.
            return this.owner.remove(this.owner.keyList.get(index));
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public V set(int index, V value) {
            // Replaces the value under an existing key, so the key keeps its place; the old value
            // is returned.
            return (V) ((ListOrderedMap) this.owner).put(this.owner.keyList.get(index), value);
        }

        @Override
        public int size() {
            return this.owner.size();
        }
    }

    /**
     * Entry that stores only its key and reads the value from owner on every call, so it reports
     * later puts to that key.
     */
    public static class ListOrderedMapEntry<K, V> extends AbstractMapEntry<K, V> {

        public final ListOrderedMap<K, V> owner;

        public ListOrderedMapEntry(ListOrderedMap<K, V> owner, K key) {
            // The value is not stored here; getValue reads owner.get(key) instead.
            super(key, null);
            this.owner = owner;
        }

        @Override
        public V getValue() {
            return this.owner.get(key);
        }

        @Override
        public V setValue(V value) {
            // Writes straight to the backing map without touching keyList, so while the key is
            // still present its position is unchanged.
            return this.owner.map.put(key, value);
        }
    }

    /**
     * Entry iterator over keyList: next wraps each key in a ListOrderedMapEntry, and remove drops
     * the last returned key from both keyList and the map.
     */
    @SuppressWarnings("rawtypes")
    public static class ListOrderedMapIterator<K, V> extends AbstractIteratorDecorator {

        public final ListOrderedMap<K, V> owner;
        /**
         * The key most recently returned by next; remove needs it to delete the same key from the
         * map.
         */
        public K current = null;

        @SuppressWarnings("unchecked")
        public ListOrderedMapIterator(ListOrderedMap<K, V> owner, List<K> keyList) {
            // Walks the live keyList rather than a copy, which is what lets remove change the map
            // in place.
            super(keyList.iterator());
            this.owner = owner;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object next() {
            // Putting a new key into the map during iteration changes keyList, so the following
            // next throws ConcurrentModificationException.
            current = (K) iterator.next();
            return new ListOrderedMapEntry<>(owner, current);
        }

        @Override
        public void remove() {
            // keyList's iterator throws IllegalStateException when next has not been called since
            // the last remove, before the map is touched.
            iterator.remove();
            this.owner.map.remove(current);
        }
    }
}
