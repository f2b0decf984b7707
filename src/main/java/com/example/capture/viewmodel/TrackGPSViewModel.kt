/*
 * Forwards GPS track calls to TrackGPSRepository. Two calls are keyed by authorization, iccid and
 * a date string, and one takes no date and yields an array of strings, all returned as the
 * repository's HttpResponse Observable.
 */
package com.example.capture.viewmodel

import cn.com.privemex.basekt.BaseViewModel
import cn.com.jalnenor.community.api.HttpResponse
import io.reactivex.Observable
import com.example.capture.repository.TrackGPSRepository

class TrackGPSViewModel(
    private val repository: TrackGPSRepository = TrackGPSRepository()
) : BaseViewModel() {

    fun queryTrack(
        authorization: String,
        iccid: String,
        date: String
    ): Observable<HttpResponse<Any>> {
        // Delegates to repository.deleGpsTrack, passing the date string through without parsing or
        // format checks.
        return repository.deleGpsTrack(authorization, iccid, date)
    }

    fun fetchTrackData(
        authorization: String,
        iccid: String,
        date: String
    ): Observable<HttpResponse<String>> {
        return repository.getGPSTrack(authorization, iccid, date)
    }

    fun fetchTrackDates(
        authorization: String,
        iccid: String
    ): Observable<HttpResponse<Array<String>>> {
        return repository.getTrackCalendarDate(authorization, iccid)
    }
}
