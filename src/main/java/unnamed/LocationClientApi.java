/*
 * Declares what a location backend offers in two styles. Intent updates go through
 * requestIntentUpdates and cancelIntentUpdates. For callbacks, wrapListener turns a listener into
 * the backend's type T, and that value is passed to requestUpdates and later to removeUpdates.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Interface to abstract differences between location client api.
 */
interface LocationClientApi<T> {
    void cancelIntentUpdates(PendingIntent pendingIntent);

    void registerCallback(@NonNull ResultCallback4<LocationUpdate> resultCallback) throws SecurityException;

    void requestIntentUpdates(
            @NonNull LocationUpdateRequest request,
            @NonNull PendingIntent pendingIntent
    ) throws SecurityException;

    /**
     * Takes the T produced by wrapListener, not the original callback.
     */
    void removeUpdates(T wrappedListener);

    @NonNull
    T wrapListener(ResultCallback4<LocationUpdate> listener);

    void requestUpdates(
            @NonNull LocationUpdateRequest request,
            @NonNull T locationCallback,
            @Nullable Looper loop
    ) throws SecurityException;
}
