/*
 * Fetches, deletes and marks tracks for one device serial number through the fourth API service,
 * and publishes each response into its own LiveData for observers. Every call goes through
 * requestWithoutErrorDefaults with this view model and a success callback that logs the response
 * and posts it. The three LiveData fields are the only state, and the calls need no set order.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.entity.TrackListItemEntity
import com.jalnenor.fourth.entity.TrackListRequestEntity
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.requestWithoutErrorDefaults
import unnamed.AppLogger

class TrackListModel : BaseViewModel() {

    /**
     * Holds one page of track list results. It is nullable because the success callback can pass
     * null, and that null is posted unchanged.
     */
    val trackListData = MutableLiveData<TrackListItemEntity?>()
    /**
     * Gets the delete response as text. A null response becomes the string "null", because
     * Kotlin's toString on a nullable value does that.
     */
    val deleteResult = MutableLiveData<String>()
    var calendarSpots = MutableLiveData<Map<String, Boolean>?>()

    /**
     * 删除多个轨迹（批量删除）
     */
    fun deleteTrack(deviceSn: String, trackIds: List<Int>) {
        // The loading indicator is always shown for deletes, because showLoading is fixed to true.
        requestWithoutErrorDefaults(this, {
            getFourthApiService().deleteTrack(deviceSn, trackIds)
        }, { s ->
            AppLogger.logInfo("deleteTrack = $s")
            deleteResult.postValue(s.toString())
        }, showLoading = true)

    }

    /**
     * Posts the date-to-flag map for the range from startDate to endDate, or null if the callback
     * receives null.
     */
    fun loadCalendarSpots(deviceSn: String, startDate: String, endDate: String) {
        requestWithoutErrorDefaults(this, {
            getFourthApiService().getTrackCalendar(deviceSn, startDate, endDate)
        }, {
            AppLogger.logError("getCalendarSpots = ${it?.toString()}")
            calendarSpots.postValue(it);
        }, showLoading = true)
    }

    /**
     * Callers set mIsShowDialog to false so a page loads without the loading indicator.
     */
    fun loadTrackList(requestEntity: TrackListRequestEntity, mIsShowDialog: Boolean) {
        requestWithoutErrorDefaults(this, {
            getFourthApiService().getTrackList(
                requestEntity.deviceSn,
                requestEntity.pageNumber,
                requestEntity.startTime,
                requestEntity.endTime
            )
        }, {

            // Logs the record count, or "null" when the response or its pageRecords is null.
            AppLogger.logInfo("getTrackList = ${it?.pageRecords?.size}")
            trackListData.postValue(it)
        }, showLoading = mIsShowDialog)
    }


}
