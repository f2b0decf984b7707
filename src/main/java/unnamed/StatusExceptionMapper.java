package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Used internally as an exception mapper to convert statuses to exceptions.
 */
final class StatusExceptionMapper implements StatusConversions.StatusConverter {
    /**
     * Every status goes to ApiExceptionFactory, so the mapping rules live there.
     */
    @Override
    public final ApiException convert(Status status) {
        return ApiExceptionFactory.fromStatus(status);
    }
}
