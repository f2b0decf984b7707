/*
 * Callback used to resume a suspended computation with a result object, and to expose the
 * coroutine context it runs in.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;

@SinceVersion(version = "1.3")
public interface Continuation2<T> {
    @NonNull
    CoroutineContext getContext();

    void resumeWith(@NonNull Object result);
}
