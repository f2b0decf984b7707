/*
 * Factory that supplies a BluetoothGatt from a GattHolder. On each call, get() asks the holder
 * provider for a holder, passes it to GattModule.provideGatt and returns the result after
 * Checks2.requireProvided. The static methods let callers create the factory or resolve the value
 * without an instance.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

@GeneratedScope
@GeneratedQualifiers
@GeneratedCode
public final class BluetoothGattFactory implements InstanceFactory<BluetoothGatt> {
    private final Provider3<GattHolder> provider;

    public BluetoothGattFactory(Provider3<GattHolder> provider) {
        this.provider = provider;
    }

    public static BluetoothGattFactory create(Provider3<GattHolder> component) {
        return new BluetoothGattFactory(component);
    }

    public static BluetoothGatt provideBluetoothGatt(GattHolder component) {
        return Checks2.requireProvided(GattModule.provideGatt(component));
    }

    @Override // unnamed.Provider3
    public BluetoothGatt get() {
        return provideBluetoothGatt(this.provider.get());
    }
}
