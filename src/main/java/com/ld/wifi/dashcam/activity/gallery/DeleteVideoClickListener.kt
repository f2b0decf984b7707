/*
 * A String callback that ignores its argument and starts the activity's video deletion.
 */
package com.ld.wifi.dashcam.activity.gallery

internal class SetListenerCallback(
    private val activity: VideoPlayOnlineActivity
) : (String) -> Unit {
    override fun invoke(it: String) {
        VideoPlayOnlineActivity.Companion.callDeleteVideo(activity)
    }
}
