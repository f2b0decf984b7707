package unnamed;

import kotlin.coroutines.CoroutineContext;

@SinceVersion(version = "1.3")
public interface Continuation2<T> {
    @NonNull2
    CoroutineContext getContext();

    /**
     * Resumes the suspended call, passing its outcome as result.
     */
    void resumeWith(@NonNull2 Object result);
}
