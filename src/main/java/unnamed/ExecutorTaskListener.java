/*
 * Hands a finished task to a completion handler on a given executor. cancel() clears the handler
 * under the same lock the queued job takes, so a job that runs after cancel() finds null and skips
 * the call.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorTaskListener<TResult> implements Task3<TResult> {
    private final Object lock = new Object();
    Executor executor;
    private CompletionHandler<TResult> listener;

    ExecutorTaskListener(Executor executor, CompletionHandler<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task2<TResult> task) {
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                // Holding the lock during the handler call means cancel() waits until a handler
                // already running has returned.
                synchronized(ExecutorTaskListener.this.lock) {
                    if (ExecutorTaskListener.this.listener != null)
                        ExecutorTaskListener.this.listener.onComplete(task);

                }
            }
        });
    }

    @Override
    public final void cancel() {
        synchronized(this.lock) {
            this.listener = null;
        }
    }
}
