/*
 * Walks the items of a StringValues through an iterator taken once at construction, returning the
 * elements as Object and rejecting removal.
 */
package unnamed;

import java.util.Iterator;

// Iterates the wrapped strings without allowing removal
final class WrappedStringIterator implements Iterator {
    private Iterator<String> iterator;

    private final StringValues delegate;

    WrappedStringIterator(StringValues defaultHeaders) {
        this.delegate = defaultHeaders;
        this.iterator = defaultHeaders.items.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final void remove() {
        // Always throws, so items cannot be changed through this iterator.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object next() {
        return this.iterator.next();
    }
}
