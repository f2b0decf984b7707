/*
 * Mutable snapshot shared by NetworkMgr and its listener: the current Wi-Fi and cellular networks,
 * whether Wi-Fi passed its probe, and whether registration failed.
 */
package com.dalterex.libs.network;

import android.net.Network;

/**
 * 网络信息
 */
public class NetworkState {
    /**
     * WiFi网络，如果存在的话
     */
    public Network wifiNetwork;
    /**
     * 蜂窝网络，如果存在的话
     */
    public Network cellularNetwork;
    /**
     * WiFi网络是否可用，能否进行网络访问
     */
    public boolean wifiReachable = false;
    /**
     * 网络请求注册失败
     */
    public boolean registrationFailed = false;

    /**
     * 获取最佳可用的网络
     *
     * @return {@link Network} 或 null
     */
    public Network getPreferredNetwork() {
        // Wi-Fi is chosen only once it is both present and probed; an unprobed Wi-Fi with cellular
        // up returns cellular.
        if (wifiReachable && wifiNetwork != null) {
            // Finding any network clears registrationFailed as a side effect; a null result leaves
            // it unchanged.
            registrationFailed = false;
            return wifiNetwork;
        }
        if (cellularNetwork != null) {
            registrationFailed = false;
            return cellularNetwork;
        }
        return null;
    }

    /**
     * 重置
     */
    public void reset() {
        wifiNetwork = null;
        cellularNetwork = null;
        wifiReachable = false;
        registrationFailed = false;
    }
}
