/*
 * Relays GATT events to at most two receivers: one BluetoothGattCallback and one
 * ConnectionUpdateListener. Connection-parameter updates go to the listener and every other event
 * goes to the callback. Each dispatch method copies its field into a local, checks it for null,
 * then calls it, so an event that arrives while no receiver is set is silently dropped. The
 * setters replace a receiver at any time, and setting null stops delivery.
 */
package unnamed;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

class GattCallbackDispatcher {
    /**
     * Receiver for every event except connection-parameter updates; while it is null, those events
     * are discarded.
     */
    private BluetoothGattCallback callback;
    /**
     * Receives only dispatchConnectionUpdated, which BluetoothGattCallback has no method for here.
     */
    private ConnectionUpdateListener listener;

    @InjectMarker
    GattCallbackDispatcher() {
    }

    void dispatchCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Reading the field once means the null check and the call use the same reference, even if
        // setCallback swaps it in between.
        BluetoothGattCallback callback = this.callback;
        if (callback != null)
            callback.onCharacteristicChanged(gatt, characteristic);
    }

    void dispatchConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        BluetoothGattCallback callback = this.callback;
        if (callback != null)
            callback.onConnectionStateChange(gatt, status, newState);
    }

    void dispatchDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        BluetoothGattCallback callback = this.callback;
        if (callback != null)
            callback.onDescriptorRead(gatt, descriptor, status);
    }

    void dispatchDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        BluetoothGattCallback callback = this.callback;
        if (callback != null)
            callback.onDescriptorWrite(gatt, descriptor, status);
    }

    /**
     * onMtuChanged is available on BluetoothGattCallback from API level 21; the annotation tells
     * lint this method is used only there.
     */
    @TargetApi(21)
    void dispatchMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        BluetoothGattCallback callback = this.callback;
        if (callback != null)
            callback.onMtuChanged(gatt, mtu, status);
    }

    /**
     * Uses the listener, not the callback, so setting only a callback leaves these updates
     * undelivered.
     */
    void dispatchConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
        ConnectionUpdateListener listener = this.listener;
        if (listener != null)
            listener.onConnectionUpdated(gatt, interval, latency, timeout, status);
    }

    void dispatchCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BluetoothGattCallback callback = this.callback;
        if (callback != null)
            callback.onCharacteristicRead(gatt, characteristic, status);
    }

    void dispatchReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        BluetoothGattCallback callback = this.callback;
        if (callback != null)
            callback.onReadRemoteRssi(gatt, rssi, status);
    }

    void dispatchReliableWriteCompleted(BluetoothGatt gatt, int status) {
        BluetoothGattCallback callback = this.callback;
        if (callback != null)
            callback.onReliableWriteCompleted(gatt, status);
    }

    void dispatchServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattCallback callback = this.callback;
        if (callback != null)
            callback.onServicesDiscovered(gatt, status);
    }

    void dispatchCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BluetoothGattCallback callback = this.callback;
        if (callback != null)
            callback.onCharacteristicWrite(gatt, characteristic, status);
    }

    /**
     * Replaces the receiver for all callback-based events; null turns them off.
     */
    void setCallback(BluetoothGattCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the connection-update receiver independently of the callback.
     */
    void setConnectionListener(ConnectionUpdateListener listener) {
        this.listener = listener;
    }
}
