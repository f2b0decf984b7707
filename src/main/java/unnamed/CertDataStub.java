/*
 * Binder stub for the ICertData interface. asInterface returns the in-process object when the
 * binder has one registered under the descriptor, and otherwise wraps the binder in a
 * CertDataProxy. dispatchTransaction routes incoming calls to the abstract B and zzc methods.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub base class for ICertData implementations.
 */
public abstract class CertDataStub extends RemoteBinder implements ICertData {

    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    public static ICertData asInterface(IBinder binder) {
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if (iface instanceof ICertData) {
            return (ICertData) iface;
        } else {
            return new CertDataProxy(binder);
        }
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 writes the object from B into the reply, and code 2 writes the int from zzc. Any
        // other code returns false, so the transaction is reported as unhandled.
        switch (code) {
            case 1:
                IObjectWrapper cert = this.B();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, cert);
                return true;
            case 2:
                int size = this.zzc();
                reply.writeNoException();
                reply.writeInt(size);
                return true;
            default:
                return false;
        }
    }
}
