/*
 * Pairs a Throwable with an existing CoroutineContext: the exception sits in a public field, while
 * fold, get, minusKey and plus all forward to the wrapped context.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ExceptionContext
implements CoroutineContext {
    private final CoroutineContext delegate;
    @NonNull
    @ExposedField
    public final Throwable exception;

    public ExceptionContext(@NonNull Throwable throwable, @NonNull CoroutineContext coroutineContext) {
        this.exception = throwable;
        this.delegate = coroutineContext;
    }

    @Override
    public <R> R fold(R initial, @NonNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    @Nullable
    public <E extends CoroutineContext.Element> E get(@NonNull CoroutineContext.Key<E> key) {
        return this.delegate.get(key);
    }

    @Override
    @NonNull
    public CoroutineContext minusKey(@NonNull CoroutineContext.Key<?> key) {
        // Returns the delegate's result rather than a new wrapper, so the exception is not carried
        // into the returned context; plus behaves the same way.
        return this.delegate.minusKey(key);
    }

    @Override
    @NonNull
    public CoroutineContext plus(@NonNull CoroutineContext coroutineContext) {
        return this.delegate.plus(coroutineContext);
    }
}
