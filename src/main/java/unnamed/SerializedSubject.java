/*
 * Wraps another SubjectBase so that values passed to accept reach it one at a time, even when
 * accept is called from several threads. The first caller sets emitting under the lock and
 * delivers its value outside the lock. Callers that arrive meanwhile append to a ChunkedList queue
 * and return at once, and the emitting caller drains the queued batches until none remain.
 * Subscriptions and hasObservers go straight to the delegate.
 */
package unnamed;

import io.reactivex.Observer;

final class SerializedSubject<T> extends SubjectBase<T> {

    private final SubjectBase<T> delegate;

    private ChunkedList<T> queue;

    private boolean emitting;

    SerializedSubject(SubjectBase<T> delegate) {
        this.delegate = delegate;
    }

    private void emitLoop() {
        for (;;) {
            ChunkedList<T> q;

            synchronized (this) {
                q = queue;
                // emitting is cleared under the same lock that checks the queue, so a concurrently
                // added value is either seen here or makes its caller the next emitter.
                if (q == null) {
                    emitting = false;
                    break;
                }

                queue = null;
            }
            // Each batch is handed to the delegate outside the lock, so new values can queue while
            // it runs; the next pass picks them up.
            q.forEach(delegate);
        }
    }

    @Override
    public void accept(T value) {
        synchronized (this) {
            if (emitting) {
                ChunkedList<T> q = queue;
                if (q == null) {
                    q = new ChunkedList<>(4);
                    queue = q;
                }
                q.add(value);
                return;
            }

            emitting = true;
        }

        delegate.accept(value);

        emitLoop();
    }

    @Override
    public boolean hasObservers() {
        return delegate.hasObservers();
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        delegate.subscribe(observer);
    }
}
