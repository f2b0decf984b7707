/*
 * Static helpers that build executor-backed coroutine dispatchers by delegating to
 * ThreadPoolDispatchersKt and SingleThreadDispatchersKt.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public final class CoroutineDispatchersKt {
    /**
     * Creates an executor-backed coroutine dispatcher.
     *
     * @return the created [ExecutorCoroutineDispatcher].
     */
    @Metadata2
    @NonNull
    public static final ExecutorCoroutineDispatcher newSingleThreadDispatcher(int timeout, @NonNull String name) {
        // The int argument is passed unchanged as the first parameter of the thread-pool builder,
        // together with the name.
        return ThreadPoolDispatchersKt.newThreadPoolDispatcher(timeout, name);
    }

    @Metadata2
    @NonNull
    @ExperimentalApi5
    public static final ExecutorCoroutineDispatcher newDispatcher(@NonNull String name) {
        // Only the name is passed on, so the callee alone decides how the dispatcher's threads are
        // set up.
        return SingleThreadDispatchersKt.newSingleThreadDispatcher(name);
    }
}
