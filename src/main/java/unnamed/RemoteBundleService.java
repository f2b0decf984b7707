/*
 * Binder interface that sends a named Bundle of parameters with a callback.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteBundleService extends IInterface {

    void sendBundle(String name, Bundle params, RemoteBundleCallback callback) throws RemoteException;

}
