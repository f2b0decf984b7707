/*
 * Builds the Play services client for an Api. The options object is cast to ClientOptions,
 * replaced by ClientOptions.DEFAULT when null, and passed with the other arguments to a new
 * OptionsClient.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class GoogleApiClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ApiClientSettings clientSettings, Object o, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // An options object of any other type throws ClassCastException here.
        ClientOptions options = (ClientOptions) o;
        ClientOptions resolvedOptions = options == null ? ClientOptions.DEFAULT : options;
        return new OptionsClient(context, looper, true, clientSettings, resolvedOptions, connectionCallbacks, connectionFailedListener);
    }
}
