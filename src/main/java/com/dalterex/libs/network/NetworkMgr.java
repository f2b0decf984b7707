/*
 * Tracks the device's Wi-Fi and cellular networks through two ConnectivityManager callbacks and
 * keeps them in one shared NetworkState. The lazily created singleton registers both requests from
 * its constructor through requestNetworks, which can be called again to clear the state and
 * register again. When Wi-Fi becomes available it is stored as unreachable, and a background
 * thread then probes it over HTTP; it is marked reachable only if it is still the current Wi-Fi
 * network when the probe ends. Cellular networks are stored directly. Each availability or loss
 * change then passes the same NetworkState instance to the listener, if one is set.
 */
package com.dalterex.libs.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dalterex.libs.DalterexAr;
import com.dalterex.libs.core.LogHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 网络管理器
 */
public class NetworkMgr {
    public static final String TAG = "NetworkMgr";

    /**
     * Codes held in currentType; this class itself only ever assigns NO_TYPE, which
     * requestNetworks sets and which onLost restores.
     */
    public static final int TYPE_CELLULAR = 1;
    public static final int TYPE_WIFI = 2;
    public static final int STATE_SWITCHING = 3;
    public static final int STATE_RECONNECTING = 4;
    public static final int NO_TYPE = -1;
    public int currentType = NO_TYPE;

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    public volatile static NetworkMgr INSTANCE;

    /**
     * The first call builds the manager with the application context, which also registers both
     * network requests; later calls skip the lock once INSTANCE is set.
     */
    public static NetworkMgr getInstance() {
        if (INSTANCE == null) {
            synchronized (NetworkMgr.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetworkMgr(DalterexAr.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 网络状态信息
     */
    public final NetworkState networkState = new NetworkState();
    /**
     * 系统的网络管理器
     */
    public final ConnectivityManager connectivityManager;
    /**
     * WiFi网络回调
     */
    public ConnectivityManager.NetworkCallback wifiCallback;
    /**
     * 蜂窝网络回调
     */
    public ConnectivityManager.NetworkCallback cellularCallback;
    /**
     * 上层提供的网络监听器
     */
    public NetworkMgrListener listener;

    public interface NetworkMgrListener {
        /***
         * Network状态变化
         *
         * @param networkState 网络管理器网络状态信息
         */
        void onNetworkChanged(NetworkState networkState);
    }

    /**
     * The connectivity service must be fetched before requestNetworks, which uses it to register
     * the callbacks at once.
     */
    public NetworkMgr(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        requestNetworks();
    }

    /**
     * Two instances are used, one per transport; networkType decides which NetworkState field a
     * call updates and which currentType values a loss clears.
     */
    public class MyNetworkCallback extends ConnectivityManager.NetworkCallback {

        public final int networkType;

        public MyNetworkCallback(int type) {
            this.networkType = type;
        }

        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            // Used only in the log line, to show which thread delivered the callback.
            boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
            LogHelper.info(TAG, "[MyNetworkCallback.onAvailable] " + "type: "
                    + (networkType == TYPE_CELLULAR ? "cellular" : "wifi") + ",network " + network
                    + "  " + isMainThread);
            switch (networkType) {
                case TYPE_WIFI: {
                    // The network and its reachability are written together under the networkState
                    // lock so the probe thread always sees a consistent pair.
                    synchronized (networkState) {
                        networkState.wifiNetwork = network;
                        // WiFi可达性需探测后确认
                        networkState.wifiReachable = false;
                    }
                    // Probing runs on its own thread because probeNetwork does blocking HTTP
                    // requests, with up to two URLs at a 1 s connect and 3 s read limit each.
                    new Thread(() -> {
                        // reachability有效性 == online && available
                        boolean reachable = probeNetwork(network);
                        synchronized (networkState) {
                            // The result is dropped if Wi-Fi was lost or replaced while probing:
                            // if onLost cleared wifiNetwork to null during the probe, equals fails
                            // and reachable stays false.
                            networkState.wifiReachable = reachable && network.equals(networkState.wifiNetwork);
                        }
                        // This notification is sent from the probe thread, not from the callback
                        // thread.
                        if (listener != null) {
                            listener.onNetworkChanged(networkState);
                        }
                    }).start();
                    break;
                }
                case TYPE_CELLULAR: {
                    // Cellular is stored without a probe, since its request already requires the
                    // INTERNET capability.
                    networkState.cellularNetwork = network;
                    if (listener != null) {
                        listener.onNetworkChanged(networkState);
                    }
                    break;
                }
            }
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            LogHelper.info(TAG, "[MyNetworkCallback.onLost] " + "type: "
                    + (networkType == TYPE_CELLULAR ? "cellular" : "wifi") + " " + network);
            switch (networkType) {
                case TYPE_WIFI: {
                    synchronized (networkState) {
                        // Clearing reachability together with the network keeps
                        // getPreferredNetwork from returning a lost Wi-Fi network.
                        networkState.wifiNetwork = null;
                        networkState.wifiReachable = false;
                    }

                    // Only Wi-Fi related states are cleared here, so a currentType of
                    // TYPE_CELLULAR survives a Wi-Fi loss.
                    if (currentType == TYPE_WIFI
                            || currentType == STATE_SWITCHING
                            || currentType == STATE_RECONNECTING) {
                        currentType = NO_TYPE;
                    }
                    if (listener != null) {
                        listener.onNetworkChanged(networkState);
                    }
                    break;
                }
                case TYPE_CELLULAR: {
                    networkState.cellularNetwork = null;
                    // A cellular loss clears only TYPE_CELLULAR and leaves the Wi-Fi related
                    // states in place.
                    if (currentType == TYPE_CELLULAR) {
                        currentType = NO_TYPE;
                    }
                    if (listener != null) {
                        listener.onNetworkChanged(networkState);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 请求网络
     */
    public void requestNetworks() {
        // Stale networks and flags from an earlier registration are cleared before the requests
        // are made again.
        networkState.reset();
        currentType = NO_TYPE;

        // The callbacks are created once and reused, so the unregister calls below can remove the
        // requests made by an earlier call.
        if (wifiCallback == null) {
            wifiCallback = new MyNetworkCallback(TYPE_WIFI);
            cellularCallback = new MyNetworkCallback(TYPE_CELLULAR);
        }

        // On the first call neither callback is registered yet, and unregisterNetworkCallback
        // throws IllegalArgumentException for an unknown callback; that exception is ignored here.
        try {
            connectivityManager.unregisterNetworkCallback(wifiCallback);
            connectivityManager.unregisterNetworkCallback(cellularCallback);
        } catch (Exception ignore) {
        }

        try {
            // 注册WiFi网络
            NetworkRequest.Builder wifiBuilder = new NetworkRequest.Builder();
            // Because Wi-Fi without internet access still matches this request, reachability is
            // confirmed separately by probeNetwork.
            wifiBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            // 不要求具备Internet能力
            wifiBuilder.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            wifiBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
            wifiBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED);
            // requestNetwork asks the system to bring up a matching network, not only to report
            // changes, and reports it through wifiCallback.
            connectivityManager.requestNetwork(wifiBuilder.build(), wifiCallback);

            // 注册蜂窝网络
            NetworkRequest.Builder cellularBuilder = new NetworkRequest.Builder();
            cellularBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            cellularBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            connectivityManager.requestNetwork(cellularBuilder.build(), cellularCallback);

            LogHelper.verbose(TAG, "request Phone Network...");
        } catch (Exception e) {
            // The flag stays set until reset or until getPreferredNetwork finds a network; if only
            // the cellular request threw, the Wi-Fi request stays registered.
            networkState.registrationFailed = true;
            LogHelper.logError(TAG, e);
        }
    }

    /**
     * 探测网络连通性，需要在非UI线程操作
     *
     * @param network 网络
     * @return 是否连通
     */
    public final boolean probeNetwork(Network network) {
        // A null network counts as unreachable without any request.
        if (network == null) {
            return false;
        }
        // URLs are tried in order, and the first HTTP 200 ends the probe with true.
        ArrayList<String> probeUrlList = new ArrayList<>();
        probeUrlList.add("http://www.baidu.com");
        probeUrlList.add("http://www.google.com");
        for (String url : probeUrlList) {
            HttpURLConnection httpURLConnection = null;
            try {
                URL targetURL = new URL(url);
                // Opening the connection through the Network binds the request to that network
                // rather than to the default route.
                httpURLConnection = (HttpURLConnection) network.openConnection(targetURL);
                httpURLConnection.setConnectTimeout(1000);
                httpURLConnection.setReadTimeout(3000);
                // Only an exact 200 counts as reachable; any other code or any exception moves on
                // to the next URL, and false is returned after the last one.
                if (httpURLConnection.getResponseCode() == 200) {
                    return true;
                }
            } catch (Exception ignore) {
            } finally {
                // Runs for every attempt, including the one that returns true.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }
        return false;
    }

    /**
     * 设置NetworkManager回调监听器
     *
     * @param listener NetworkManager回调方法
     */
    public void setListener(NetworkMgrListener listener) {
        // Replaces any earlier listener; null stops notifications, since each call site checks for
        // null.
        this.listener = listener;
    }
}
