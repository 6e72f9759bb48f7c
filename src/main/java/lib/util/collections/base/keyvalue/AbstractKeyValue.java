/*
 * Holds a key and a value in public fields; subclasses choose where getValue reads from, and
 * toString prints key=value through that getter.
 */
package lib.util.collections.base.keyvalue;

public abstract class AbstractKeyValue<K, V> {

    public K key;
    public V value;

    public AbstractKeyValue(final K key, final V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public abstract V getValue();

    @Override
    public String toString() {
        return key + "=" + getValue();
    }
}
