/*
 * Pending result whose subclasses supply the result object and report whether it is ready.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

public abstract class PendingResultBase<R extends StatusResult> extends PendingResult<R> {
    @RecentlyNonNull
    public abstract R obtainResult();

    @RecentlyNonNull
    public abstract boolean isReady();
}
