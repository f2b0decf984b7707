/*
 * Each get call asks the stored r4a for a transport named FIREBASE_ML_SDK that carries byte arrays
 * with proto encoding.
 */
package unnamed;

final class FirebaseMlTransportSupplier implements d38 {
    private final r4a transport;

    FirebaseMlTransportSupplier(r4a transport) {
        this.transport = transport;
    }

    @Override
    public final Object get() {
        return this.transport.b("FIREBASE_ML_SDK", byte[].class, np2.b("proto"), y9c.a);
    }
}
