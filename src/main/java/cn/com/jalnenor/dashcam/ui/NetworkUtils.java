/*
 * Checks connectivity in two ways: a live probe that sends one HTTP request and reports through a
 * callback, and static checks that only read ConnectivityManager state. The probe races the
 * request against a 3-second timer. Whichever finishes first wins claimResult and reports, and the
 * later one is dropped. The flag is reset at the start of each probe.
 */
package cn.com.jalnenor.dashcam.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

import unnamed.LogHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkUtils {
    private static final long TIMEOUT_SECONDS = 4;

    /**
     * Becomes true once the current probe has reported, so the timer and the network callback
     * cannot both report.
     */
    private  volatile boolean flag ;

    /**
     * Synchronized test-and-set: after a reset only the first caller gets true.
     */
    private synchronized boolean claimResult() {
        if (flag) {
            return false;
        }
        flag = true;
        return true;
    }

    /**
     * Uses a 4-second connect timeout, so the 3-second timer fires before a slow connect times
     * out.
     */
    Call call = new  OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build().newCall(new  Request.Builder().url("https://www.baidu.com").build());

    public void isInternetAvailable(Context context, final ResultCallback callback) {
        flag=false;
        requestNetConnect(callback);
        // The Handler binds to the calling thread's Looper, so the timeout runs there while OkHttp
        // callbacks run on its own worker threads.
        Handler handler =new Handler();
        handler.postDelayed(() -> {
            if (claimResult()) {
                call.cancel();
                callback.onResult(false);
                LogHelper.logError("isNetworkOnline false | DEVICES_UNSUPPORT_JUDDGE_NET:true");
            }
        }, 3000);

    }

    private void requestNetConnect( final ResultCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(claimResult()){
                    callback.onResult(false);
                    LogHelper.logError("isNetworkOnline false | DEVICES_UNSUPPORT_JUDDGE_NET:true");
                    call.cancel();
                }
            }

            @Override
            public void onResponse(Call call, Response response)  {
                if(claimResult()){
                    // A response that is not 2xx still claims the result and reports false.
                    callback.onResult(response.isSuccessful());
                    LogHelper.logError("isNetworkOnline true | DEVICES_UNSUPPORT_JUDDGE_NET:true");
                    call.cancel();
                }
                // The body is closed outside the claim, so a response that lost the race still
                // releases it.
                response.close();

            }
        });
    }


    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    // 取消网络请求
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Reads only the system's view of the active network and sends no traffic; below Android M, or
     * on any exception, it returns false.
     */
    public static boolean isNetworkOnline(Context context) {
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = cm.getActiveNetwork();
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    status = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public interface ResultCallback {
        void onResult(boolean isAvailable);
    }



}
