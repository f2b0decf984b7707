/*
 * newThreadLocal returns a new ThreadLocal that starts with no value on each thread.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ThreadLocals {
    public static void initialize() {
    }

    @NonNull
    public static final <T> ThreadLocal<T> newThreadLocal(@NonNull Placeholder value) {
        return new ThreadLocal<>();
    }
}
