/*
 * Builds Retrofit service proxies for a base URL by pairing a body converter with one of four
 * OkHttp client setups. Each create call builds a new client and a new Retrofit instance, and
 * nothing is cached. Every client gets a TLS context whose certificate checks go to the platform's
 * default trust manager, a hostname verifier that defers to the HttpsURLConnection default, and a
 * header interceptor that runs before logging. The static targetNetwork, set through the
 * singleton, is read as each client is built and then binds that client's sockets to that network.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Network;
import android.util.Log;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509TrustManager;

import cn.com.privemex.global.GlobalApplication;
import com.jalnenor.common_download.upload.RetryInterceptor;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RetrofitFactory {
    /**
     * Tag for the Logcat lines written by logMessage.
     */
    private static String TAG = "RetrofitCreateHelper_TAG";
    /**
     * Values are in seconds. The download client waits 30 to connect and 35 to read or write, and
     * the Hi and Mstar clients use 30 for all three.
     */
    private static final int DOWN_CONNECT_TIMEOUT = 30, CONNECT_TIMEOUT = 30, READ_TIMEOUT = 30, WRITE_TIMEOUT = 30, DOWN_READ_TIMEOUT = 35, DOWN_WRITE_TIMEOUT = 35;
    /**
     * Null unless setTargetNetwork stored a network; clients built while it is null use the
     * default socket factory.
     */
    private static Network targetNetwork;

    /**
     * Built during static initialization, so an exception from createDefaultTrustManager fails
     * class loading and shows up as ExceptionInInitializerError.
     */
    private static final X509TrustManager defaultTrustManager = createDefaultTrustManager();

    /**
     * Wraps the default manager as an X509ExtendedTrustManager; this is the one handed both to
     * each SSL context and to each OkHttp builder.
     */
    private static final X509ExtendedTrustManager trustManager = new X509ExtendedTrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
            // Socket-aware checks are used when the default manager offers them; otherwise the
            // call falls back to the two-argument check and the socket is not passed on.
            if (defaultTrustManager instanceof X509ExtendedTrustManager) {
                ((X509ExtendedTrustManager) defaultTrustManager).checkClientTrusted(chain, authType, socket);
            } else {
                defaultTrustManager.checkClientTrusted(chain, authType);
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
            if (defaultTrustManager instanceof X509ExtendedTrustManager) {
                ((X509ExtendedTrustManager) defaultTrustManager).checkServerTrusted(chain, authType, socket);
            } else {
                defaultTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
            // Same fallback as the socket overloads, here with the SSLEngine.
            if (defaultTrustManager instanceof X509ExtendedTrustManager) {
                ((X509ExtendedTrustManager) defaultTrustManager).checkClientTrusted(chain, authType, engine);
            } else {
                defaultTrustManager.checkClientTrusted(chain, authType);
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
            if (defaultTrustManager instanceof X509ExtendedTrustManager) {
                ((X509ExtendedTrustManager) defaultTrustManager).checkServerTrusted(chain, authType, engine);
            } else {
                defaultTrustManager.checkServerTrusted(chain, authType);
            }
        }
    };

    private static X509TrustManager createDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            // Takes the first X509 manager the factory lists; a list with none ends in
            // IllegalStateException.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Rethrown unchecked because this runs from a static field initializer.
            throw new RuntimeException(e);
        }
    }

    private static Interceptor createHeaderInterceptor() {
        // Each request goes through addCloseHeaders before continuing down the chain.
        return chain -> RetrofitFactory.addCloseHeaders(chain);
    }

    private static OkHttpClient createDownClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The header interceptor comes before logging, so logged requests already carry the added
        // headers. This client logs headers only, so response bodies stay out of the log, and its
        // pool keeps up to 32 idle connections for 5 minutes.
        builder.sslSocketFactory(createSslSocketFactory(), trustManager)
                .hostnameVerifier((hostname, session) -> RetrofitFactory.verifyHostnameDown(hostname, session))
                .addInterceptor(createHeaderInterceptor())
                .addInterceptor(createLoggingInterceptor(HttpLoggingInterceptor.Level.HEADERS))
                .connectTimeout(DOWN_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DOWN_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DOWN_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES))
                .retryOnConnectionFailure(true);
        // Read at build time, so a later setTargetNetwork leaves clients already built unchanged.
        if (targetNetwork != null) {
            builder.socketFactory(targetNetwork.getSocketFactory());
        }

        return builder.build();
    }

    /**
     * Set up the same way as createHiClient, including a verifier that also defers to the default
     * one.
     */
    private static OkHttpClient createMstarClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.sslSocketFactory(createSslSocketFactory(), trustManager)
                .hostnameVerifier((hostname, session) -> RetrofitFactory.verifyHostnameMstar(hostname, session))
                .addInterceptor(createHeaderInterceptor())
                .addInterceptor(createLoggingInterceptor())
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        if (targetNetwork != null) {
            builder.socketFactory(targetNetwork.getSocketFactory());
        }

        return builder.build();
    }

    private static OkHttpClient createRetryClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Adds a RetryInterceptor after logging and allows 300 seconds each to connect, read and
        // write; retryOnConnectionFailure is OkHttp's own separate retry of failed connections.
        builder.sslSocketFactory(createSslSocketFactory(), trustManager)
                .hostnameVerifier((hostname, session) -> RetrofitFactory.verifyHostnameRetry(hostname, session))
                .addInterceptor(createHeaderInterceptor())
                .addInterceptor(createLoggingInterceptor())
                .addInterceptor(new RetryInterceptor(3))
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        if (targetNetwork != null) {
            builder.socketFactory(targetNetwork.getSocketFactory());
        }

        return builder.build();
    }

    /**
     * Client behind createHiStringService, createJsonService and createXmlService.
     */
    private static OkHttpClient createHiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.sslSocketFactory(createSslSocketFactory(), trustManager)
                .hostnameVerifier((hostname, session) -> RetrofitFactory.verifyHostnameHi(hostname, session))
                .addInterceptor(createHeaderInterceptor())
                .addInterceptor(createLoggingInterceptor())
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        if (targetNetwork != null) {
            builder.socketFactory(targetNetwork.getSocketFactory());
        }

        return builder.build();
    }

    public static <T> T createDownService(String url, Class<T> service) {
        LogHelper.INSTANCE.logDebugTagged(TAG, "createByDown: " + url);
        // The base URL comes from CloudServer.url rather than the raw argument. Gson maps JSON
        // bodies onto the service's types, and the RxJava2 adapter lets interface methods return
        // RxJava 2 types.
        return new Retrofit.Builder()
                .baseUrl(com.jalnenor.common_repository.CloudServer.url(url))
                .client(createDownClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(service);
    }

    public static <T> T createHiStringService(String url, Class<T> service) {
        LogHelper.INSTANCE.logDebugTagged(TAG, "createByHiString: " + url);
        // The Scalars converter maps bodies to String and primitive types without parsing them.
        return new Retrofit.Builder()
                .baseUrl(com.jalnenor.common_repository.CloudServer.url(url))
                .client(createHiClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(service);
    }

    public static <T> T createHiStringInMstarService(String url, Class<T> service) {
        LogHelper.INSTANCE.logDebugTagged(TAG, "createByHiStringInMstar: " + url);
        // Same string conversion as createHiStringService, but on the Mstar client.
        return new Retrofit.Builder()
                .baseUrl(com.jalnenor.common_repository.CloudServer.url(url))
                .client(createMstarClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(service);
    }

    public static <T> T createJsonService(String url, Class<T> service) {
        LogHelper.INSTANCE.logDebugTagged(TAG, "createByJson: " + url);
        return new Retrofit.Builder()
                .baseUrl(com.jalnenor.common_repository.CloudServer.url(url))
                .client(createHiClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(service);
    }

    public static <T> T createXmlService(String url, Class<T> service) {
        LogHelper.INSTANCE.logDebugTagged(TAG, "createByXML: " + url);
        // SimpleXml maps XML bodies onto annotated classes.
        return new Retrofit.Builder()
                .baseUrl(com.jalnenor.common_repository.CloudServer.url(url))
                .client(createHiClient())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(service);
    }

    public static <T> T createXmlRetryService(String url, Class<T> service) {
        LogHelper.INSTANCE.logDebugTagged(TAG, "createByXMLRetry: " + url);
        // Same XML conversion as createXmlService, but on the retry client with its 300-second
        // timeouts.
        return new Retrofit.Builder()
                .baseUrl(com.jalnenor.common_repository.CloudServer.url(url))
                .client(createRetryClient())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(service);
    }

    public static RetrofitFactory getInstance() {
        // Holder idiom: the JVM initializes SingletonHolder on the first call, and so creates
        // exactly one instance.
        return RetrofitFactory.SingletonHolder.getInstance();
    }

    private static SSLSocketFactory createSslSocketFactory() {
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is offered; each client built
            // gets its own SSLContext.
            sslContext.init(null, new X509TrustManager[]{trustManager}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            throw new RuntimeException(noSuchAlgorithmException);
        } catch (KeyManagementException keyManagementException) {
            throw new RuntimeException(keyManagementException);
        }
    }

    private static Response addCloseHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Setting Accept-Encoding to identity stops OkHttp from adding gzip itself and
        // decompressing transparently, so response bodies arrive as the server encodes them for
        // identity. Connection close asks the server to end the connection after each response.
        return chain.proceed(request.newBuilder()
                .addHeader("Connection", "close")
                .addHeader("Accept-Encoding", "identity")
                .build());
    }

    private static boolean verifyHostnameDown(String hostname, SSLSession sslSession) {
        // All four verifiers return what the default HttpsURLConnection hostname verifier returns.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }

    private static boolean verifyHostnameMstar(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }

    private static boolean verifyHostnameRetry(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }

    private static boolean verifyHostnameHi(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }

    private static void logMessage(String message) {
        Log.d(TAG, message);
    }

    private static HttpLoggingInterceptor createLoggingInterceptor() {
        // BODY level logs headers and full bodies of every request and response, in a debuggable
        // build only.
        return createLoggingInterceptor(HttpLoggingInterceptor.Level.BODY);
    }

    private static HttpLoggingInterceptor createLoggingInterceptor(HttpLoggingInterceptor.Level level) {
        Context context = GlobalApplication.getContext();
        // A null context or a build without FLAG_DEBUGGABLE counts as not debuggable, which gives
        // level NONE whatever level was requested.
        boolean debuggable = context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Each log line goes through logMessage to Logcat under TAG.
        return (new HttpLoggingInterceptor(message -> logMessage(message))).setLevel(debuggable ? level : HttpLoggingInterceptor.Level.NONE);
    }


    private RetrofitFactory() {
    }

    public void setTargetNetwork(Network targetNet) {
        LogHelper.INSTANCE.logError("setTargetNet:" + targetNet);
        // This instance method writes the static field. With dual channel off, the field is
        // cleared to null whatever was passed in; in either case only clients built afterwards are
        // affected.
        if (NetworkConfig.isDualChannelEnabled()) {
            this.targetNetwork = targetNet;
            LogHelper.INSTANCE.logError( "使用双通道");
        } else {
            LogHelper.INSTANCE.logError( "不使用双通道");
            this.targetNetwork = null;
        }

    }

    private static class SingletonHolder {
        private static final RetrofitFactory INSTANCE = new RetrofitFactory();

        public static RetrofitFactory getInstance() {
            return INSTANCE;
        }
    }
}
