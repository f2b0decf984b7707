/*
 * Loads calendar markers and one day's track points for a device, and posts each response into its
 * matching LiveData. Both loads go through requestWithoutErrorDefaults with the loading indicator
 * shown, and a null response is posted unchanged.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.entity.CaptureResponseEntity
import com.jalnenor.fourth.entity.LastLocationEntity
import com.jalnenor.fourth.entity.TrackEntity
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.requestWithoutErrorDefaults
import unnamed.AppLogger

class TrackModel : BaseViewModel() {

    var lastLocation = MutableLiveData<LastLocationEntity?>()
    var captureResponse = MutableLiveData<CaptureResponseEntity?>()
    var statusMessage = MutableLiveData<String>()
    var dayTrackList = MutableLiveData<List<TrackEntity>?>()
    var calendarSpots = MutableLiveData<Map<String, Boolean>?>()




    /**
     * Calls getCalendarSpotsx rather than the getTrackCalendar endpoint that TrackListModel uses,
     * but fills the same Map<String, Boolean> shape.
     */
    fun loadCalendarSpots(deviceSn: String, startDate: String, endDate: String) {
        requestWithoutErrorDefaults(this, {
            getFourthApiService().getCalendarSpotsx(deviceSn, startDate, endDate)
        }, {
            AppLogger.logError("getCalendarSpots = ${it?.toString()}")
            calendarSpots.postValue(it);
        }, showLoading = true)
    }

    fun loadDayTrack(deviceSn: String, date: String) {
        requestWithoutErrorDefaults(this, {
            getFourthApiService().getDayTrack(deviceSn, date)
        }, {
            AppLogger.logError("getDayTrack = ${it?.toString()}")
            // postValue works from any thread. If two posts arrive before the main thread runs,
            // observers receive only the later one.
            dayTrackList.postValue(it);
        }, showLoading = true)
    }


}
