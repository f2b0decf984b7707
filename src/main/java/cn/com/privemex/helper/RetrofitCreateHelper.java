/*
 * Builds Retrofit service proxies for XML, plain string, JSON and download calls. Three
 * OkHttpClients are built once, when the class loads. Each runs a header interceptor, which
 * replaces the request's headers with those from getHeaders, and then an HTTP logging interceptor.
 * The create methods differ only in converter and client: the ones ending in 10 use a 15-second
 * connect timeout, and createByHeadersJson uses HttpClient. createByDown sets no client at all,
 * and every create call builds a new Retrofit whose base is the given URL passed through
 * CloudServer.url.
 */
package cn.com.privemex.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import cn.com.privemex.global.GlobalApplication;
import com.jalnenor.util.LogHelper;

import com.norvetra.delegate.prefs.Settings;
import com.norvetra.http.interceptor.LoggingInterceptor;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Description:    create Retrofit object
 */

public class RetrofitCreateHelper {
    private static String TAG = "RetrofitCreateHelper";
    /**
     * Seconds; all three clients use 30 for reading and writing, and okHttpClient and HttpClient
     * also use it for connecting.
     */
    private static final int TIMEOUT_READ = 30;
    private static final int TIMEOUT_CONNECTION = 30;

    private static LoggingInterceptor.Builder loggingInterceptor = new LoggingInterceptor.Builder()
            .hideVerticalLine() // 隐藏链接符号
            .request()
            .requestTag(TAG) // 设置请求的 TAG
            .response()
            .responseTag(TAG) // 设置响应的 TAG
            .loggable(false); // 需要打印log的时候设置为true，否则设置为false


    /**
     * Interceptors run in the order added, so the logger sees the headers getHeaders set. The log
     * level is fixed when this field is built at class load.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(Interceptor())
            .addInterceptor(loggingInterceptor())
            .connectTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();
    /**
     * Like okHttpClient, but it gives up connecting after 15 seconds; createByXML10 and
     * createByHiString10 use it.
     */
    private static final OkHttpClient okHttpClient10 = new OkHttpClient.Builder()
            .addInterceptor(Interceptor())
            .addInterceptor(loggingInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();
    /**
     * Configured like okHttpClient but a separate instance; only createByHeadersJson uses it.
     */
    private static OkHttpClient HttpClient = new OkHttpClient.Builder()
            .addInterceptor(Interceptor())
            .addInterceptor(loggingInterceptor())
            .connectTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, thread-safely. Every
     * other member is static, so the instance carries no state.
     */
    private static class RetrofitCreateHelperHolder {
        private static final RetrofitCreateHelper INSTANCE = new RetrofitCreateHelper();
    }

    public static RetrofitCreateHelper getInstance() {
        return RetrofitCreateHelperHolder.INSTANCE;
    }

    private RetrofitCreateHelper() {

    }

    /**
     * BODY level logs headers and whole request and response bodies, in a debuggable build only.
     */
    private static HttpLoggingInterceptor loggingInterceptor() {
        // A null context, as before the application has set it, counts as not debuggable and turns
        // logging off for the clients built then.
        Context context = GlobalApplication.getContext();
        boolean debuggable = context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // the token header is masked so it never reaches the log
        return new HttpLoggingInterceptor(message -> LogHelper.d("Demo-api: "
                + (message.startsWith("Authorization") ? "Authorization: ██" : message)))
                .setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    }

    /**
     * Builds a fresh header set for each request, so a changed token applies from the next call
     * on. Request.Builder.headers replaces rather than adds, so any headers the service declared
     * are dropped.
     */
    private static Interceptor Interceptor() {
        return chain -> {
            Request request = chain.request().newBuilder()
                    .headers(Headers.of(getHeaders())).build();
            return chain.proceed(request);
        };


    }


    /**
     * create an instance that conforms to the type of XML
     */
    public static <T> T createByXML(String url, Class<T> service) {

        // Simple XML parses the bodies and calls return RxJava 2 types; a new Retrofit is built
        // per call, so callers may keep the returned service.
        return new Retrofit.Builder()
                .baseUrl(com.jalnenor.common_repository.CloudServer.url(url))
                .client(okHttpClient)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * create an instance that conforms to the type of XML
     */
    public static <T> T createByXML10(String url, Class<T> service) {

        // Same as createByXML but on the 15-second connect client.
        return new Retrofit.Builder()
                .baseUrl(com.jalnenor.common_repository.CloudServer.url(url))
                .client(okHttpClient10)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * create an instance that conforms to the type of String  解析字符串
     */
    public static <T> T createByHiString(String url, Class<T> service) {

        // The scalars converter returns String and primitive bodies as they are, with no parsing.
        return new Retrofit.Builder()
                .baseUrl(com.jalnenor.common_repository.CloudServer.url(url))
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * create an instance that conforms to the type of String  解析字符串
     */
    public static <T> T createByHiString10(String url, Class<T> service) {

        // Same as createByHiString but on the 15-second connect client.
        return new Retrofit.Builder()
                .baseUrl(com.jalnenor.common_repository.CloudServer.url(url))
                .client(okHttpClient10)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * create an instance that conforms to the type of JSON
     */
    public static <T> T createByJson(String url, Class<T> service) {

        // Gson maps JSON bodies onto the service's return types.
        return new Retrofit.Builder()
                .baseUrl(com.jalnenor.common_repository.CloudServer.url(url))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * create an instance that conforms to the type of JSON
     */
    public static <T> T createByHeadersJson(String url, Class<T> service) {

        // Same as createByJson but on HttpClient.
        return new Retrofit.Builder()
                .baseUrl(com.jalnenor.common_repository.CloudServer.url(url))
                .client(HttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
    /**
     * create an instance that downLoad
     */
    public static <T> T createByDown(String url, Class<T> service) {

        // With no client set, Retrofit builds a default OkHttpClient. Downloads therefore carry no
        // token or custom headers, no logging and only OkHttp's default timeouts. Retrofit returns
        // ResponseBody results raw without consulting Gson.
        return new Retrofit.Builder()
                .baseUrl(com.jalnenor.common_repository.CloudServer.url(url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }


    /**
     * Connection: close asks the server to drop each connection after its response. Authorization
     * and App-Key are added only when the stored token, trimmed, isn't empty.
     */
    private static HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("webp", "true");
        headers.put("Connection", "close");
        if (!TextUtils.isEmpty(Settings.Companion.create(GlobalApplication.getContext()).getToken().trim())) {
            headers.put("Authorization", Settings.Companion.create(GlobalApplication.getContext()).getToken().trim());
            headers.put("App-Key", "YOUR_APP_KEY");
        }
        return headers;
    }

}
