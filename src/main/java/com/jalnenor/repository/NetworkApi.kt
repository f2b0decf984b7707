/*
 * Fills in BaseNetworkApi's builder hooks for the shared OkHttp and Retrofit setup: the client
 * gets a disk cache, persistent cookies, a header interceptor, a logging interceptor and fixed
 * timeouts, and Retrofit gets a Gson converter. One NetworkApi instance is created lazily and
 * shared, and apiService2 is built from it on first access. Each request passes MyHeadInterceptor
 * first, which adds language, app key and token headers, then the logging interceptor.
 */
package com.jalnenor.repository

import android.content.pm.ApplicationInfo
import com.jalnenor.base.BaseApplication
import com.jalnenor.base.base.ContextProvider
import com.jalnenor.common_repository.base.BaseNetworkApi
import com.jalnenor.repository.api.ApiService2
import com.jalnenor.util.LogHelper
import com.jalnenor.util.SpUtil
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val apiService2: ApiService2 by lazy {
    NetworkApi.INSTANCE.getApi(ApiService2::class.java, "http://192.168.1.1")
}

class NetworkApi : BaseNetworkApi() {

    /**
     * Cookies are kept in SharedPreferences, so they survive app restarts; the jar is created on
     * first use.
     */
    private val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(BaseApplication.instance))
    }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        LogHelper.d("setHttpClientBuilder xxx")
        val interceptor = HttpLoggingInterceptor {
            LogHelper.e(it)
            println("retrofit$it")
        }
        // Full bodies are logged only in debuggable builds; otherwise logging is off.
        val debuggable = (BaseApplication.instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        interceptor.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // 日志中不输出令牌
        interceptor.redactHeader("Authorization")

        with(builder) {
            // Response cache of 10 * 1024 * 1024 = 10,485,760 bytes in a cache subfolder of the
            // app cache directory.
            cache(Cache(File(BaseApplication.instance.cacheDir, "cache"), 10 * 1024 * 1024L))
            cookieJar(this@NetworkApi.cookieJar)
            // Added before the logging interceptor, so logged requests already carry the extra
            // headers, with Authorization redacted.
            addInterceptor(MyHeadInterceptor())
            addInterceptor(interceptor)
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
        }
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        return builder
    }


    class MyHeadInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            LogHelper.d("MyHeadInterceptor xxx" + ContextProvider.context?.packageName)
            // The debug and release package names of each app share one key; any other package
            // sends an empty App-Key.
            val appKey = when (ContextProvider.context?.packageName) {
                "cn.com.lulushun.drivecam.debug", "cn.com.lulushun.drivecam" -> "YOUR_DRIVECAM_APP_KEY"
                "cn.com.jalnenor.dashcam.debug", "cn.com.jalnenor.dashcam" -> "YOUR_CARLIFE_APP_KEY"
                else -> ""
            }
            val request = chain.request()
            val builder = request.newBuilder()
            builder.addHeader("Accept-Language", "cn").build()
            builder.addHeader("App-Key", appKey).build()
            // Authorization is added only when a token is stored; addHeader appends, so it does
            // not replace a header already on the request.
            val token = SpUtil.decodeString("token")
            if (token != null)
                builder.addHeader("Authorization", token).build()
            return chain.proceed(builder.build())
        }
    }


    companion object {
        /**
         * SYNCHRONIZED makes sure only one instance is built even when first accessed from several
         * threads at once.
         */
        val INSTANCE: NetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkApi() }
    }


}
