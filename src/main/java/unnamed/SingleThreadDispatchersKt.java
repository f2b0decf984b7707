/*
 * Wraps CoroutineDispatchersKt.newSingleThreadDispatcher, passing a fixed count of 1 with the
 * given string.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

final class SingleThreadDispatchersKt {
    @ExperimentalApi5
    @NonNull
    @InternalApiMarker
    public static final ExecutorCoroutineDispatcher newSingleThreadDispatcher(@NonNull String str) {
        return CoroutineDispatchersKt.newSingleThreadDispatcher(1, str);
    }
}
