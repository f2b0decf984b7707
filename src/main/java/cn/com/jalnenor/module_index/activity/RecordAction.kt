/*
 * Starts recording the live stream. It shows a loading state, switches the record icon, starts the
 * activity's countdown, then asks RtmpRecordUtils to record activity.url as a movie.
 */
package cn.com.jalnenor.module_index.activity

import cn.com.jalnenor.module_index.RtmpRecordUtils

import cn.com.jalnenor.common_res.R

import com.jalnenor.base.Constants

internal class RecordAction(private val activity: LiveActivity) : () -> Unit {

    override fun invoke() {
        activity.showLoading()
        activity.binding.ivLiveRecord.setImageResource(R.mipmap.live_record_icon)
        activity.countDown()
        RtmpRecordUtils.getRtmpRecordUtils().rtmpRecord(Constants.MOVIE, activity.url, "10")
    }
}
