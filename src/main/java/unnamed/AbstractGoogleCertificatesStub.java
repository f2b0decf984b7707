/*
 * Base for a binder object serving the certificate-check interface, with a static helper that
 * turns any IBinder into a CertificateCheckService.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AbstractGoogleCertificatesStub extends RemoteBinder implements CertificateCheckService {

    /**
     * Returns the local implementation if present, otherwise wraps the binder in a proxy.
     */
    public static CertificateCheckService asInterface(IBinder paramIBinder) {
        if (paramIBinder == null) {
            return null;
        }
        // A match on this descriptor that is also a CertificateCheckService means the binder lives
        // in the caller's process, so it is returned as is and no proxy is built.
        IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
        if ((localIInterface instanceof CertificateCheckService)) {
            return (CertificateCheckService)localIInterface;
        }
        return new CertificateCheckServiceProxy(paramIBinder);
    }

    protected AbstractGoogleCertificatesStub() {
        super(null);
    }
}
