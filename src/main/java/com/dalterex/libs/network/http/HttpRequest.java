package com.dalterex.libs.network.http;

import android.net.Network;

import com.dalterex.libs.core.LogHelper;

/**
 * HTTP requests of the AR library. DalterexAr reports each network change here, so requests go
 * through the network NetworkMgr prefers (reachable WiFi, else cellular), or the system default
 * route when there is none.
 */
public class HttpRequest {

    public static final String TAG = "HttpRequest";

    /**
     * Network requests are bound to; null means the default route.
     */
    public static volatile Network network;

    public static void onNetworkChanged(Network preferred) {
        network = preferred;
        LogHelper.debug(TAG, "onNetworkChanged " + preferred);
    }
}
