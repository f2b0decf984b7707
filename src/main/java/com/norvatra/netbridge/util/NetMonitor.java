/*
 * Tracks the current Wi-Fi and cellular networks through one process-wide instance and passes each
 * system change on to registered listeners. init must run first to create the listener lists and
 * fetch the system services; before that, and after release, listen does nothing. The first listen
 * for a type registers a single system network request. Its callback stores the network, marks
 * that type's state as known and dispatches to every listener of the type. A listener added after
 * the state is known is told the current state at once instead of waiting for the next change.
 */
package com.norvatra.netbridge.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetMonitor {
    private static final String TAG = "NetMonitor";

    public final static int NET_CELLULAR = 1;
    public final static int NET_WIFI = 2;
    /**
     * Event codes passed from the system callbacks to dispatchNetStateChangedEvent. Any other
     * value passed to dispatch notifies nobody.
     */
    private final int EVENT_AVAILABLE = 1;
    private final int EVENT_LOST = 2;

    /**
     * Set by the first onAvailable or onLost from the system for that type and reset by release.
     * While false, a new listener gets no immediate state and waits for the first system event.
     */
    private boolean mWifiNetStateInitialized = false;
    private boolean mCellularNetStateInitialized = false;

    private ConnectivityManager mConnectivityManager = null;
    private WifiManager mWifiManager = null;

    private ConnectivityManager.NetworkCallback mSystemWifiNetCb = null;
    private ConnectivityManager.NetworkCallback mSystemCellularNetCb = null;

    /**
     * Per-type listener lists, null before init and after release. CopyOnWriteArrayList lets
     * dispatch iterate while listen or cancel change the list from another thread.
     */
    private List<NetRequestCallback> mUserWifiNetRequestCbCache = null;
    private List<NetRequestCallback> mUserCellularNetRequestCbCache = null;

    /**
     * Last network reported available for each type, set back to null by onLost.
     */
    private Network mWifiNet = null;
    private Network mCellularNet = null;

    private static volatile NetMonitor mInstance = null;

    private NetMonitor() {}

    /**
     * Double-checked locking: because the field is volatile, an instance built inside the lock is
     * visible to threads that skip the lock after the first null check.
     */
    public static NetMonitor getInstance() {
        if (null == mInstance) {
            synchronized (NetMonitor.class) {
                if (null == mInstance) {
                    mInstance = new NetMonitor();
                }
            }
        }

        return mInstance;
    }

    /**
     * Each call replaces both listener lists with new empty ones, so listeners added before a
     * repeated init no longer receive events.
     */
    public void init(Context context) {
        mUserWifiNetRequestCbCache = new CopyOnWriteArrayList<NetRequestCallback>();
        mUserCellularNetRequestCbCache = new CopyOnWriteArrayList<NetRequestCallback>();
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Types other than NET_CELLULAR and NET_WIFI are ignored.
     */
    public void listen(int type, NetRequestCallback callback) {
        if (NET_CELLULAR == type) {
            requestCellularNet(callback);
        } else if (NET_WIFI == type) {
            requestWifiNet(callback);
        }
    }

    public void cancel(int type, NetRequestCallback callback) {
        if (NET_CELLULAR == type) {
            if (null != mUserCellularNetRequestCbCache) {
                mUserCellularNetRequestCbCache.remove(callback);
            }
        } else if (NET_WIFI == type) {
            if (null != mUserWifiNetRequestCbCache) {
                mUserWifiNetRequestCbCache.remove(callback);
            }
        }
    }

    public void release() {
        // System callbacks are unregistered before mConnectivityManager is nulled below, because
        // unregisterSystemNetworkRequest skips the call once the manager is null.
        unregisterSystemNetworkRequest(mSystemCellularNetCb);
        mSystemCellularNetCb = null;

        unregisterSystemNetworkRequest(mSystemWifiNetCb);
        mSystemWifiNetCb = null;

        if (null != mUserCellularNetRequestCbCache) {
            mUserCellularNetRequestCbCache.clear();
            mUserCellularNetRequestCbCache = null;
        }

        if (null != mUserWifiNetRequestCbCache) {
            mUserWifiNetRequestCbCache.clear();
            mUserWifiNetRequestCbCache = null;
        }

        mConnectivityManager = null;
        mWifiManager = null;

        // Clearing the flags makes the first listen after the next init register a new system
        // request. Otherwise it would take the replay path and return with no request behind it.
        mWifiNetStateInitialized = false;
        mCellularNetStateInitialized = false;
    }

    public Network getWifiNet() {
        return mWifiNet;
    }

    public Network getCellularNet() {
        return mCellularNet;
    }

    private void requestWifiNet(NetRequestCallback callback) {
        if (null == mConnectivityManager || null == mUserWifiNetRequestCbCache) {
            return;
        }

        // A null callback is never added. If the state is not yet known, it still reaches the
        // registration step, so listen with null can start system monitoring with no listener.
        boolean cbExists = mUserWifiNetRequestCbCache.contains(callback);
        if (!cbExists && null != callback) {
            mUserWifiNetRequestCbCache.add(callback);
        }

        // 系统已回调过网络状态时，直接把当前状态通知给新加入的回调
        if (mWifiNetStateInitialized && !cbExists) {
            if (null != callback) {
                if (null == mWifiNet) {
                    callback.onLost(NET_WIFI, null);
                } else {
                    callback.onAvailable(NET_WIFI, mWifiNet);
                }
            }
            // Returning here is sound because the state only becomes known inside the system
            // callback, which is registered by then.
            return;
        }

        // A listener that was already registered, or any call made while the first system answer
        // is pending, stops here, so each type has at most one system request.
        if (null != mSystemWifiNetCb) {
            return;
        }

        // Matches any Wi-Fi network that is not restricted. Unlike registerNetworkCallback,
        // requestNetwork also asks the system to bring up and keep such a network.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();

        mSystemWifiNetCb  = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                // Stored before dispatch so a listener that calls getWifiNet inside its callback
                // sees the new network.
                mWifiNet = network;
                if (!mWifiNetStateInitialized) {
                    mWifiNetStateInitialized = true;
                }

                dispatchNetStateChangedEvent(NET_WIFI, EVENT_AVAILABLE, network);
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                mWifiNet = null;
                if (!mWifiNetStateInitialized) {
                    mWifiNetStateInitialized = true;
                }
                // Listeners receive the lost network itself, while the replay path in
                // requestWifiNet passes null for a lost state.
                dispatchNetStateChangedEvent(NET_WIFI, EVENT_LOST, network);
            }
        };

        mConnectivityManager.requestNetwork(networkRequest, mSystemWifiNetCb);
    }

    private void requestCellularNet(NetRequestCallback callback) {
        if (null == mConnectivityManager || null == mUserCellularNetRequestCbCache) {
            return;
        }

        boolean cbExists = mUserCellularNetRequestCbCache.contains(callback);
        if (!cbExists && null != callback) {
            mUserCellularNetRequestCbCache.add(callback);
        }

        // 系统已回调过网络状态时，直接把当前状态通知给新加入的回调
        if (mCellularNetStateInitialized && !cbExists) {
            if (null != callback) {
                if (null == mCellularNet) {
                    callback.onLost(NET_CELLULAR, null);
                } else {
                    callback.onAvailable(NET_CELLULAR, mCellularNet);
                }
            }
            return;
        }

        if (null != mSystemCellularNetCb) {
            return;
        }

        // The cellular request requires internet capability, whereas the Wi-Fi request asks for
        // NOT_RESTRICTED.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();

        mSystemCellularNetCb =  new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                mCellularNet = network;
                if (!mCellularNetStateInitialized) {
                    mCellularNetStateInitialized = true;
                }
                dispatchNetStateChangedEvent(NET_CELLULAR, EVENT_AVAILABLE, network);
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                mCellularNet = null;
                if (!mCellularNetStateInitialized) {
                    mCellularNetStateInitialized = true;
                }
                dispatchNetStateChangedEvent(NET_CELLULAR, EVENT_LOST, network);
            }
        };

        mConnectivityManager.requestNetwork(networkRequest, mSystemCellularNetCb);
    }

    private void unregisterSystemNetworkRequest(ConnectivityManager.NetworkCallback callback) {
        if (null == callback || null == mConnectivityManager) {
            return;
        }

        mConnectivityManager.unregisterNetworkCallback(callback);
    }

    /**
     * Public, so outside code can also push an event to a type's listeners without changing the
     * stored networks or state flags.
     */
    public void dispatchNetStateChangedEvent(int type, int netEvent, Network net) {
        List<NetRequestCallback> callbackCache = null;

        if (type == NET_CELLULAR) {
            callbackCache = mUserCellularNetRequestCbCache;
        } else if (type == NET_WIFI) {
            callbackCache = mUserWifiNetRequestCbCache;
        }

        if (null == callbackCache) {
            return;
        }

        // This loop walks a snapshot of the list. A callback that calls listen or cancel for the
        // same type from inside onAvailable or onLost does not affect the current pass.
        for (NetRequestCallback callback : callbackCache) {
            if (null == callback) {
                continue;
            }

            if (netEvent == EVENT_AVAILABLE) {
                callback.onAvailable(type, net);
            } else if (netEvent == EVENT_LOST) {
                callback.onLost(type, net);
            }
        }
    }

    /**
     * Methods run on the thread that delivers the system network callback, or on the caller's own
     * thread for the immediate replay inside listen.
     */
    public interface NetRequestCallback {
        void onAvailable(int type, Network network);
        void onLost(int type, Network network);
    }
}
