/*
 * Exposes one call that returns the token request from apiInterface as an Observable, leaving
 * scheduling and subscription to the caller.
 */
package cn.com.jalnenor.community.repository

import cn.com.jalnenor.community.api.ApiRepository
import cn.com.jalnenor.community.api.HttpResponse
import io.reactivex.Observable

class LingDuCloudRepository : ApiRepository() {

    fun getLingDuCloudToken(): Observable<HttpResponse<String>> {
        return apiInterface.getLingDuCloudToken()
    }
}
