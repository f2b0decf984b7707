/*
 * Thin pass-through from UI code to CyberLiveRepository. Each method forwards its token, iccid
 * and, where taken, cmid to one repository call and returns that Observable without subscribing,
 * so the caller decides when the request runs.
 */
package com.example.capture.viewmodel

import cn.com.privemex.basekt.BaseViewModel
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.bean.PositionEntity
import com.example.capture.entity.live.LiveResponse
import io.reactivex.Observable
import com.example.capture.repository.CyberLiveRepository

class CyberLiveViewModel(
    private val repository: CyberLiveRepository = CyberLiveRepository()
) : BaseViewModel() {
    fun fetchPosition(token:String, iccid:String):Observable<PositionEntity>{
        return repository.getAddress(token, iccid)
    }
    fun sendCommand(token: String, iccid: String, cmid: Int): Observable<HttpResponse<String>> {
        return repository.heartBeatLive(token, iccid, cmid)
    }
    fun fetchLiveInfo(token: String, iccid: String, cmid: Int): Observable<HttpResponse<LiveResponse>> {
        return repository.postStartLive(token, iccid, cmid)
    }
    /**
     * Delegates to repository.postStopLive, passing wach_id through unchanged as the fourth
     * argument.
     */
    fun sendWatchCommand(token: String, iccid: String, cmid: Int, wach_id: String): Observable<HttpResponse<String>> {
        return repository.postStopLive(token, iccid, cmid, wach_id)
    }
}
