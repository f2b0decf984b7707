/*
 * Passes a finished task's result to a target on a given executor. onComplete skips failed or
 * canceled tasks and schedules delivery for successful ones. cancel clears the target under the
 * same lock, so a delivery that runs after cancel does nothing.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskCompletionListener<TResult> implements Task3<TResult> {
    private final Object lock = new Object();

    private pe7<TResult> source;

    private Executor executor;

    TaskCompletionListener(Executor executor, pe7<TResult> tcs) {
        this.source = tcs;
        this.executor = executor;
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.source = null;
        }
    }

    @Override
    public final void onComplete(Task2<TResult> task) {
        if (task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // Reading source under the lock keeps cancel and delivery from overlapping: a
                    // delivery already inside this block finishes before cancel can clear the
                    // target.
                    synchronized (TaskCompletionListener.this.lock) {
                        if (TaskCompletionListener.this.source != null) {
                            TaskCompletionListener.this.source.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
