/*
 * Takes a still image from the live stream at activity.url through RtmpRecordUtils, tagged with
 * Constants.PHOTO.
 */
package cn.com.jalnenor.module_index.activity

import cn.com.jalnenor.module_index.RtmpRecordUtils

import com.jalnenor.base.Constants

internal class ScreenShotAction(private val activity: LiveActivity) : () -> Unit {

    override fun invoke() {
        RtmpRecordUtils.getRtmpRecordUtils().rtmpScreenShot(Constants.PHOTO, activity.url)
    }
}
