package unnamed;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public final class CoroutineDispatchersKt {
    /**
     * Creates an executor-backed coroutine dispatcher.
     *
     * @return the created [ExecutorCoroutineDispatcher].
     */
    @Metadata2
    @NonNull2
    public static final ExecutorCoroutineDispatcher newSingleThreadDispatcher(int timeout, @NonNull2 String name) {
        // Both arguments pass through unchanged to newThreadPoolDispatcher, which defines what the
        // int means.
        return ThreadPoolDispatchersKt.newThreadPoolDispatcher(timeout, name);
    }

    @Metadata2
    @NonNull2
    @ExperimentalApi5
    public static final ExecutorCoroutineDispatcher newDispatcher(@NonNull2 String name) {
        // Delegates to the single-argument function in SingleThreadDispatchersKt, passing the name
        // through.
        return SingleThreadDispatchersKt.newSingleThreadDispatcher(name);
    }
}
