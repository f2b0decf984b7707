/*
 * Provider-style factory for np6: it pulls an RxBleConnection and an int from two f38 providers
 * and passes them to the np6 constructor.
 */
package unnamed;

import com.polidea.rxandroidble2.RxBleConnection;

@al1
@e58("bleshadow.javax.inject.Named")
@nw8("com.polidea.rxandroidble2.internal.connection.ConnectionScope")
public final class ConnectionProviderFactory implements g03<np6> {
    private final f38<RxBleConnection> connectionProvider;
    private final f38<Integer> intProvider;

    public ConnectionProviderFactory(f38<RxBleConnection> bleConnectionProvider,
            f38<Integer> intProvider) {
        this.connectionProvider = bleConnectionProvider;
        this.intProvider = intProvider;
    }

    public static ConnectionProviderFactory create(f38<RxBleConnection> bleConnectionProvider,
            f38<Integer> intProvider) {
        return new ConnectionProviderFactory(bleConnectionProvider, intProvider);
    }

    /**
     * Static construction path that needs no providers; get delegates here.
     */
    public static np6 newInstance(RxBleConnection rxBleConnection, int i) {
        return new np6(rxBleConnection, i);
    }

    @Override
    public np6 get() {
        // Reads both providers again on every call and returns a new np6 each time; nothing is
        // cached here.
        return newInstance(connectionProvider.get(), intProvider.get().intValue());
    }
}
