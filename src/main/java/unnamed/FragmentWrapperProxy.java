/*
 * Binder proxy for the FragmentWrapper interface, built on BinderProxy with the descriptor
 * com.google.android.gms.dynamic.IFragmentWrapper. It declares fragment-style getters, setters and
 * state queries such as getArguments, isAdded and startActivity, each able to throw
 * RemoteException. Each method body is throw null, which in Java raises a NullPointerException at
 * the call, so no method returns a value or uses the binder. Fragments cross the interface as
 * FragmentWrapper and views, resources and activities as CertificateWrapper.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public final class FragmentWrapperProxy extends BinderProxy implements FragmentWrapper {

    @Override
    public final void setMenuVisibility(boolean enabled) throws RemoteException {
        // Raises NullPointerException at once; the flag is never read.
        throw null;
    }

    @Override
    public final void setRetainInstance(boolean enabled) throws RemoteException {
        throw null;
    }

    @Override
    public final void setUserVisibleHint(boolean enabled) throws RemoteException {
        throw null;
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) throws RemoteException {
        throw null;
    }

    /**
     * Package-private, so only code in this package creates the proxy; the binder and descriptor
     * string go straight to BinderProxy.
     */
    FragmentWrapperProxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamic.IFragmentWrapper");
    }

    @Override
    public final Bundle getArguments() throws RemoteException {
        throw null;
    }

    @Override
    public final int getContainerId() throws RemoteException {
        throw null;
    }

    @Override
    public final FragmentWrapper getParentFragment() throws RemoteException {
        throw null;
    }

    /**
     * CertificateWrapper stands for resources, views and activities alike, as results here and as
     * arguments of setActivityWrapper and setViewWrapper.
     */
    @Override
    public final CertificateWrapper getResources() throws RemoteException {
        throw null;
    }

    @Override
    public final boolean getRetainInstance() throws RemoteException {
        throw null;
    }

    @Override
    public final FragmentWrapper getTargetFragment() throws RemoteException {
        throw null;
    }

    @Override
    public final String getTag() throws RemoteException {
        throw null;
    }

    @Override
    public final CertificateWrapper getView() throws RemoteException {
        throw null;
    }

    @Override
    public final void setActivityWrapper(CertificateWrapper wrapper) throws RemoteException {
        throw null;
    }

    @Override
    public final void setHasOptionsMenu(boolean enabled) throws RemoteException {
        throw null;
    }

    @Override
    public final void setViewWrapper(CertificateWrapper wrapper) throws RemoteException {
        throw null;
    }

    @Override
    public final void startActivity(Intent intent) throws RemoteException {
        throw null;
    }

    @Override
    public final CertificateWrapper getActivity() throws RemoteException {
        throw null;
    }

    @Override
    public final int getId() throws RemoteException {
        throw null;
    }

    @Override
    public final boolean isAdded() throws RemoteException {
        throw null;
    }

    @Override
    public final boolean isDetached() throws RemoteException {
        throw null;
    }

    @Override
    public final boolean isHidden() throws RemoteException {
        throw null;
    }

    @Override
    public final boolean isInLayout() throws RemoteException {
        throw null;
    }

    @Override
    public final boolean isMenuVisible() throws RemoteException {
        throw null;
    }

    @Override
    public final boolean isRemoving() throws RemoteException {
        throw null;
    }

    @Override
    public final boolean isResumed() throws RemoteException {
        throw null;
    }

    @Override
    public final boolean isVisible() throws RemoteException {
        throw null;
    }
}
