/*
 * A function object that creates a new TimeLineTimeAdapter with an empty list on each call.
 */
package cn.com.privemex.exoplayer.hi

import cn.com.privemex.exoplayer.widget.TimeLineTimeAdapter

object TimeAdapterInitializer : () -> TimeLineTimeAdapter {
    override fun invoke(): TimeLineTimeAdapter = TimeLineTimeAdapter(emptyList())
}
