package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Its handleException always returns false, so it declines every exception passed to it.
 */
final class NonCancellableContinuation<T> extends CancellableContinuationBase<T> {
    public NonCancellableContinuation(@NonNull2 CoroutineContext context, @NonNull2 Continuation2<? super T> uCont) {
        super(context, uCont);
    }

    @Override
    public boolean handleException(@NonNull2 Throwable exception) {
        return false;
    }
}
