/*
 * Starts an HTTP GET for a URL without blocking and hands the outcome to the caller's OkHttp
 * callback. Each call builds its own client with a logging interceptor set to header level. That
 * interceptor passes its lines to HttpLogger, which forwards them only while its shared static
 * flag is on.
 */
package cn.com.jalnenor.dashcam.jieli.bean;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.IpLogger;

public class HttpManager {
    public static void downloadFile(String url, Callback callback) {
        // For a null or empty URL the method logs and returns, and the callback is not invoked at
        // all.
        if (TextUtils.isEmpty(url)) {
            Log.e("downloadFile", "url is null");
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // A new client is built per download; the 20 second limit applies only to writing the
        // request.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(interceptor)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once, and OkHttp runs the callback later on one of its own background
        // threads.
        call.enqueue(callback);
    }


    public static class HttpLogger implements HttpLoggingInterceptor.Logger{

        /**
         * Static, so one setting covers every HttpLogger, including the one made for each
         * download; it starts false.
         */
        private static boolean isLog;
        public static void setLog(boolean isLog){
            HttpLogger.isLog = isLog;
        }

        @Override
        public void log(String message) {
            // Header-level lines are produced for each request but reach IpLogger only after
            // setLog(true).
            if(isLog)
                IpLogger.tag("okHttp").d(message);
        }
    }
}
