/*
 * Static helpers that read the device's connection state and tie the process's traffic to a chosen
 * network. getNetState files a request for Wi-Fi or cellular transport and binds the process when
 * the system offers one. It keeps a single static callback, so each call replaces the last
 * request. bindNetworkToProcess instead picks an existing network by legacy type and binds or
 * unbinds immediately, while getAPNType, getNetworkState and getWifiName only read state. The
 * instance members hold a separate callback that binds to a Wi-Fi network while it is available
 * and unbinds when it is lost.
 */
package cn.com.jalnenor.module_index;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jalnenor.util.LogHelper;
import com.blankj.utilcode.util.LogUtils;

public class NetWorkUtil {
    public static final String TAG = "NetWorkUtil";

    /**
     * Tags for getNetState: 0 requests Wi-Fi transport and 1 cellular; any other value adds no
     * transport type.
     */
    public static final int NET_ETHNET= 0;
    public static final int NET_CELLULAR= 1;


    /**
     * TYPE_DEFAULT makes bindNetworkToProcess unbind; convertNetworkType maps input 0 to
     * TYPE_WIFI_P2P and every other input to TYPE_DEFAULT.
     */
    public static final int TYPE_DEFAULT= -1;
    public static final int TYPE_WIFI_STA= 0;//连接路由器
    public static final int TYPE_WIFI_P2P= 1;//连接wifi p2p


    private ConnectivityManager connManager;

    private ConnectivityManager.NetworkCallback wifiNetworkCallback;
    private Network wifiNetwork;

    /**
     * Last tag passed to getNetState.
     */
    public static int CURRENT_TAG;

    /**
     * Callback of the outstanding request, kept so the next getNetState can unregister it first.
     */
    private static ConnectivityManager.NetworkCallback sNetStateCallback;


    //绑定进程到指定网络，请求指定网络
    public static void getNetState(Context context,int tag) {
        CURRENT_TAG=tag;
        ConnectivityManager mConnectivityManager  =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        if (tag == NET_ETHNET){
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }else if (tag == NET_CELLULAR){
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        }

        NetworkRequest request = builder.build();
        // Only one request stays registered, because the previous callback is dropped before the
        // new one is filed.
        if (sNetStateCallback != null) {
            mConnectivityManager.unregisterNetworkCallback(sNetStateCallback);
        }
        // The request stays active until its callback is unregistered. onAvailable then binds the
        // whole process, on API 23 and later through bindProcessToNetwork and earlier through the
        // static setProcessDefaultNetwork.
        mConnectivityManager.requestNetwork(request, sNetStateCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Log.d("goood","onAvailable:---");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean b = mConnectivityManager.bindProcessToNetwork(network);
                    LogHelper.INSTANCE.d("onAvailable:" + b);

                } else {
                    ConnectivityManager.setProcessDefaultNetwork(network);
                }

            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Log.d("goood","onLost:---");
            }
        });
    }

    /**
     * Returns the active network only when it reports itself available; otherwise, or when there
     * is no ConnectivityManager, returns null.
     */
    public static NetworkInfo getNetworkState(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isAvailable()) {
                return networkInfo;
            } else {
                return null;
            }
        }
    }

    /**
     * 监听网络请求结果，并根据结果做网络绑定进程的操作
     */
    private void AddNetworkListener() {
        // Only creates the callback object; nothing here registers it.
        wifiNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Log.d("ltnq","onAvailable:---"+network.toString());
                wifiNetwork = network;
                // Binds to the network just stored; onLost clears the field before unbinding.
                bindProcessToNetwork(false);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Log.d("ltnq","onLost");
                wifiNetwork = null;
                bindProcessToNetwork(true);
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                Log.d("ltnq","onUnavailable");
            }
        };
    }

    /**
     * Below API 23 nothing is bound; passing true binds null, which returns the process to default
     * routing.
     */
    private void bindProcessToNetwork(boolean clear) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(clear){
                connManager.bindProcessToNetwork(null);

            }else{
                connManager.bindProcessToNetwork(wifiNetwork);
            }
        }
    }


    /**
     * Returns 0 with no active network or a type other than Wi-Fi or mobile, and 1 for Wi-Fi. For
     * mobile it returns 4 for non-roaming LTE, 3 for non-roaming UMTS, HSDPA or EVDO_A, and 2 in
     * every other case; for example, LTE while roaming gives 2.
     */
    public static int getAPNType(Context context){
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return 0;//无网络
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;//wifi
        }
        else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    &&  !mTelephony.isNetworkRoaming()) {
                netType = 4;
            }
            else if ((nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A)
                    && !mTelephony.isNetworkRoaming()) {
                netType = 3;
            }
            else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    && !mTelephony.isNetworkRoaming()) {
                netType = 2;
            }
            else {
                netType = 2;
            }
        }
        return netType;
    }

    /**
     * Strips the quotes Android puts around SSIDs, so "Home" becomes Home. A null context, no
     * WifiManager, no connection info or the <unknown ssid> placeholder all give Not connected.
     */
    public static String getWifiName(Context context) {
        if (context == null) {
            return "Not connected";
        }
        WifiManager mwifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mwifiManager != null) {
            WifiInfo wifiInfo = mwifiManager.getConnectionInfo();
            if (wifiInfo != null && !wifiInfo.getSSID().equals("<unknown ssid>")) {
                String ssid = wifiInfo.getSSID();
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                return ssid;
            }
        }
        return "Not connected";
    }



    /**
     * type is compared with NetworkInfo.getType(), and the first match is bound and ends the
     * search; below API 23 a match is only logged. TYPE_DEFAULT unbinds instead.
     */
    public static void bindNetworkToProcess(Context context, int type) {
        ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connManager != null) {
            if(type != NetWorkUtil.TYPE_DEFAULT) {

                for (Network network : connManager.getAllNetworks()) {
                    NetworkInfo info = connManager.getNetworkInfo(network);
                    if(info != null && info.getType() == type) {
                        LogUtils.e(NetWorkUtil.TAG, "bindNetworkToProcess: " + info.toString());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //兼容Android M及以上
                            boolean result = connManager.bindProcessToNetwork(network);
                            LogUtils.e(NetWorkUtil.TAG, "connManager.bindProcessToNetwork(network)" + result);
                        }

                        return;
                    }
                }

                // Reached only when no network has the requested type; the current binding is left
                // unchanged.
                LogUtils.e(NetWorkUtil.TAG, "bindNetworkToProcess not found type: " + type);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //兼容Android M及以上
                    connManager.bindProcessToNetwork(null);
                }

                LogUtils.d(NetWorkUtil.TAG, "unbindNetworkToProcess");
            }
        } else {
            LogUtils.e(NetWorkUtil.TAG, "bindNetworkToProcess get CONNECTIVITY_SERVICE failed!");
        }
    }

    /**
     * Example: 0 gives 1 (TYPE_WIFI_P2P), and 5 gives -1 (TYPE_DEFAULT).
     */
    public static int convertNetworkType(int type) {
        switch (type) {
            case 0:
                return TYPE_WIFI_P2P;

        }
        return TYPE_DEFAULT;
    }

}
