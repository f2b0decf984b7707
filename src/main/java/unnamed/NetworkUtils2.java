/*
 * Android network helpers. They bind the process to a Wi-Fi or cellular network, classify the
 * active connection, read the Wi-Fi SSID and probe internet access. requestNetworkBinding asks
 * ConnectivityManager for an internet-capable network of the chosen transport and binds the
 * process whenever one becomes available; a single static callback means each new request
 * unregisters the previous one. bindProcessToNetworkType binds to the first current network of a
 * legacy type, or unbinds for -1. probeInternet races an HTTPS GET against a 3-second timer, and
 * an AtomicBoolean lets only the first outcome reach the callback.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkUtils2 {
    /**
     * Connect timeout of the probe client. At 4 s it is longer than the 3000 ms timer in
     * probeInternet, so a slow connect is reported false by the timer first.
     */
    private static final   long       CONNECT_TIMEOUT_SECONDS  = 4;
    public static final    String     NOT_CONNECTED            = "Not connected";
    /**
     * Tags for requestNetworkBinding: 0 asks for Wi-Fi transport and 1 for cellular; any other
     * value, including -1, adds no transport filter.
     */
    public static final    int        TAG_WIFI                 = 0;
    public static final    int        TAG_CELLULAR             = 1;
    public static final    int        TAG_INVALID              = -1;
    /**
     * getNetworkType returns these 0 and 1 values for no network and Wi-Fi; cellular connections
     * give 2, 3 or 4.
     */
    public static final    int        NETWORK_TYPE_NONE        = 0;   //无网络状态
    public static final    int        NETWORK_TYPE_WIFI_ACTIVE = 1;   // WiFi上网状态
    public static final    String     LOG_TAG                  = "NetWorkUtil"; //TAG
    /**
     * Static copy of the last tag given to requestNetworkBinding, shared by every caller.
     */
    public static          int        boundNetworkTag;
    /**
     * Written by networkCallback: set on onAvailable and cleared on onLost.
     */
    private Network                   boundNetwork;
    private ConnectivityManager       connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Static, so one binding request at a time is kept registered; requestNetworkBinding
     * unregisters the old one before registering a new one.
     */
    private static ConnectivityManager.NetworkCallback bindingCallback;

    private void initNetworkCallback() {
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(final Network network) {
                super.onAvailable(network);
                Log.d("ltnq", "onAvailable:---" + network.toString());

                //获得了可用网络
                boundNetwork = network;

                // Binds the whole process to the network just stored.
                applyNetworkBinding(false);


            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Log.d("ltnq", "onLost");
                //网络断开
                boundNetwork = null;

                // Clears the process binding, so traffic again follows the default network.
                applyNetworkBinding(true);


            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                Log.d("ltnq", "onUnavailable");

            }
        };
    }

    /**
     * 绑定网络进程
     */
    public static void bindProcessToNetworkType(Context context, int networkType) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            com.blankj.utilcode.util.LogUtils.e(LOG_TAG, "bindNetworkToProcess get CONNECTIVITY_SERVICE failed!");
            return;
        }

        // -1 clears the binding; any other value is compared with NetworkInfo.getType(), for
        // example ConnectivityManager.TYPE_WIFI.
        if (networkType != -1) {
            final Network[] networks = connManager.getAllNetworks();
            // The first network of the requested type wins. If none matches, only an error is
            // logged and any existing binding is kept.
            for (final Network network : networks) {
                final NetworkInfo info = connManager.getNetworkInfo(network);
                if (info != null && info.getType() == networkType) {
                    com.blankj.utilcode.util.LogUtils.e(LOG_TAG, "bindNetworkToProcess: " + info.toString());
                    // The binding call runs inside the log message, so this line both binds and
                    // logs whether the binding succeeded.
                    com.blankj.utilcode.util.LogUtils.e(LOG_TAG, "connManager.bindProcessToNetwork(network)" + connManager.bindProcessToNetwork(network));

                    return;
                }
            }
            com.blankj.utilcode.util.LogUtils.e(LOG_TAG, "bindNetworkToProcess not found type: " + networkType);
        } else {
            connManager.bindProcessToNetwork(null);
            com.blankj.utilcode.util.LogUtils.d(LOG_TAG, "unbindNetworkToProcess");
        }
    }


    private void applyNetworkBinding(boolean shouldUnbind) {

        if (shouldUnbind) {
            connectivityManager.bindProcessToNetwork(null);

        } else {
            connectivityManager.bindProcessToNetwork(boundNetwork);

        }


    }

    /**
     * Only 0, which is ConnectivityManager.TYPE_MOBILE, maps to TAG_CELLULAR; every other value,
     * Wi-Fi's 1 included, gives TAG_INVALID.
     */
    public static int mapNetworkTypeToTag(int networkType) {
        int tag = TAG_INVALID;
        switch (networkType) {
            case 0:
                tag = TAG_CELLULAR;
                break;
            default:
                break;
        }
        return tag;
    }

    public static int getNetworkType(Context context) {
        // Stays 0 when there is no active network or it is neither Wi-Fi nor mobile.
        int netType = 0;

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                int nSubType = networkInfo.getSubtype();
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE);
                // Non-roaming LTE gives 4. UMTS, HSDPA or non-roaming EVDO_0 gives 3. Everything
                // else gives 2, because both outcomes of the last test are 2; roaming LTE, for
                // example, fails the first two tests and ends at 2.
                netType = nSubType == TelephonyManager.NETWORK_TYPE_LTE
                        && !telephony.isNetworkRoaming() ? 4 :
                        ((nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                                || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                                || (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephony.isNetworkRoaming())) ?
                                3 : (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                                || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                                || (nSubType == TelephonyManager.NETWORK_TYPE_CDMA && !telephony.isNetworkRoaming()) ?
                                2 : 2));
            }
        }

        return netType;
    }

    public static void requestNetworkBinding(Context context, int tag) {
        // Recorded before the request, even if ConnectivityManager never finds a matching network.
        boundNetworkTag = tag;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

        // Other tags leave the transport open, so any internet-capable network can satisfy the
        // request.
        if (tag == TAG_WIFI)
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        else if (tag == TAG_CELLULAR)
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        NetworkRequest request = builder.build();
        // Unregistering first keeps an older request from rebinding the process after a newer one.
        if (bindingCallback != null) {
            connManager.unregisterNetworkCallback(bindingCallback);
        }
        connManager.requestNetwork(request, bindingCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Log.d("goood", "onAvailable:---");
                // Rebinds every time a matching network becomes available; onLost below only logs,
                // so the binding is not cleared on loss.
                boolean bindProcessToNetwork = connManager.bindProcessToNetwork(network);
                LogHelper.INSTANCE.logDebug("onAvailable:" + bindProcessToNetwork);
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                Log.d("goood", "onLost:---");
            }
        });
    }


    /**
     * 返回存在并且是可用的 NetworkInfo
     */
    public static NetworkInfo getActiveNetworkInfoIfAvailable(Context context) {
        // Returns null when the service is missing, when there is no active network, or when that
        // network is not available.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            return networkInfo;
        }
        return null;
    }

    /**
     * Returns the SSID of the current wifi connection. If not connected
     * or if there is an error, the value will contain {@link #NOT_CONNECTED}.
     */

    public static String getWifiSsid(Context context) {

        if (context == null) {
            return NOT_CONNECTED;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifi = wifiManager.getConnectionInfo();
            // Android reports "<unknown ssid>" when the name cannot be read; that case falls
            // through to NOT_CONNECTED.
            if (wifi != null && !wifi.getSSID().equals("<unknown ssid>")) {
                String ssid = wifi.getSSID();
                // Strips one surrounding pair of double quotes, so "\"MyNet\"" becomes MyNet;
                // unquoted names are returned as they are.
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                return ssid;
            }
        }
        return NOT_CONNECTED;

    }

    /**
     * 回调接口：立即给结果；超时由内部调度保证给 false
     */
    public interface ProbeCallback {
        void onResult(boolean success);
    }


    /**
     * 异步探测“是否能访问互联网”
     * - 如果在 3 秒内拿到成功响应 -> 回调 true
     * - 如果超时仍未拿到响应 -> 回调 false
     * - 无论先后，只会回调一次
     */
    public static void probeInternet(Context context, final ProbeCallback callback) {
        String url = "https://www.baidu.com";
        // Each probe builds its own client with only the connect timeout changed.
        OkHttpClient probe = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)

                .build();
        Call call = probe.newCall(new Request.Builder().url(url).build());
        // Each probe has its own flag, so only the first of response, failure or timeout reports.
        AtomicBoolean done = new AtomicBoolean(false);
        // The Handler created next uses the calling thread's Looper, so this method must run on a
        // thread that has one. The timer then fires on that thread, while response callbacks run
        // on OkHttp's threads.
        enqueueProbe(callback, call, done);
        // 投递一个超时任务，时间到了仍未完成就回 false 并取消 call
        new Handler().postDelayed(() -> onProbeTimeout(call, callback, done), 3000);
    }

    /**
     * Cancelling makes a still-pending request end in onFailure, which finds done already set and
     * reports nothing.
     */
    private static void onProbeTimeout(Call call, ProbeCallback callback, AtomicBoolean done) {
        // 超时到：若还没回调，则回 false，并取消 call
        if (done.compareAndSet(false, true)) {
            call.cancel();
            callback.onResult(false);
        }
    }

    /**
     * Whichever of onFailure, onResponse and onProbeTimeout first flips done from false to true is
     * the only one that reports.
     */
    private static void enqueueProbe(final ProbeCallback callback, final Call call, final AtomicBoolean done) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 网络异常：若未回调，算作失败
                if (done.compareAndSet(false, true)) {
                    callback.onResult(false);

                    call.cancel();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 能拿到响应：按 HTTP 2xx 算“能访问互联网”
                boolean successful = response.isSuccessful();
                // The body is closed before the race check, so a response that arrives after the
                // timeout still releases its connection.
                response.close();
                if (done.compareAndSet(false, true)) {
                    callback.onResult(successful);
                    call.cancel();
                }
            }
        });
    }


}
