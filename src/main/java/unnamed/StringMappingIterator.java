/*
 * Lazily turns each string from an iterable into a ParsedValue with ValueParser.parse as it is
 * pulled. It returns itself as its Iterable and creates the source iterator once in the
 * constructor, so it can be looped over only a single time. hasNext and remove pass straight to
 * that source iterator.
 */
package unnamed;

import java.util.Iterator;

class StringMappingIterator implements Iterator<ParsedValue>, Iterable<ParsedValue> {

    private final Iterator<String> delegate;

    public StringMappingIterator(Iterable<String> delegate) {
        this.delegate = delegate.iterator();
    }

    @Override public ParsedValue next() {
        return ValueParser.parse(delegate.next());
    }

    @Override public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override public Iterator<ParsedValue> iterator() {
        return this;
    }

    @Override public void remove() {
        delegate.remove();
    }
}
