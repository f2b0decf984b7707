/*
 * A continuation whose handleException always returns false, so it never reports an exception as
 * handled; everything else comes from CancellableContinuationBase.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;

final class NonCancellableContinuation<T> extends CancellableContinuationBase<T> {
    public NonCancellableContinuation(@NonNull CoroutineContext context, @NonNull Continuation2<? super T> uCont) {
        super(context, uCont);
    }

    @Override
    public boolean handleException(@NonNull Throwable exception) {
        return false;
    }
}
