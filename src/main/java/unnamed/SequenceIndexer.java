/*
 * Wraps a sequence so iterating it yields each element paired with its zero-based position. Each
 * call to iterator builds a new local iterator that pulls from the wrapped sequence's own iterator
 * and counts what it has returned, so separate passes each start at zero. The local iterator
 * reaches the wrapped sequence through the static getSequence accessor, and removal is refused.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.Iterator;

public final class SequenceIndexer<T> implements Sequence<IndexedValue<? extends T>> {

    @NonNull
    private final Sequence<T> sequence;

    public SequenceIndexer(@NonNull Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = (Sequence<T>) sequence;
    }

    @Override
    @NonNull
    public Iterator<IndexedValue<? extends T>> iterator() {
        // Pairs every element of the wrapped sequence with its position
        final class IndexingIterator implements Iterator<IndexedValue<? extends T>>, BaseListener2 {

            @NonNull
            private final Iterator<T> iterator;

            private int index;

            /**
             * Opens the wrapped sequence's iterator once here, so this iterator walks one pass of
             * its own.
             */
            IndexingIterator(SequenceIndexer sequenceIndexer) {
                this.iterator = getSequence(sequenceIndexer).iterator();
            }

            @Override
            public boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override
            @NonNull
            public IndexedValue<T> next() {
                // The counter is advanced before the check: the call that returns index
                // Integer.MAX_VALUE wraps the counter negative, and the next call fails through
                // throwIndexOverflow instead of reporting a negative index.
                int i = this.index;
                this.index = i + 1;
                if (i < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                }

                T next = this.iterator.next();
                return new IndexedValue<>(i, next);
            }

            @Override
            public void remove() {
                // Always throws, so callers cannot remove elements through this iterator.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            public final int getIndex() {
                return this.index;
            }

            /**
             * Changing the index shifts the positions reported for all later elements; a negative
             * value makes the next call to next throw.
             */
            public final void setIndex(int i) {
                this.index = i;
            }

            @NonNull
            public final Iterator<T> getIterator() {
                return this.iterator;
            }
        }
        return new IndexingIterator(this);
    }

    public static final Sequence getSequence(SequenceIndexer indexingSequence) {
        return indexingSequence.sequence;
    }
}
