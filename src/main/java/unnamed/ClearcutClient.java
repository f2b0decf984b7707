/*
 * Google Play services client for the clearcut logger service. It passes its context, looper,
 * settings and callbacks to its base client along with the number 40. It names the service's
 * interface descriptor and start action, and turns the bound IBinder into an
 * IClearcutLoggerService.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public final class ClearcutClient extends com.google.android.gms.common.internal.d {
    public ClearcutClient(Context context, Looper looper, GmsClientSettings settings, GoogleApiClient.a connectionCallbacks, GoogleApiClient.b connectionFailedListener) {
        super(context, looper, 40, settings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected final String J() {
        // The same descriptor is passed to queryLocalInterface in x, so the two strings must stay
        // identical.
        return "com.google.android.gms.clearcut.internal.IClearcutLoggerService";
    }

    @Override
    protected final String K() {
        return "com.google.android.gms.clearcut.service.START";
    }

    @Override
    public final int l() {
        return 11925000;
    }

    @Override
    protected final IInterface x(IBinder binder) {
        // A null binder gives null. A same-process binder whose local interface is already an
        // IClearcutLoggerService is used directly. Any other binder is wrapped in
        // ClearcutLoggerServiceProxy for cross-process calls.
        IInterface ret=null;
        if(binder==null)
            ret=null;
        else{
            IInterface iface=binder.queryLocalInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
            if(iface instanceof IClearcutLoggerService)
                ret=(IClearcutLoggerService)iface;
            else
                ret=new ClearcutLoggerServiceProxy(binder);
        }
        return ret;
    }
}
