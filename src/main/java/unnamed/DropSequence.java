/*
 * Lazily skips the first count elements of another sequence. drop and take fold further operations
 * into a single new sequence whenever the combined counts fit in an int. The iterator skips
 * elements only when first asked for one, so creating it consumes nothing.
 */
package unnamed;

import java.util.Iterator;

@SourceDebugExtension("SMAP\n" +
    "Sequences.kt\n" +
    "Kotlin\n" +
    "*S Kotlin\n" +
    "*F\n" +
    "+ 1 Sequences.kt\n" +
    "kotlin/sequences/DropSequence\n" +
    "+ 2 fake.kt\n" +
    "kotlin/jvm/internal/FakeKt\n" +
    "*L\n" +
    "1#1,680:1\n" +
    "1#2:681\n" +
    "*E\n")
public final class DropSequence<T> implements Sequence<T>, DropTakeSequence<T> {
    private final int count;
    @NotNull
    private final Sequence<T> sequence;

    public DropSequence(@NotNull Sequence<? extends T> sequence, int count) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = (Sequence<T>) sequence;
        this.count = count;
        // Fields are assigned before this check, but a negative count throws, so the constructor
        // never returns an instance with a negative count.
        if (count < 0) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
        }
    }

    public static final int getCount(DropSequence dropSequence) {
        return dropSequence.count;
    }

    public static final Sequence getSequence(DropSequence dropSequence) {
        return dropSequence.sequence;
    }

    @Override
    @NotNull
    public Sequence<T> drop(int n) {
        // Merges drops by adding counts, so drop(3) then drop(2) becomes one DropSequence of 5
        // over the source. If the sum overflows, for example count Integer.MAX_VALUE and n 1, it
        // wraps negative and the drop is stacked on this sequence instead.
        int n2 = this.count + n;
        if (n2 < 0) {
            return new DropSequence(this, n);
        }
        return new DropSequence(this.sequence, n2);
    }

    @Override
    @NotNull
    public Sequence<T> take(int n) {
        int i = this.count;
        // Taking n after skipping i elements is the source index range i to i+n, so
        // drop(2).take(3) becomes SubSequence(source, 2, 5); on overflow it falls back to wrapping
        // this sequence.
        int n2 = i + n;
        if (n2 < 0) {
            return new TakeSequence(this, n);
        }
        return new SubSequence(this.sequence, i, n2);
    }

    @Override
    @NotNull
    public Iterator<T> iterator() {
        final class DropIterator implements Iterator<T>, KMappedMarker {
            @NotNull
            private final Iterator<T> iterator;
            private int remaining;

            DropIterator(DropSequence<T> dropSequence) {
                this.iterator = DropSequence.getSequence(dropSequence).iterator();
                this.remaining = DropSequence.getCount(dropSequence);
            }

            private final void skipItems() {
                // Stops early when the source runs out, so a source shorter than count leaves
                // remaining above 0 and hasNext returns false.
                while (this.remaining > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    this.remaining--;
                }
            }

            @NotNull
            public final Iterator<T> getIterator() {
                return this.iterator;
            }

            public final int getRemaining() {
                return this.remaining;
            }

            public final void setRemaining(int i) {
                this.remaining = i;
            }

            @Override
            public boolean hasNext() {
                skipItems();
                return this.iterator.hasNext();
            }

            @Override
            public T next() {
                skipItems();
                return this.iterator.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new DropIterator(this);
    }
}
