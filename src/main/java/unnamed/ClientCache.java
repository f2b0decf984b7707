/*
 * Hands out one RxBleDevice per MAC address by caching the client component that owns it. A
 * component is built through the injected builder provider only when the address has no entry.
 * Lookups first read the map without a lock; on a miss they lock on the map itself and check
 * again, so concurrent callers for the same address get the same device.
 */
package unnamed;

import com.polidea.rxandroidble2.RxBleDevice;

import java.util.Map;

@ClientScope
public class ClientCache {

    private final Map<String, ClientComponent> clientsByMac;

    private final Provider3<ClientComponent.Builder> clientBuilderFactory;

    @InjectMarker
    public ClientCache(SoftValueMap clientsByMac, Provider3<ClientComponent.Builder> clientBuilderFactory) {
        this.clientsByMac = clientsByMac;
        this.clientBuilderFactory = clientBuilderFactory;
    }

    public RxBleDevice getClient(String macAddress) {

        ClientComponent clientComponent = clientsByMac.get(macAddress);
        if (clientComponent != null) {
            return clientComponent.getClient();
        }
        // Check again under the lock so only one component is built per address
        synchronized (clientsByMac) {
            ClientComponent synchronizedClientComponent = clientsByMac.get(macAddress);
            if (synchronizedClientComponent == null) {
                // The builder is fetched fresh from the provider for each new address and given
                // the address before build.
                ClientComponent newClientComponent = clientBuilderFactory.get().setMacAddress(macAddress).build();
                final RxBleDevice client = newClientComponent.getClient();
                // The whole component is stored, not just the device, so later lookups return the
                // same device through getClient.
                clientsByMac.put(macAddress, newClientComponent);
                return client;
            } else {

                return synchronizedClientComponent.getClient();
            }
        }
    }
}
