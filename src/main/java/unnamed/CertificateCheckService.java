/*
 * Declares a binder-style remote interface, extending IInterface, for enablement and readiness
 * checks, certificate lookup and resolution, and package verification. Each call can fail with
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

public interface CertificateCheckService extends IInterface {
    boolean isEnabled() throws android.os.RemoteException;
    zzq lookupCertificate(zzo query) throws android.os.RemoteException;
    zzq resolveCertificate(zzo query) throws android.os.RemoteException;
    boolean isReady() throws android.os.RemoteException;
    boolean verifyPackage(zzs request, RemoteObjectHandle handle) throws android.os.RemoteException;
}
