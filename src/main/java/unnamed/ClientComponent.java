/*
 * Dagger component in ClientScope that builds the k0 client from ClientModule once a MAC address
 * string is bound.
 */
package unnamed;

import com.polidea.rxandroidble2.k0;

@ClientScope
@Component(
        modules = {ClientModule.class}
)
public interface ClientComponent {

    @ClientScope
    k0 getClient();

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder setMacAddress(@Named("mac-address") String macAddress);

        ClientComponent build();
    }
}
