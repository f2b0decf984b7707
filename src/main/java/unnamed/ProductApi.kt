/*
 * Retrofit interface for product queries that return RxJava Observables; a null productId or type
 * is left out of the query string, since Retrofit skips null query values.
 */
package unnamed

import com.jalnenor.storemodule.api.HttpResponse
import com.jalnenor.storemodule.bean.ProductInfoResult
import com.jalnenor.storemodule.bean.ShareBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface ProductApi {


    @GET("product-info?")
    fun getProductInfo(
        @Query("productId") productId : Int?,
        @Query("type") type : Int?
    ): Observable<HttpResponse<ProductInfoResult>>


    @GET("product-info/get-product-share-url?")
    fun getShareInfo(
        @Query("productId") productId : Int?
    ): Observable<ShareBean>


}
