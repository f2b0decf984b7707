package unnamed;

import androidx.annotation.NonNull;

public final class MainDispatchers {
    /**
     * Read once when the class loads. It is off by default, in which case getMain returns the
     * fallback dispatcher.
     */
    private static final boolean mainDelayEnabled = SystemProps.getBoolean("kotlinx.coroutines.main.delay", false);

    @NonNull
    private static final kotlinx.coroutines.q mainDispatcher = createMainDispatcher();

    @NonNull
    public static final kotlinx.coroutines.q getMain() {
        return mainDispatcher;
    }

    @InternalApi2
    public static void warmUp() {
    }

    // Uses the main dispatcher only when the delay option is on and it is usable; otherwise falls back.
    private static final kotlinx.coroutines.q createMainDispatcher() {
        if (!mainDelayEnabled) {
            return kotlinx.coroutines.o.g;
        }
        MainDispatcher dispatcher = Dispatchers.e();
        // Falls back when the main dispatcher reports itself unavailable, or when it is not an
        // instance of q.
        return !MainDispatcherChecks.isUnavailable(dispatcher) && dispatcher instanceof kotlinx.coroutines.q
                ? (kotlinx.coroutines.q) dispatcher : kotlinx.coroutines.o.g;
    }
}
