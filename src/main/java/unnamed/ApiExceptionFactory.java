package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

/**
 * Factory method to create the according API exception for a status code.
 */
@s65
public class ApiExceptionFactory {
    /**
     * Returns a [ApiException] for given the status.
     */
    @NonNull
    @s65
    public static ApiException fromStatus(@RecentlyNonNull Status status) {
        // Statuses for which m0() is true become a ResolvableApiException. All others become a
        // plain ApiException.
        if (status.m0()) {
            return new ResolvableApiException(status);
        } else {
            return new ApiException(status);
        }
    }
}
