/*
 * Holds a binder and a descriptor given by a subclass, and meets IInterface by returning that
 * binder from asBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteInterfaceBase implements IInterface {

  private final IBinder mRemote;
  private final String mDescriptor;

  protected RemoteInterfaceBase(IBinder remote, String descriptor) {
    mRemote = remote;
    mDescriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return mRemote;
  }
}
