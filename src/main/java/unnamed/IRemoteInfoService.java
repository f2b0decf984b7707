/*
 * Binder interface returning a RemoteInfo and an integer code; both calls may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteInfoService extends IInterface {

    public RemoteInfo getRemoteInfo() throws RemoteException;

    public int getCode() throws RemoteException;
}
