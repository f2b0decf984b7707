/*
 * Builds Retrofit service proxies for a base URL, each pairing one converter (Gson, scalars or
 * Simple XML) with the RxJava2 call adapter, and most also setting one of several OkHttp clients.
 * The static clients are built once at class load and share SSL settings from SslHelper, an
 * interceptor that swaps each request's headers for those from buildHeaders, and an HTTP logging
 * interceptor. They differ in connect timeout, and the retry variant builds a fresh client on each
 * call. Header values, including the stored token, are read again on every request, while the
 * logging level is fixed when each client is built.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import cn.com.privemex.global.GlobalApplication;
import cn.com.jalnenor.community.domain.UserPrefs;
import com.jalnenor.common_download.upload.RetryInterceptor;

import com.norvetra.http.interceptor.LoggingInterceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;


import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RetrofitHelper {
  /**
   * Declared first because static fields initialize in textual order and loggingConfig reads this
   * tag during class load.
   */
  private static String logTag = "RetrofitCreateHelper";
  private RetrofitHelper() {
  }

  /**
   * Holds the lazily created singleton instance
   */
  private static class SingletonHolder {
    /**
     * The JVM initializes INSTANCE only when SingletonHolder is first touched, that is on the
     * first getInstance call; the instance has no fields.
     */
    private static final RetrofitHelper INSTANCE = new RetrofitHelper();

    static RetrofitHelper getInstance() {
      return SingletonHolder.INSTANCE;
    }
  }

  /**
   * Networking Timeout Constant
   */
  private static final int DEFAULT_TIMEOUT_SECONDS = 30;
  private static final int DEFAULT_READ_TIMEOUT_SECONDS = 30;

  private static LoggingInterceptor.Builder loggingConfig = new LoggingInterceptor.Builder()
      .hideVerticalLine()
      .request()
      .requestTag(logTag)
      .response()
      .responseTag(logTag)
      .loggable(false);

  /**
   * Interceptors run in the order added, so headers are rewritten before the logging interceptor
   * sees the request and the log shows the final headers; connect, read and write each allow 30 s.
   */
  private static final OkHttpClient defaultClient = new OkHttpClient.Builder()
      .sslSocketFactory(SslHelper.getSslSocketFactory(), SslHelper.getTrustManager())
      .addInterceptor(createHeaderInterceptor())
      .addInterceptor(createLoggingInterceptor())
      .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
      .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
      .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
      .retryOnConnectionFailure(true)
      .build();

  private static Interceptor createHeaderInterceptor() {
    // Each client gets its own lambda, and each one delegates every request to proceedWithHeaders.
    return chain -> proceedWithHeaders(chain);
  }

  /**
   * Same setup as defaultClient except a 15 s connect timeout; used by the ShortConnect factories.
   */
  private static final OkHttpClient shortConnectClient = new OkHttpClient.Builder()
      .sslSocketFactory(SslHelper.getSslSocketFactory(), SslHelper.getTrustManager())
      .addInterceptor(createHeaderInterceptor())
      .addInterceptor(createLoggingInterceptor())
      .connectTimeout(15, TimeUnit.SECONDS)
      .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
      .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
      .retryOnConnectionFailure(true)
      .build();

  /**
   * Same settings as defaultClient but a separate instance, used only by
   * createGsonServiceWithLogging.
   */
  private static OkHttpClient loggingClient = new OkHttpClient.Builder()
      .sslSocketFactory(SslHelper.getSslSocketFactory(), SslHelper.getTrustManager())
      .addInterceptor(createHeaderInterceptor())
      .addInterceptor(createLoggingInterceptor())
      .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
      .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
      .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
      .retryOnConnectionFailure(true)
      .build();

  @SuppressWarnings("all")
  public static <T> T createGsonService(String baseUrl, Class<T> serviceClass) {
    // No client is set, so Retrofit builds its own default OkHttpClient, without this class's
    // header, logging, SSL or timeout settings.
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(com.jalnenor.common_repository.CloudServer.url(baseUrl))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    return retrofit.create(serviceClass);
  }

  @SuppressWarnings("all")
  public static <T> T createGsonServiceWithLogging(String baseUrl, Class<T> serviceClass) {
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(com.jalnenor.common_repository.CloudServer.url(baseUrl))
            .client(loggingClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    return retrofit.create(serviceClass);
  }

  @SuppressWarnings("all")
  public static <T> T createScalarsService(String baseUrl, Class<T> serviceClass) {
    // The scalars converter maps bodies to and from String and primitive types instead of JSON.
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(com.jalnenor.common_repository.CloudServer.url(baseUrl))
            .client(defaultClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    return retrofit.create(serviceClass);
  }

  @SuppressWarnings("all")
  public static <T> T createScalarsServiceShortConnect(String baseUrl, Class<T> serviceClass) {
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(com.jalnenor.common_repository.CloudServer.url(baseUrl))
            .client(shortConnectClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    return retrofit.create(serviceClass);
  }

  @SuppressWarnings("all")
  public static <T> T createGsonServiceDefault(String baseUrl, Class<T> serviceClass) {
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(com.jalnenor.common_repository.CloudServer.url(baseUrl))
            .client(defaultClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    return retrofit.create(serviceClass);
  }

  @SuppressWarnings("all")
  public static <T> T createXmlService(String baseUrl, Class<T> serviceClass) {
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(com.jalnenor.common_repository.CloudServer.url(baseUrl))
            .client(defaultClient)
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    return retrofit.create(serviceClass);
  }

  @SuppressWarnings("all")
  public static <T> T createXmlServiceShortConnect(String baseUrl, Class<T> serviceClass) {
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(com.jalnenor.common_repository.CloudServer.url(baseUrl))
            .client(shortConnectClient)
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    return retrofit.create(serviceClass);
  }

  @SuppressWarnings("all")
  public static <T> T createXmlServiceWithRetry(String baseUrl, Class<T> serviceClass) {
    // buildLoggedClient runs on each call, so every service made here has its own client and
    // connection pool.
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(com.jalnenor.common_repository.CloudServer.url(baseUrl))
            .client(buildLoggedClient())
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    return retrofit.create(serviceClass);
  }

  private static OkHttpClient buildLoggedClient() {
    // Added after the header and logging interceptors, so those two wrap it and handle the call
    // before it does.
    RetryInterceptor retryInterceptor = new RetryInterceptor(3);
    return new OkHttpClient.Builder()
            .sslSocketFactory(SslHelper.getSslSocketFactory(), SslHelper.getTrustManager())
            .addInterceptor(createHeaderInterceptor())
            .addInterceptor(createLoggingInterceptor())
            .addInterceptor(retryInterceptor)
            .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();
  }

  private static HashMap<String, String> buildHeaders() {
    HashMap<String, String> headers = new HashMap<>();
    headers.put("webp", "true");
    // "Connection: close" asks the server to close after each response, so connections are not
    // kept alive for reuse.
    headers.put("Connection", "close");
    headers.put("App-Key", "YOUR_APP_KEY");
    // The token is read from UserPrefs on every request; Authorization is added only when the
    // trimmed token is non-empty.
    if (!TextUtils.isEmpty(UserPrefs.Companion.getInstance(GlobalApplication.getContext()).getToken().trim())) {
      headers.put("Authorization", UserPrefs.Companion.getInstance(GlobalApplication.getContext()).getToken().trim());
    }
    return headers;
  }



  public static RetrofitHelper getInstance() {
    return SingletonHolder.getInstance();
  }


  private static Response proceedWithHeaders(Interceptor.Chain chain) throws IOException {
    // headers() replaces the whole header set, so any header placed on the request earlier, for
    // example by a service annotation, is dropped.
    return chain.proceed(chain.request()
        .newBuilder()
        .headers(Headers.of(buildHeaders()))
        .build());
  }

  private static void logMessage(String msg) {
    Log.d(logTag,msg);
  }

  /**
   * Level.BODY writes request and response headers and full bodies to Logcat under logTag, in a
   * debuggable build only.
   */
  private static HttpLoggingInterceptor createLoggingInterceptor() {
    Context context = GlobalApplication.getContext();
    // Computed when each interceptor is created: at class load for the three static clients and
    // per call for buildLoggedClient; a null context at that point gives Level.NONE.
    boolean debuggable = context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    return new HttpLoggingInterceptor(
        message -> logMessage(message))
        .setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
  }
}
