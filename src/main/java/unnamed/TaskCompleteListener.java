/*
 * Task completion callback that hands its work to an executor. onComplete wraps this listener and
 * the finished Task in a ContinuationRunnable and submits it to the executor given at
 * construction. The static getters expose the success and failure handlers to code in the same
 * package, and cancel always throws UnsupportedOperationException.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class TaskCompleteListener implements TaskCompletionCallback {
    private final Executor executor;
    private final Continuation3 successHandler;
    private final ResultSink failureHandler;

    public TaskCompleteListener(@NonNull Executor executor,@NonNull Continuation3 successHandler,@NonNull ResultSink failureHandler) {
        this.executor = executor;
        this.successHandler = successHandler;
        this.failureHandler = failureHandler;
    }

    static Continuation3 getSuccessHandler(TaskCompleteListener listener) {
        return listener.successHandler;
    }

    static ResultSink getFailureHandler(TaskCompleteListener listener) {
        return listener.failureHandler;
    }

    @Override
    public final void onComplete(@NonNull Task result) {
        executor.execute(new ContinuationRunnable(this,result));
    }

    @Override
    public final void cancel() {
        throw new UnsupportedOperationException();
    }
}
