/*
 * Maps a Status to an exception by delegating to ApiExceptionFactory.fromStatus. It keeps no state
 * of its own.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

@InternalApi
public class StatusExceptionConverter implements StatusExceptionMapper {
    @Override
    @RecentlyNonNull
    public Exception toException(@RecentlyNonNull Status status) {
        return ApiExceptionFactory.fromStatus(status);
    }
}
