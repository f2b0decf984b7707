/*
 * Client-side base for Binder calls. A subclass gets a Parcel from newRequestParcel(), which
 * already carries the descriptor token, and writes its arguments. It then passes the Parcel to one
 * of the transact methods, which send it through the held IBinder and always recycle the request
 * Parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {

    /**
     * 通讯的 Binder 实例
     */
    private final IBinder binder;

    /**
     * 通讯服务端的特征码
     */
    private final String descriptor;

    protected BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    /**
     * 返回一个请求的Data数据包
     * Binder 机制中进程间通信使用的数据载体为 Parcel（包裹）
     */
    protected final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * 向服务器发送一个请求，且不需要回调包裹
     * The code argument is not used; the one-way transaction always uses code 2.
     */
    protected final void transactOneway(int code, Parcel data) throws RemoteException {
        try {
            // FLAG_ONEWAY returns without waiting for the other side, so no reply Parcel is
            // passed.
            binder.transact(2, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    /**
     * 向服务器发送一个请求，且不需要回调包裹
     * The code argument is not used; the transaction always uses code 1.
     */
    protected final void transactVoid(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // readException() rethrows, on this side, an exception that the remote side wrote into
            // the reply.
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * 向服务器发送一个请求，且需要回调一个结果包裹
     */
    protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException re) {
            reply.recycle();
            throw re;
        } finally {
            data.recycle();
        }
        // On success the reply is handed to the caller, who must read it and then recycle it.
        return reply;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

}
