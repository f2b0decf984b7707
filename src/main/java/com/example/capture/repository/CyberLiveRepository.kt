/*
 * Live-stream repository that passes token, iccid and camera id unchanged to the matching
 * ApiService calls for starting, stopping and heart-beating a stream, plus a device position
 * lookup. Its parameters are non-null, narrowing the nullable ones in ApiService.
 */
package com.example.capture.repository

import com.example.capture.api.ApiRepository
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.bean.PositionEntity
import com.example.capture.entity.live.LiveResponse
import io.reactivex.Observable

class CyberLiveRepository : ApiRepository() {
    fun postStartLive(
        token: String,
        iccid: String,
        cmid: Int
    ): Observable<HttpResponse<LiveResponse>> {
        // The token is sent as the raw Authorization header value, so any scheme prefix must
        // already be part of it.
        return apiInterface.postStartLive(token, iccid, cmid)
    }

    fun postStopLive(
        token: String,
        iccid: String,
        cmid: Int,
        watcherId: String
    ): Observable<HttpResponse<String>> {
        return apiInterface.postStopLive(token, iccid, cmid, watcherId)
    }


    fun heartBeatLive(
        token: String,
        iccid: String,
        cmid: Int
    ) : Observable<HttpResponse<String>> {
        return apiInterface.postHeartbeat(token, iccid, cmid)
    }
    fun getAddress(
        token: String,
        iccid: String,
    ):Observable<PositionEntity>{
        return apiInterface.getAddress(token, iccid)
    }

}
