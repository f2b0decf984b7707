package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

/** Callbacks that report the outcome of a connection, delivered on a worker thread. */
@WorkerThread
public interface ConnectionCallbacks {
  /**
   * Receives the account accessor and the granted scopes; either may be {@code null}.
   */
  void onAccountResolved(@Nullable com.google.android.gms.common.internal.f account, @Nullable Set<Scope> grantedScopes);

  /**
   * Receives the result of a failed connection.
   *
   * @param result The reason for the connection failure.
   */
  void onConnectionFailed(ConnectionResult result);
}
