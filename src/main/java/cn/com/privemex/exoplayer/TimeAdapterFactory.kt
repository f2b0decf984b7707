package cn.com.privemex.exoplayer

import cn.com.privemex.exoplayer.widget.TimeLineTimeAdapter

/**
 * Each call builds a new timeline time adapter that starts with an empty list.
 */
internal object TimeAdapterFactory : () -> TimeLineTimeAdapter {
    override fun invoke(): TimeLineTimeAdapter {
        return TimeLineTimeAdapter(emptyList())
    }
}
