/*
 * Exposes a state object and three functions over a ResultSource: a resume handler, a result
 * mapper, and an optional factory whose product is a callback taking a Throwable. Only the factory
 * getter may return null.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

@SpecMarker
public interface ContinuationHandlerSpec {
    @Nullable
    Function3<ResultSource<?>, Object, Object, Function1<Throwable, Unit>> getCancelHandlerFactory();

    @NonNull
    Function3<Object, Object, Object, Object> getResultMapper();

    @NonNull
    Function3<Object, ResultSource<?>, Object, Unit> getResumeHandler();

    @NonNull
    Object getState();
}
