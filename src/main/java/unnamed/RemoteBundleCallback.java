/*
 * Android binder interface whose single method receives a result Bundle and may throw
 * RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteBundleCallback extends IInterface {
    void onResult(Bundle result) throws RemoteException;
}
