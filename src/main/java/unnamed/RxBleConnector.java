/*
 * Opens an RxAndroidBle connection as an Observable from a setup configuration.
 */
package unnamed;

import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.Observable;

public interface RxBleConnector {
    Observable<RxBleConnection> connect(ConnectionSetupConfig connectionSetup);
}
