/*
 * Declares one method through which implementers supply a non-null Kotlin coroutine context.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;

public interface CoroutineContextProvider {
   @NonNull
   CoroutineContext getCoroutineContext();
}
