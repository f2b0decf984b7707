package unnamed;

import android.bluetooth.BluetoothGatt;
import android.os.Build;

import androidx.annotation.RequiresApi;

import io.reactivex.Single;

/**
 * Bluetooth operation which allows to request various MTU size between the user and the peripheral. A result, wrapped
 * in a {@link Single} will be an actual MTU size in this connection.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class MtuRequestOperation extends BleOperation<Integer> {

    private final int mtu;

    @InjectMarker
    MtuRequestOperation(BleConnection connection, BluetoothGatt bluetoothGatt,
                        GattCallback gattCallback, int mtu) {
        super(bluetoothGatt, connection, ConnectionTimeouts.MTU_REQUEST, gattCallback);
        this.mtu = mtu;
    }

    @Override
    protected Single<Integer> observeResult(BleConnection connection) {
        return connection.getOnMtuChanged().firstOrError();
    }

    @Override
    protected boolean requestMtu(BluetoothGatt bluetoothGatt) {
        return bluetoothGatt.requestMtu(mtu);
    }

    @Override
    public String toString() {
        return "MtuRequestOperation{" +
                super.toString() +
                ", mtu=" + mtu +
                '}';
    }
}
