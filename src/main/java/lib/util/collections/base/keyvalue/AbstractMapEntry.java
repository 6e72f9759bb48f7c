/*
 * Map.Entry base whose equals and hashCode follow the Map.Entry rules, so an entry equals any
 * Map.Entry with an equal key and value, null matching only null.
 */
package lib.util.collections.base.keyvalue;

import java.util.Map;

public abstract class AbstractMapEntry<K, V> extends AbstractKeyValue<K, V> implements Map.Entry<K, V> {

    public AbstractMapEntry(final K key, final V value) {
        super(key, value);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Map.Entry)) {
            return false;
        }
        final Map.Entry<?, ?> other = (Map.Entry<?, ?>) obj;
        // Uses getValue() rather than the field, so a subclass that reads its value elsewhere
        // compares the value it reports.
        return (key == null ? other.getKey() == null : this.key.equals(other.getKey()))
                && (getValue() == null ? other.getValue() == null : getValue().equals(other.getValue()));
    }

    @Override
    public int hashCode() {
        // XOR of key and value hashes, null counting as 0; for example key hash 6 and value hash 3
        // give 5.
        return (key == null ? 0 : key.hashCode()) ^ (getValue() != null ? getValue().hashCode() : 0);
    }
}
