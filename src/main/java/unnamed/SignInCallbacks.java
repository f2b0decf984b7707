package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zam;

/**
 * Binder callback interface: any method can throw RemoteException if the remote process dies or
 * the transaction fails, so every call site must handle it.
 */
public interface SignInCallbacks extends IInterface {

    void onStatus(Status status) throws RemoteException;

    void onStatusResult(Status status) throws RemoteException;

    void onSignInEvent(zam response) throws RemoteException;

    void onSignInAccount(Status status, GoogleSignInAccount account) throws RemoteException;

    void onAuthResolved(zag result) throws RemoteException;

    void onConnectionResolved(ConnectionResult connectionResult, com.google.android.gms.signin.internal.zab result)
            throws RemoteException;
}
