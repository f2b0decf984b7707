/*
 * Abstract main-thread dispatcher that also implements Delay, forwarding both Delay methods to the
 * interface's default implementations and leaving subclasses to supply getImmediate2.
 */
package unnamed;

import kotlin.DeprecationLevel;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Delay;

public abstract class DelayedDispatcher extends MainDispatcherBase implements Delay {
    /**
     * The marker argument is ignored; this public constructor only chains to the private
     * no-argument one, the only other constructor.
     */
    public DelayedDispatcher(DefaultConstructorMarker marker) {
        this();
    }

    @Override
    @KotlinDeprecated(level = DeprecationLevel.ERROR, message = "Deprecated without replacement as an internal method never intended for public use")
    @Nullable
    public Object delay(long timeMillis, @NonNull Continuation2<? super Unit> continuation) {
        return Delay.DefaultImpls.delay(this, timeMillis, continuation);
    }

    @Override
    @NonNull
    public Disposable2 invokeOnTimeout(long timeMillis, @NonNull Runnable block, @NonNull CoroutineContext context) {
        return Delay.DefaultImpls.invokeOnTimeout(this, timeMillis, block, context);
    }

    private DelayedDispatcher() {
    }

    @NonNull
    public abstract DelayedDispatcher getImmediate2();
}
