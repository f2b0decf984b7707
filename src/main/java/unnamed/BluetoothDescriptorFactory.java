/*
 * Builds BluetoothDescriptorHandler objects from four injected providers of a connection, a
 * BluetoothGatt, a GattCallback and a descriptor. get() takes one value from each provider and
 * passes them to newInstance, so each call returns a newly constructed handler. create wraps the
 * constructor, and newInstance builds a handler straight from ready values.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

@al1
@e58("bleshadow.javax.inject.Named")
@nw8
public final class BluetoothDescriptorFactory implements g03<BluetoothDescriptorHandler> {
  /**
   * The four providers are held unchanged; no value is fetched until get() runs.
   */
  private final f38<BleConnection> connectionProvider;

  private final f38<BluetoothGatt> gattProvider;

  private final f38<GattCallback> callbackProvider;

  private final f38<BluetoothGattDescriptor> descriptorProvider;

  public BluetoothDescriptorFactory(f38<BleConnection> connectionProvider,
      f38<BluetoothGatt> gattProvider, f38<GattCallback> callbackProvider,
      f38<BluetoothGattDescriptor> descriptorProvider) {
    this.connectionProvider = connectionProvider;
    this.gattProvider = gattProvider;
    this.callbackProvider = callbackProvider;
    this.descriptorProvider = descriptorProvider;
  }

  @Override
  public BluetoothDescriptorHandler get() {
    // Java evaluates arguments left to right, so the providers are queried in the order
    // connection, gatt, callback, descriptor.
    return newInstance(connectionProvider.get(), gattProvider.get(), callbackProvider.get(), descriptorProvider.get());
  }

  public static BluetoothDescriptorFactory create(f38<BleConnection> connectionProvider,
      f38<BluetoothGatt> gattProvider, f38<GattCallback> callbackProvider,
      f38<BluetoothGattDescriptor> descriptorProvider) {
    return new BluetoothDescriptorFactory(connectionProvider, gattProvider, callbackProvider, descriptorProvider);
  }

  public static BluetoothDescriptorHandler newInstance(BleConnection connection, BluetoothGatt gatt,
      GattCallback callback, BluetoothGattDescriptor descriptor) {
    return new BluetoothDescriptorHandler(connection, gatt, callback, descriptor);
  }
}
