/*
 * Implements ClientCallFactory by giving the client's m a new ClientCallback built from this
 * factory and that client, and returning m's ro7 result.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class StatusResultProvider implements ClientCallFactory {
    @Override
    public final ro7<Status> execute(GoogleApiClient googleApiClient) {
        return googleApiClient.m(new ClientCallback(this, googleApiClient));
    }
}
