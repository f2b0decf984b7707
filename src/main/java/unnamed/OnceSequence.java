/*
 * Wraps a sequence so it can be iterated at most once, even across threads. The first iterator
 * call takes the wrapped sequence, and every later call throws IllegalStateException.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence<T> implements Sequence<T> {
    @NotNull
    private final AtomicReference<Sequence<T>> sequenceRef;

    @SuppressWarnings("unchecked")
    public OnceSequence(@NotNull Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequenceRef = new AtomicReference<>((Sequence<T>) sequence);
    }

    @Override
    @NotNull
    public Iterator<T> iterator() {
        // getAndSet reads and clears in one atomic step, so two concurrent callers cannot both
        // obtain the sequence.
        Sequence<T> andSet = this.sequenceRef.getAndSet(null);
        if (andSet != null) {
            return andSet.iterator();
        }
        throw new IllegalStateException("This sequence can be consumed only once.");
    }
}
