/*
 * Builds the OkHttp client and Retrofit setup for the base network class: a logging interceptor
 * that logs bodies only in debuggable builds, a 10 MB disk cache, cookies kept in shared
 * preferences, fixed timeouts and a custom DNS. The nested header interceptor runs on each
 * request. It moves community, push-report and ops URLs onto a host picked by whether the URL
 * names the test host, then passes every URL through CloudServer.url. Last, it adds connection,
 * language, key, request-id, region and token headers.
 */
package com.jalnenor.common_repository

import android.content.pm.ApplicationInfo
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_repository.base.BaseNetworkApi
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.AppDns
import unnamed.AppLogger
import unnamed.PreferenceStore
import unnamed.RequestIdGenerator
import unnamed.UrlResolver
import unnamed.getConfigCountry
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

class NetworkApi : BaseNetworkApi() {
    companion object {
        private const val TAG = "NetworkApi"

        /**
         * Created on first access only; synchronized lazy init gives every caller the same object.
         */
        val instance: NetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkApi()
        }

        /**
         * Each line goes both to the tagged app log and to standard output with a "retrofit:"
         * prefix.
         */
        private fun logMessage(message: String) {
            AppLogger.logInfoTagged(TAG, message)
            println("retrofit: $message")
        }
    }

    /**
     * Lazy, so the preference-backed persistor is only built when the client is first configured;
     * cookies live in the in-memory set cache and are written to preferences.
     */
    private val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(
            SetCookieCache(),
            SharedPrefsCookiePersistor(AppContext.companion.application)
        )
    }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        AppLogger.logDebugTagged(TAG,"setHttpClientBuilder xxx");
        val logging = HttpLoggingInterceptor { logMessage(it) }
        // Reads the debuggable flag from the application flags; without it the level is NONE and
        // nothing is logged.
        val debuggable = (AppContext.companion.application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        // 打印请求和返回的报文
        logging.setLevel(if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        // The token added under this header name by the interceptor is hidden in logged output.
        logging.redactHeader("Authorization")
        // 设置缓存路径
        val httpCacheDirectory =
            File(AppContext.companion.application.cacheDir, "cache")
        // 缓存大小为10M
        val cacheSize = (10 * 1024 * 1024).toLong()
        // 设置缓存
        val cache = Cache(httpCacheDirectory, cacheSize)
        // 10 * 1024 * 1024 = 10485760 bytes. In the chain below, the header interceptor is added
        // before logging, so the logged request already carries the added headers.
        builder.cache(cache)
        //持久化cookie
        builder.cookieJar(cookieJar)
            //设置请求头
            .addInterceptor(MyHeadInterceptor())
            //日志拦截器
            .addInterceptor(logging)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
        AppLogger.logDebug("60  60  60  60");
        // This resolver is used for every host, including the rewritten ones.
        builder.dns(AppDns())
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        // Gson with default settings turns JSON bodies into the declared return types.
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        return builder
    }

    internal class MyHeadInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            AppLogger.logDebug("MyHeadInterceptor xxx"+AppContext.companion.application.packageName);
            // Read on each request, so a changed key applies to the next call.
            val webKey = CommonController.mAppReqKey
            var token: String?
            val builder: Request.Builder
            var request = chain.request()
            // The three base URLs below depend only on whether the resolved URL text contains the
            // test-host marker.
            var oldUrl: HttpUrl? = UrlResolver.resolve(request.url)
            val sBaseUrlCommunity = if (oldUrl.toString().contains("test.service-host")) {
                "http://test.service-host.example:8901"
            } else {
                "http://community-app.app-server.example:8901"
            }
            val sBaseUrlPush = if (oldUrl.toString().contains("test.service-host")) {
                "http://test.service-host.example:8443"
            } else {
                if (CommonController.mIsOverseas) {
                    "http://push.app-server.example:8443"
                } else {
                    "http://push.app-server.example:8443"
                }
            }
            val sBaseUrlOps = if (oldUrl.toString().contains("test.service-host")) {
                "http://test.service-host.example:8602"
            } else {
                "http://app-ops.service-host.example:8602"
            }
            // Only the community branch sets this, and later it picks the community token instead
            // of the plain one.
            var isNeedAuth = false
            //重建url
            if (isCommunityUrl(oldUrl.toString())) {
                isNeedAuth = true
                // 从这里切换 host site
                val newBaseUrl = sBaseUrlCommunity.toHttpUrlOrNull()
                // Keeps the encoded path and query and takes scheme, host and port from the base,
                // so a path such as /api/app-user/x?id=1 stays the same under the new host.
                oldUrl = newBaseUrl?.newBuilder()?.encodedPath(oldUrl!!.encodedPath)
                    ?.encodedQuery(oldUrl!!.encodedQuery)?.build()
            } else if (isPushReportUrl(oldUrl.toString())) {
                val newBaseUrl = sBaseUrlPush.toHttpUrlOrNull()
                oldUrl = newBaseUrl?.newBuilder()?.encodedPath(oldUrl!!.encodedPath)
                    ?.encodedQuery(oldUrl!!.encodedQuery)?.build()
            } else if (isOpsUrl(oldUrl.toString())) {
                val newBaseUrl = sBaseUrlOps.toHttpUrlOrNull()
                oldUrl = newBaseUrl?.newBuilder()?.encodedPath(oldUrl!!.encodedPath)
                    ?.encodedQuery(oldUrl!!.encodedQuery)?.build()
            }
            // Every URL goes through here, whether it was rewritten or not, and is parsed again.
            oldUrl = CloudServer.url(oldUrl.toString()).toHttpUrlOrNull()
            //修改url
            if (request.body != null) {
                val body = request.body
                // The method and body are carried over so POST-style requests keep their payload.
                request = request.newBuilder().url(oldUrl!!).method(request.method, body).build()
            } else {
                request = request.newBuilder().url(oldUrl!!).build()
            }
            // header() replaces any existing Connection value, while addHeader below appends. The
            // builder changes in place, so every header reaches the build at proceed.
            builder = request.newBuilder().header("Connection", "close")
            builder.addHeader("Accept-Language", Locale.getDefault().language).build()
            builder.addHeader("App-Key", webKey).build()
            builder.addHeader(
                "X-Request-ID",
                RequestIdGenerator.generate()
            ).build()
            builder.addHeader(
                "region",
                getConfigCountry(AppHolder.application).toString()
            ).build()
            token = when {
                isNeedAuth -> PreferenceStore.getString("community_token")
                else -> PreferenceStore.getString("token")
            }
            // With no stored token, no Authorization header is sent.
            if (token != null) {
                builder.addHeader("Authorization", token).build()
            }
            val response = chain.proceed(builder.build())
            return response
        }

        private fun isCommunityUrl(oldUrl: String): Boolean {
            // Applies only while the community flag is on. Matching is by substring anywhere in
            // the URL, query included.
            return CommonController.mIsHaveCommunity
                    && (oldUrl.contains("community-app")
                    || oldUrl.contains("verification-code")
                    || oldUrl.contains("api/app-user")
                    || oldUrl.contains("registration-id"))
        }

        private fun isPushReportUrl(oldUrl: String): Boolean {
            // Both substrings are needed; a push-service URL without "report" keeps its host.
            return oldUrl.contains("push-service") && oldUrl.contains("report")
        }

        private fun isOpsUrl(oldUrl: String): Boolean {
            return oldUrl.contains("ops-service")
        }
    }
}
