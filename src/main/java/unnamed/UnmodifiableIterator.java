package unnamed;

import java.util.Iterator;

public abstract class UnmodifiableIterator<E> implements Iterator<E> {

    protected UnmodifiableIterator() {}

    /**
     * Always throws, and because it is final no subclass can enable removal.
     */
    @Deprecated
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
