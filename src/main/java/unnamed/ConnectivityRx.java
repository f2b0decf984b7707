package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network state as Rx streams: an event each time the default network changes, and a one-shot
 * reachability probe of an address.
 */
public final class ConnectivityRx {

    private static final int PROBE_TIMEOUT_MS = 5000;

    private ConnectivityRx() {
    }

    /** The default network's transport, read again on refresh(). */
    public static final class NetworkTypeInfo {
        private final ConnectivityManager connectivityManager;
        private int transportType = -1;

        NetworkTypeInfo(ConnectivityManager connectivityManager) {
            this.connectivityManager = connectivityManager;
        }

        /** Reads the current default network's transport (-1 when there is none). */
        public void refresh() {
            transportType = -1;
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities caps = network != null ? connectivityManager.getNetworkCapabilities(network) : null;
            if (caps == null) {
                return;
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                transportType = NetworkCapabilities.TRANSPORT_WIFI;
            } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                transportType = NetworkCapabilities.TRANSPORT_CELLULAR;
            }
        }

        public int getTransportType() {
            return transportType;
        }
    }

    /** Emits once at subscription and again on every change of the default network. */
    public static Observable<NetworkTypeInfo> observeNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return Observable.create(emitter -> {
            emitter.onNext(new NetworkTypeInfo(cm));
            ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    emitter.onNext(new NetworkTypeInfo(cm));
                }

                @Override
                public void onLost(Network network) {
                    emitter.onNext(new NetworkTypeInfo(cm));
                }
            };
            cm.registerDefaultNetworkCallback(callback);
            emitter.setCancellable(() -> cm.unregisterNetworkCallback(callback));
        });
    }

    /** Asks request's address once; emits the mapped answer, or false when it cannot be reached. */
    public static Observable<Boolean> fetch(UrlRequestBuilder.Request request) {
        return Observable.fromCallable(() -> {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(PROBE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(PROBE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .build();
            try (Response response = client.newCall(new Request.Builder().url(request.url).build()).execute()) {
                return request.mapper.apply(response);
            } catch (Exception e) {
                return false;
            }
        });
    }
}
