/*
 * Base for iterators that wrap another iterator: hasNext and remove pass straight through, and
 * each subclass supplies next to convert the wrapped element.
 */
package lib.util.collections.base.iterators;

import java.util.Iterator;
import java.util.Objects;

public abstract class AbstractIteratorDecorator<I, O> implements Iterator<O> {

    public final Iterator<I> iterator;

    public AbstractIteratorDecorator(final Iterator<I> iterator) {
        // A null iterator fails here at construction rather than on first use.
        this.iterator = Objects.requireNonNull(iterator, "Iterator must not be null");
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public void remove() {
        iterator.remove();
    }
}
