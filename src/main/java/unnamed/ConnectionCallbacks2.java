/*
 * Declares two callbacks: one for a completed connection with an optional Bundle, one for
 * suspension with an int reason.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

@InternalApi
public interface ConnectionCallbacks2 {
    @ApiMethod
    @InternalApi
    void onConnected(@Nullable Bundle bundle);

    @ApiMethod
    @InternalApi
    void onConnectionSuspended(@RecentlyNonNull int reason);
}
