package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineContextProvider {
   @NonNull2
   CoroutineContext getCoroutineContext();
}
