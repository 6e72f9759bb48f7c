/*
 * Map base that forwards lookups, size, emptiness, equality and hashing to a wrapped map; methods
 * that change the map or return views are left to subclasses.
 */
package lib.util.collections.base.maps;

import java.util.Map;
import java.util.Objects;

public abstract class AbstractMapDecorator<K, V> extends AbstractMapBase<K, V> {

    /**
     * transient, so a Serializable subclass has to write and read it itself.
     */
    public transient Map<K, V> map;

    /**
     * Leaves map null; a subclass using this constructor must assign map before any forwarded
     * call.
     */
    public AbstractMapDecorator() {
    }

    public AbstractMapDecorator(final Map<K, V> map) {
        this.map = Objects.requireNonNull(map, "Map must not be null.");
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Equality is the wrapped map's, so this equals any Map holding the same pairs regardless
        // of order.
        return map.equals(object);
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public int size() {
        return map.size();
    }
}
