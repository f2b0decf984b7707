/*
 * Contract for a throwable that can produce a copy of itself, possibly null.
 */
package unnamed;

import androidx.annotation.Nullable;

@ExperimentalApi5
public interface CopyableThrowable<T extends Throwable & CopyableThrowable<T>> {
    @Nullable
    T createCopy();
}
