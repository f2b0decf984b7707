/*
 * Forwards GPS track requests to ApiService: the list of dates that have tracks, one day's track
 * as a string, and deletion of one day's track. Each call passes authorization straight through as
 * the Authorization header value.
 */
package com.example.capture.repository

import com.example.capture.api.ApiRepository
import cn.com.jalnenor.community.api.HttpResponse
import io.reactivex.Observable

class TrackGPSRepository: ApiRepository() {
    /**
     * 获取GPS轨迹
     */
    fun getGPSTrack(
        authorization: String,
        iccid: String,
        date: String
    ): Observable<HttpResponse<String>> {
        return apiInterface.getGPSTrack(authorization, iccid,date)
    }
    /**
     * 获取日历轨迹
     */
    fun getTrackCalendarDate(
        authorization: String,
        iccid: String,
    ): Observable<HttpResponse<Array<String>>> {
        return apiInterface.getTrackList(authorization, iccid)
    }
    /**
     * 删除GPS轨迹
     */
    fun deleGpsTrack(authorization: String, iccid: String, date: String): Observable<HttpResponse<Any>>{
        // The response body is typed as Any, so callers get no typed content from a deletion.
        return apiInterface.deleGpsTrack(authorization, iccid, date)
    }
}
