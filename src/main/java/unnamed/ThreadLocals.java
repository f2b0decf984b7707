package unnamed;

public final class ThreadLocals {
    public static void initialize() {
    }

    /**
     * Every call yields a distinct ThreadLocal whose get() returns null until set.
     */
    @NonNull2
    public static final <T> ThreadLocal<T> newThreadLocal(@NonNull2 Placeholder value) {
        return new ThreadLocal<>();
    }
}
