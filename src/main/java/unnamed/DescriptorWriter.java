/*
 * Writes data to a Bluetooth GATT descriptor. It queues the write operation built by the
 * serializer on the connection's operation queue. The returned Completable signals only completion
 * or error.
 */
package unnamed;

import android.bluetooth.BluetoothGattDescriptor;

import io.reactivex.Completable;

@ConnectionScope
class DescriptorWriter {

    private final OperationQueue connection;
    private final OperationsProvider serializer;

    @InjectMarker
    DescriptorWriter(OperationQueue connection, OperationsProvider serializer) {
        this.connection = connection;
        this.serializer = serializer;
    }

    Completable writeDescriptor(BluetoothGattDescriptor descriptor, byte[] data) {
        return connection.queue(serializer.provideWriteDescriptor(descriptor, data)).ignoreElements();
    }
}
