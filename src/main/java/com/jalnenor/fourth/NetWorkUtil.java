/*
 * Groups static helpers that inspect the device's connections, bind the app's process to a chosen
 * network, and check whether the internet is reachable. getNetState asks ConnectivityManager for a
 * network by transport and binds the process when that network appears. bindNetworkToProcess binds
 * to the first existing network of a legacy type, and convertNetworkType maps the app's code to
 * that type. Only one request callback is kept in static state, and each new call replaces it.
 * Reachability is tested by an asynchronous HTTP request raced against a timer, with one result
 * delivered through ResultCallback.
 */
package com.jalnenor.fourth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import unnamed.LogHelper;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetWorkUtil {

    /**
     * Connect timeout for the reachability check. The fallback timer in isInternetAvailable fires
     * one second earlier, at 3000 ms.
     */
    private static final long TIMEOUT_SECONDS = 4;
    public static final String NOT_CONNECTED = "Not connected";
    public static final int NET_ETHNET = 0;
    public static final int NET_CELLULAR = 1;
    public static final String TAG = "NetWorkUtil";
    public final static int TYPE_DEFAULT = -1;
    public final static int TYPE_WIFI_STA = 0;
    public final static int TYPE_WIFI_P2P = 1;
    public static int CURRENT_TAG;
    /**
     * Holds the one outstanding request callback, shared by all calls so that each new request can
     * unregister the previous one first.
     */
    private static ConnectivityManager.NetworkCallback netStateCallback;
    private ConnectivityManager connManager;
    private Network wifiNetwork;
    private NetworkCallback wifiNetworkCallback;


    /**
     * Tag 0 limits the request to Wi-Fi, 1 limits it to cellular, and any other value asks only
     * for internet capability. When the network becomes available, the whole process is bound to
     * it, so later sockets use it by default. Losing the network only logs and leaves the binding
     * as it is.
     */
    public static void getNetState(Context context, int tag) {
        CURRENT_TAG = tag;
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        if (tag == 0) {
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }else if (tag == 1){
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        }
        // Unregistering first keeps at most one request active. Without it, repeated calls would
        // stack up callbacks that each rebind the process.
        if (netStateCallback != null) {
            connectivityManager.unregisterNetworkCallback(netStateCallback);
        }
        connectivityManager.requestNetwork(builder.build(), netStateCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Log.d("goood", "onAvailable:---");
                boolean bound = connectivityManager.bindProcessToNetwork(network);
                LogHelper.logDebug("onAvailable:" + bound);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Log.d("goood", "onLost:---");
            }
        });
    }

    /**
     * Returns the active network only if it reports available. A missing service, no active
     * network or an unavailable one all give null.
     */
    public static NetworkInfo getNetworkState(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return null;
        }
        NetworkInfo actNet = connManager.getActiveNetworkInfo();
        if (actNet != null && actNet.isAvailable()) {
            return actNet;
        } else {
            return null;
        }
    }

    /**
     * Builds a callback that keeps wifiNetwork in step with availability. It binds the process on
     * onAvailable and clears both the field and the binding on onLost.
     */
    private void AddNetworkListener() {
        wifiNetworkCallback = new NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Log.d("ltnq", "onAvailable:---" + network.toString());
                wifiNetwork = network;
                bindProcessToNetwork(false);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Log.d("ltnq", "onLost");
                wifiNetwork = null;
                bindProcessToNetwork(true);
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                Log.d("ltnq", "onUnavailable");
            }
        };
    }

    /**
     * Relies on connManager having been assigned. True clears the process binding, and false binds
     * to the last network the listener stored.
     */
    private void bindProcessToNetwork(boolean isClear) {
        if (isClear) {
            connManager.bindProcessToNetwork(null);
        } else {
            connManager.bindProcessToNetwork(wifiNetwork);
        }

    }

    /**
     * 0：无网络
     * 1：wifi网络
     * 2：wap网络
     * 3：net网络
     * 4：cmwap网络
     **/
    public static int getAPNType(Context context) {
        // Only the legacy type and subtype of the active network decide the code. Wi-Fi gives 1,
        // mobile LTE when not roaming gives 4, and UMTS, HSDPA or EVDO_0 when not roaming give 3.
        // Every other mobile case, roaming included, gives 2, and any other type stays 0.
        int netType = 0; //无网络
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1; //wifi网络
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE && !mTelephony.isNetworkRoaming()) {
                netType = 4;  //cmwap网络
            } else if ((nSubType == TelephonyManager.NETWORK_TYPE_UMTS || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0) && !mTelephony.isNetworkRoaming()) {
                netType = 3;  //net网络
            } else {
                // Every mobile subtype that reaches here returns 2, whichever inner branch runs;
                // roaming LTE, for example, ends as 2.
                netType = 2; //wap网络
                if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS || nSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
                    netType = 2; //wap网络
                } else if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA && !mTelephony.isNetworkRoaming()) {
                    netType = 2; //wap网络
                }
            }
        }
        return netType;
    }

    /**
     * 获取当前连接的wifi名称
     *
     * @return wifi的SSID，未连接时返回{@link #NOT_CONNECTED}
     */
    public static String getWifiName(Context context) {
        if (context == null) {
            return NOT_CONNECTED;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo wi = wm.getConnectionInfo();
            // The placeholder SSID is treated the same as having no connection.
            if (wi != null && !wi.getSSID().equals("<unknown ssid>")) {
                String ssid = wi.getSSID();
                // Named networks come back wrapped in double quotes, so "Home" is returned as
                // Home. An SSID without both quotes is returned unchanged.
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                return ssid;
            }
        }
        return NOT_CONNECTED;
    }

    /**
     * Maps 0 (TYPE_WIFI_STA) to TYPE_WIFI and everything else to TYPE_DEFAULT, which
     * bindNetworkToProcess treats as unbinding.
     */
    public static int convertNetworkType(int wifiType) {
        switch (wifiType) {
            case 0:
                return ConnectivityManager.TYPE_WIFI;
            default:
                return TYPE_DEFAULT;
        }
    }

    /**
     * 绑定网络到进程, 或解绑
     *
     * @param type 网络类型, 可通过{@link ConnectivityManager#TYPE_WIFI} 等,
     *             传递-1代表解绑
     */
    public static void bindNetworkToProcess(Context context, int type) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            if (type != TYPE_DEFAULT) {
                // Binds to the first network whose legacy type matches and stops. If none matches,
                // the binding is left untouched and only an error is logged.
                Network[] networks = connManager.getAllNetworks();
                for (Network network : networks) {
                    NetworkInfo networkInfo = connManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() == type) {
                        LogUtils.e(TAG, "bindNetworkToProcess: " + networkInfo.toString());
                        LogUtils.e(TAG, "connManager.bindProcessToNetwork(network)" + connManager.bindProcessToNetwork(network));
                        return;
                    }
                }
                LogUtils.e(TAG, "bindNetworkToProcess not found type: " + type);
            } else {
                connManager.bindProcessToNetwork(null);
                LogUtils.d(TAG, "unbindNetworkToProcess");
            }
        } else {
            LogUtils.e(TAG, "bindNetworkToProcess get CONNECTIVITY_SERVICE failed!");
        }
    }

    /**
     * 判断是否有互联网连接
     *
     * @param context 上下文
     * @param callback 回调是否连接互联网
     */
    public static void isInternetAvailable(Context context, ResultCallback callback) {
        // Creates a fresh client on each call. This must be called on a thread with a Looper,
        // because the plain Handler below attaches to the current thread's looper.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url("https://www.baidu.com").build();
        Call call = okHttpClient.newCall(request);
        // Each check has its own guard, so only the first of response, failure or timer reports.
        AtomicBoolean reported = new AtomicBoolean(false);
        requestNetConnect(available -> {
            if (reported.compareAndSet(false, true)) {
                callback.onResult(available);
            }
        }, call);
        // Fires at 1000*(4-1) = 3000 ms, before the connect timeout. If nothing has reported yet,
        // it cancels the call and reports false, and the guard then drops any later response or
        // failure.
        new Handler().postDelayed(() -> {
            if (reported.compareAndSet(false, true)) {
                call.cancel();
                callback.onResult(false);
            }
        }, 1000*(TIMEOUT_SECONDS-1));
    }

    /**
     * Success means a 2xx HTTP status. Any I/O failure, including cancellation, reports false.
     */
    private static void requestNetConnect(ResultCallback callback, Call call) {
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                boolean successful = response.isSuccessful();
                // The result is read before closing, and closing releases the response's
                // connection.
                response.close();
                callback.onResult(successful);
                call.cancel();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(false);
                call.cancel();
            }
        });
    }

    /**
     * Receives the single yes-or-no answer of a reachability check. It may run on an OkHttp worker
     * thread or on the Handler's thread.
     */
    public interface ResultCallback {
        void onResult(boolean available);
    }
}
