/*
 * Writes a byte value to a GATT descriptor as a BleOperation. The result is the value of the first
 * notification from the connection that matches this descriptor. performWrite starts the write,
 * observeResult supplies the Single that carries the result, and toString adds the descriptor UUID
 * and value in hex.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import io.reactivex.Single;

public class DescriptorWriteOperation extends BleOperation<byte[]> {
    private final BluetoothGattDescriptor descriptor;
    private final int writeType;
    private final byte[] value;

    DescriptorWriteOperation(BleConnection bleGattConnection, BluetoothGatt gatt, @Named("operation-timeout") GattCallback operationTimeout, int writeType, BluetoothGattDescriptor descriptor, byte[] value) {
        // Passes the default timeout from ConnectionTimeouts together with the injected
        // operation-timeout dependency.
        super(gatt, bleGattConnection, ConnectionTimeouts.DEFAULT_TIMEOUT, operationTimeout);
        this.writeType = writeType;
        this.descriptor = descriptor;
        this.value = value;
    }

    @Override
    protected Single<byte[]> observeResult(BleConnection bleGattConnection) {
        // firstOrError keeps only the first matching notification and fails the Single if the
        // stream ends before one arrives.
        return bleGattConnection.notifications()
                .filter(DescriptorFilters.matches(descriptor))
                .firstOrError()
                .map(DescriptorFilters.extractValue());
    }

    @Override
    protected boolean performWrite(BluetoothGatt bluetoothGatt) {
        // The value is stored on the descriptor first because writeDescriptor sends the
        // descriptor's stored value.
        descriptor.setValue(value);
        final BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        // The parent characteristic's write type is swapped in only around writeDescriptor and
        // then restored, so later operations on that characteristic see its old write type again.
        final int originalWriteType = characteristic.getWriteType();
        characteristic.setWriteType(writeType);
        final boolean success = bluetoothGatt.writeDescriptor(descriptor);
        characteristic.setWriteType(originalWriteType);
        return success;
    }


    @Override
    public String toString() {
        return "DescriptorWriteOperation{" +
                super.toString() +
                ", descriptor=" + new LogFormat.HexFormatter(descriptor.getUuid(), value, true) +
                "}";
    }
}
