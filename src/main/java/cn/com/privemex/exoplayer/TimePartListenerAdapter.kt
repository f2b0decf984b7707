package cn.com.privemex.exoplayer

import unnamed.TimePart

/**
 * Forwards download requests for a TimePart to a plain lambda.
 */
class TimePartListenerAdapter(
    private val block: (TimePart) -> Unit
) : BaseTimelineFragment.DownloadListener {
    override fun onDownload(timePart: TimePart) {
        block(timePart)
    }
}
