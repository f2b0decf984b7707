/*
 * A GmsClient for the phenotype service. It gives the base class the service descriptor, the start
 * action, the minimum APK version and the fixed id passed to the superclass constructor, and the
 * base class uses these to bind. Once bound, createServiceInterface turns the returned binder into
 * the service interface.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.GmsClient;

public final class PhenotypeClient extends GmsClient {
    public PhenotypeClient(Context context, Looper looper, ClientSettings clientSettings, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 51, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final int getMinApkVersion() {
        return 11925000;
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // When the binder belongs to the same process and carries this descriptor,
        // queryLocalInterface returns the local implementation, which is used directly; otherwise
        // a proxy wraps the binder for cross-process calls.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        if (queryLocalInterface instanceof IPhenotypeService) {
            return (IPhenotypeService) queryLocalInterface;
        }
        return new PhenotypeServiceProxy(iBinder);
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.phenotype.service.START";
    }
}
