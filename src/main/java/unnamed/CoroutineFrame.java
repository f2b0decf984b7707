package unnamed;

import androidx.annotation.Nullable;

/**
 * A frame of a suspended coroutine call chain.
 */
@SinceVersion(version = "1.3")
public interface CoroutineFrame {
    /**
     * Returns the stack trace element of this frame, or null if there is none.
     */
    @Nullable
    public StackTraceElement getStackTraceElement();

    /**
     * Returns the calling frame, or null if there is none.
     */
    @Nullable
    public CoroutineFrame getCallerFrame();
}
