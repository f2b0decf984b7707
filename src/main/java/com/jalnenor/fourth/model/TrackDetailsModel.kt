/*
 * Backs a device's track screens: each method sends one request through
 * requestWithoutErrorDefaults with the loading indicator shown, then posts the reply into its own
 * LiveData. Day-track and single-trip replies both flow on into trackData, so one observer can
 * draw either.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.entity.CaptureResponseEntity
import com.jalnenor.fourth.entity.LastLocationEntity
import com.jalnenor.fourth.entity.TrackEntity
import com.jalnenor.fourth.requestWithoutErrorDefaults
import unnamed.AppLogger

class TrackDetailsModel :BaseViewModel(){
    /**
     * Holds the delete reply turned into text with toString, not a typed result.
     */
    val deleteResult = MutableLiveData<String>()
    var lastLocation = MutableLiveData<LastLocationEntity>()
    var captureResponse = MutableLiveData<CaptureResponseEntity>()
    var statusText = MutableLiveData<String>()
    var dayTracks = MutableLiveData<List<TrackEntity>>()
    var trackInfoList = MutableLiveData<List<TrackEntity>>()
    /** The points of whichever load answered last: a day's track (dayTracks) or one trip (trackInfoList). */
    val trackData = MediatorLiveData<List<TrackEntity>>().apply {
        addSource(dayTracks) { value = it }
        addSource(trackInfoList) { value = it }
    }
    var calendarSpots = MutableLiveData<Map<String,Boolean>>()
    fun deleteTrack(
        deviceSn: String,
        trackIds:List<Int>
    ){
        // The track ids go to the service in one call. Success results are handed over with
        // postValue, so observers see them later on the main thread, and two quick posts may show
        // only the last.
        requestWithoutErrorDefaults(
            viewModel = this,
            block = { getFourthApiService().deleteTrack(deviceSn,trackIds) },
            success = {
                AppLogger.logInfo("deleteTrack = " + it)
                deleteResult.postValue(it.toString())
            },
            showLoading = true
        )
    }
    /**
     * The start and end dates are passed through unchanged. The reply is a map from a string key
     * to a Boolean, posted whole to calendarSpots.
     */
    fun loadCalendarSpots(
        deviceSn: String,
        startDate: String,
        endDate: String
    ){
        requestWithoutErrorDefaults(
            viewModel = this,
            block = { getFourthApiService().getCalendarSpotsx(deviceSn,startDate,endDate) },
            success = {
                AppLogger.logError("getCalendarSpots = " + it.toString())
                calendarSpots.postValue(it)
            },
            showLoading = true
        )
    }
    /**
     * Posting to dayTracks also replaces whatever list trackData holds.
     */
    fun loadDayTrack(
        deviceSn: String,
        date: String
    ){
        requestWithoutErrorDefaults(
            viewModel = this,
            block = { getFourthApiService().getDayTrack(deviceSn,date) },
            success = {
                AppLogger.logError("getDayTrack = " + it.toString())
                dayTracks.postValue(it)
            },
            showLoading = true
        )
    }
    /**
     * Loads one trip by its id. The result reaches trackData through trackInfoList, replacing any
     * day track shown before.
     */
    fun loadTrackInfo(
        deviceSn: String,
        trackId: Int
    ){
        requestWithoutErrorDefaults(
            viewModel = this,
            block = { getFourthApiService().getTrackInfo(deviceSn,trackId) },
            success = {
                AppLogger.logInfo("getTrackInfo = " + it.toString())
                trackInfoList.postValue(it)
            },
            showLoading = true
        )
    }
}
