/*
 * Forwards product detail and share-link requests to the inherited ApiService, passing ids
 * straight through.
 */
package com.jalnenor.storemodule.repository

import com.jalnenor.storemodule.api.ApiRepository
import cn.com.jalnenor.community.api.HttpResponse
import com.jalnenor.storemodule.bean.ProductInfoResult
import com.jalnenor.storemodule.bean.ShareBean
import io.reactivex.Observable

class ProductInfoRepository : ApiRepository(){

    fun getProductInfo(productId: Int, type: Int): Observable<HttpResponse<ProductInfoResult>?> {
        return apiInterface.getProductInfo(productId, type)
    }

    /**
     * The Observable comes back nullable, so a caller must check it before subscribing, then
     * register the Disposable with addDisposable.
     */
    fun getShareInfo(productId: Int): Observable<ShareBean?>? {
        return apiInterface.getShareInfo(productId)
    }

}
