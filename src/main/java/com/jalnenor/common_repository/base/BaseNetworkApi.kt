package com.jalnenor.common_repository.base

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds Retrofit services over one shared OkHttpClient. Subclasses add their interceptors and
 * timeouts in setHttpClientBuilder and their converters in setRetrofitBuilder. One service
 * instance is kept per (service class, base URL).
 */
abstract class BaseNetworkApi {

    private val okHttpClient: OkHttpClient by lazy {
        setHttpClientBuilder(OkHttpClient.Builder()).build()
    }

    private val services = ConcurrentHashMap<String, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> getApi(serviceClass: Class<T>, baseUrl: String): T {
        val key = serviceClass.name + "@" + baseUrl
        return services.getOrPut(key) {
            val builder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
            setRetrofitBuilder(builder).build().create(serviceClass) as Any
        } as T
    }

    abstract fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder

    abstract fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder
}
