/*
 * Declares the two Retrofit GET endpoints of the store API, returning RxJava Observables. A null
 * argument leaves that query parameter out of the URL.
 */
package com.jalnenor.storemodule.api

import cn.com.jalnenor.community.api.HttpResponse
import com.jalnenor.storemodule.bean.ProductInfoResult
import com.jalnenor.storemodule.bean.ShareBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 ** description : api接口
 */
interface ApiService {
    @GET("product-info?")
    fun getProductInfo(@Query("productId") productId: Int?, @Query("type") type: Int?): Observable<HttpResponse<ProductInfoResult>?>

    /**
     * Unlike getProductInfo, this result is not wrapped in HttpResponse, and the Observable itself
     * is nullable.
     */
    @GET("product-info/get-product-share-url?")
    fun getShareInfo(@Query("productId") productId: Int?): Observable<ShareBean?>?
}
