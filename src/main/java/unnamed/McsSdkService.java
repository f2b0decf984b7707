/*
 * Binder IPC contract with a single call, notify, that carries a Bundle between processes.
 * Stub.asInterface turns an IBinder into this interface: it returns the local object in the same
 * process and a Proxy otherwise. Proxy.notify writes the interface token, a presence flag and the
 * Bundle, and Stub.onTransact reads them back in that order before calling the implementation. If
 * the remote side reports the call as unhandled, a process-wide default implementation, which can
 * be set once, receives it instead.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with a single call that passes a {@link Bundle}.
 */
public interface McsSdkService extends IInterface
{
    void notify(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements McsSdkService
    {
        private static final String DESCRIPTOR = "com.mcs.aidl.IMcsSdkService";
        /**
         * Proxy.notify and onTransact must agree on this code.
         */
        static final int TRANSACTION_NOTIFY = 1;

        public Stub()
        {
            // Registering under DESCRIPTOR lets queryLocalInterface in the same process return
            // this object directly instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static McsSdkService asInterface(IBinder binder)
        {
            // A null binder yields null, not a proxy.
            if (binder == null) return null;
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof McsSdkService)
                return (McsSdkService) iface;
            return new Proxy(binder);
        }

        public static McsSdkService getDefaultImpl()
        {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is kept. Passing null, or any later call, returns
         * false and leaves it unchanged.
         */
        public static boolean setDefaultImpl(McsSdkService impl)
        {
            if (Proxy.sDefaultImpl == null && impl != null)
            {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                // Answers the framework's descriptor query so a caller can check which interface
                // the binder implements.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_NOTIFY:
                {
                    // Throws before reading anything if the caller's interface token does not
                    // match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    // Mirrors the proxy's flag: 0 means the caller passed null, and any other
                    // value means a Bundle follows.
                    if (0 != data.readInt())
                    {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    }
                    else
                    {
                        _arg0 = null;
                    }
                    this.notify(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements McsSdkService
        {
            /**
             * Static and shared by every proxy; assigned only through Stub.setDefaultImpl.
             */
            public static McsSdkService sDefaultImpl;
            private IBinder remote;

            Proxy(IBinder binder)
            {
                this.remote = binder;
            }

            @Override
            public void notify(Bundle data) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    // Token, then flag, then Bundle: this write order must match the read order in
                    // onTransact.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (data != null)
                    {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }
                    // transact returns false when the remote did not handle the code. Only then,
                    // and only if a default is set, is the call redirected locally, skipping the
                    // reply.
                    if (!this.remote.transact(TRANSACTION_NOTIFY, _data, _reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().notify(data);
                        return;
                    }
                    // Rethrows here any exception the remote side wrote into the reply.
                    _reply.readException();
                }
                finally
                {
                    // Both parcels return to the pool on every path, including exceptions and the
                    // early return.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public android.os.IBinder asBinder()
            {
                return remote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * No-op implementation: notify ignores its Bundle and asBinder returns null.
     */
    class Default implements McsSdkService
    {
        @Override
        public void notify(Bundle bundle)
        {
        }

        @Override
        public IBinder asBinder()
        {
            return null;
        }
    }
}
