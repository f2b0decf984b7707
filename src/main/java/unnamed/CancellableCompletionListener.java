/*
 * Passes a task's completion on to a callback, run on the given executor, unless cancel() has
 * already cleared that callback. The callback field is shared between cancel() and onComplete()
 * and is guarded by one lock object. The two static accessors give other code in the package that
 * callback and lock, so a runnable built from this listener can read them.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class CancellableCompletionListener implements CancellableListener {
    @NullableUnknown
    private CompletionCallback callback;
    private final Executor executor;
    private final Object lock = new Object();

    public CancellableCompletionListener(@NonNull Executor executor, @NonNull CompletionCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.callback = null;
        }
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        // Stops here, without locking or touching the callback, whenever task.t() returns false.
        if (!task.t()) {
            return;
        }
        // A cancelled listener has no callback left to run.
        synchronized (this.lock) {
            if (this.callback == null) {
                return;
            }
        }
        // The runnable receives the listener itself rather than the callback read above.
        this.executor.execute(new CompletionRunnable(this));
    }

    static CompletionCallback getCallback(CancellableCompletionListener cancellableCompletionListener) {
        return cancellableCompletionListener.callback;
    }

    static Object getLock(CancellableCompletionListener cancellableCompletionListener) {
        return cancellableCompletionListener.lock;
    }
}
