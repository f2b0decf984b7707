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

public class NetworkUtil2 {
    /**
     * NO_BINDING (-1) matches the transport value that makes bindProcessToNetwork unbind the
     * process.
     */
    public static final int NO_BINDING = -1;
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;

    /**
     * Static and shared: the last call to requestNetwork or requestAndBind overwrites it.
     */
    public static int networkType;

    private static final long TIMEOUT_SECONDS = 4;

    public static final String TAG = "NetWorkUtil";

    private ConnectivityManager.NetworkCallback networkCallback;// 网络连接回调
    private static ConnectivityManager.NetworkCallback requestCallback;
    private ConnectivityManager connectivityManager;
    private Network boundNetwork;// 当前绑定的网络对象

    public static final int TRANSPORT_CELLULAR = 0; // 移动网络
    public static final int TRANSPORT_WIFI = 1; // WIFI

    public static int mapTransportCode(int code) {
        switch (code) {
            case TRANSPORT_CELLULAR:
                return ConnectivityManager.TYPE_MOBILE;
            default:
                return -1;
        }
    }

    private void createNetworkCallback() {
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                Log.d("ltnq", "onAvailable:---" + network.toString());
                // Store the network first, because applyNetworkBinding reads boundNetwork to
                // choose what to bind.
                boundNetwork = network;// 保存当前可用网络对象
                applyNetworkBinding(false); // 自动绑定新网络
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                Log.d("ltnq", "onLost");
                // Cleared so a later bind cannot reuse the lost network.
                boundNetwork = null;
                applyNetworkBinding(true); // 自动解绑
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                Log.d("ltnq", "onUnavailable");
            }
        };

    }

    /***
     * 绑定进程到指定网络通道
     * @param context Context 上下文
     * @param transport int 类型通道
     */
    public static void bindProcessToNetwork(Context context, int transport) {
        // A transport of -1 unbinds. Otherwise only the first network whose legacy type equals
        // transport is bound. If none matches, it just logs and leaves the current binding.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            if (transport != NO_BINDING) {
                // 获取所有网络并找到可用网络进行绑定
                Network[] allNetwork = connectivityManager.getAllNetworks();
                for (Network network : allNetwork) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() == transport) {
                        // android 将当前应用程序绑定到这个网络通道
                        Log.i(TAG, "bindNetworkToProcess: " + networkInfo.toString());
                        // The bind call sits inside the log string and its result is only logged.
                        // Moving or removing this log line would drop the binding.
                        Log.i(TAG, "connManager.bindProcessToNetwork(network)" + connectivityManager.bindProcessToNetwork(network));
                        return;
                    }
                }
                Log.i(TAG, "bindNetworkToProcess not found type: " + transport);
            } else {
                // android 解绑应用程序绑定的网络
                connectivityManager.bindProcessToNetwork(null);
                Log.d(TAG, "unbindNetworkToProcess");
            }
        } else {
            Log.i(TAG, "bindNetworkToProcess get CONNECTIVITY_SERVICE failed!");
        }
    }

    /**
     * true clears the process binding. false binds to boundNetwork, which may be null and then
     * also clears it.
     */
    private void applyNetworkBinding(boolean unbind) {
        if (unbind) {
            connectivityManager.bindProcessToNetwork(null);
        } else {
            connectivityManager.bindProcessToNetwork(boundNetwork);
        }
    }

    /***
     * 链接类型
     * @param context 上下文
     * @return 网络类型
     */
    public static int getNetworkType(Context context) {
        // Returns 0 with no active network, 1 on Wi-Fi and 4 on non-roaming LTE. Mobile subtypes
        // give 3 or 2, and any other connection type stays 0.
        int netType = NETWORK_NONE;

        ConnectivityManager connManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }

        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = NETWORK_WIFI;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE && !telephony.isNetworkRoaming()) {
                netType = 4;
            } else if ((nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0)
                    && !telephony.isNetworkRoaming()) {
                netType = 3;
            } else {
                netType = 2;
            }
        }
        return netType;
    }

    /***
     * 指定网络请求
     * @param context 上下文
     * @param networkType 类型
     */
    public static void requestNetwork(Context context, int networkType) {
        // The previous request callback is unregistered, so only the last request rebinds the
        // whole process when a matching network becomes available.
        NetworkUtil2.networkType = networkType;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder nr = new NetworkRequest.Builder();
        nr.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Any other networkType adds no transport, so any internet-capable network can match.
        if (networkType == NetworkUtil2.NETWORK_NONE) {
            nr.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        } else if (networkType == NetworkUtil2.NETWORK_WIFI) {
            nr.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }

        if (requestCallback != null) {
            connectivityManager.unregisterNetworkCallback(requestCallback);
        }
        connectivityManager.requestNetwork(nr.build(), requestCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                Log.d("goood", "onAvailable:---");
                boolean bound = connectivityManager.bindProcessToNetwork(network);
                LogHelper.INSTANCE.logDebug("onAvailable:" + bound);
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                Log.d("goood", "onLost:---");
            }
        });
    }

    /***
     * 指定网络请求
     * @param context 上下文
     * @param networkType 类型
     * @param isBind 是否绑定进程
     */
    public static void requestAndBind(Context context, int networkType, boolean isBind) {
        try {
            NetworkUtil2.networkType = networkType;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest.Builder nr = new NetworkRequest.Builder();
            nr.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            if (networkType == NetworkUtil2.NETWORK_NONE) {
                nr.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            } else if (networkType == NetworkUtil2.NETWORK_WIFI) {
                nr.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            }
            connectivityManager.requestNetwork(nr.build(), new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    // isBind false clears any existing process binding instead of keeping it.
                    if (isBind) {
                        connectivityManager.bindProcessToNetwork(network);
                    } else {
                        connectivityManager.bindProcessToNetwork(null);
                    }
                    // The callback removes itself after the first onAvailable, so binding happens
                    // only once per call.
                    connectivityManager.unregisterNetworkCallback(this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取网络信息
     * @param context 上下文
     * @return 可用的网络信息，不可用时为 null
     */
    public static NetworkInfo getAvailableNetworkInfo(Context context) {
        // Returns null when the service is missing, there is no active network, or it is not
        // available.
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return null;
        }
        NetworkInfo result = conn.getActiveNetworkInfo();
        if (result != null && result.isAvailable()) {
            return result;
        } else {
            return null;
        }
    }

    public static String getWifiSsid(Context ctx) {
        if (ctx == null) {
            return "Not connected";  // handle null Context
        }

        // Application context is used so the WifiManager does not hold on to an Activity.
        WifiManager wifiManager = (WifiManager) ctx.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The system reports the "<unknown ssid>" placeholder when the SSID can't be read; it
            // is treated as not connected.
            if (wifiInfo == null || wifiInfo.getSSID().equals("<unknown ssid>")) {
                return "Not connected"; // handle null WifiInfo or invalid SSID
            } else {
                String ssid = wifiInfo.getSSID();
                // remove quotes around SSID if present
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    // Strips surrounding quotes: "\"Office\"" becomes "Office". Unquoted SSIDs
                    // pass through unchanged.
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                return ssid;
            }
        } else {
            return "Not connected"; // handle null WifiManager
        }
    }


    /**
     * Called once per check, either on an OkHttp thread or on the Handler's thread.
     */
    public interface ReachabilityCallback {
        void onResult(boolean reachable);
    }

    /**
     * 判断网络是否可用
     * 通过百度地址进行检测
     * @param context 上下文
     * @param callback 检测结果回调
     */
    public static void checkNetworkReachable(Context context, ReachabilityCallback callback) {
        // 定义超时时间为4秒
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        Call call = client.newCall(new Request.Builder()
                .url("https://www.baidu.com")
                .build());

        // Each check has its own flag, so only the first of response, failure or timeout reports.
        AtomicBoolean reported = new AtomicBoolean(false);

        // 发起异步请求进行网络检测
        enqueueProbe(callback, call, reported);

        // 设置补充超时机制
        Handler mainHandler = new Handler();
        // 4 * 750 = 3000 ms, so this timeout fires before the 4 s connect timeout. new Handler()
        // needs a Looper on the calling thread, normally the main thread.
        mainHandler.postDelayed(() -> onProbeTimeout(call, callback, reported), TIMEOUT_SECONDS * 750);
    }

    /***
     * 异常请求超时
     * @param call 检测请求
     * @param callback 检测结果回调
     */
    private static void onProbeTimeout(Call call, ReachabilityCallback callback, AtomicBoolean reported) {
        // Only the first of timeout, failure or response gets past this check and reports.
        if (reported.compareAndSet(false, true)) {
            call.cancel(); // 取消OkHttp检测
            callback.onResult(false); // 通知网络不可达
        }
    }

    /***
     * 异步请求网络探针
     * @param callback 检测结果回调
     * @param call 检测请求
     */
    private static void enqueueProbe(ReachabilityCallback callback, Call call, AtomicBoolean reported) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (reported.compareAndSet(false, true)) {
                    callback.onResult(false); // 通知网络不可达
                    call.cancel();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean successful = response.isSuccessful();
                response.close();
                if (reported.compareAndSet(false, true)) {
                    // isSuccessful means HTTP 2xx, so a reachable server returning an error status
                    // reports false.
                    callback.onResult(successful); // 检测response的状态通知网络是否可达
                    call.cancel();
                }
            }
        });
    }

}
