/*
 * Supplies a fresh TimeLineTimeAdapter with an empty list on every invoke.
 */
package cn.com.privemex.exoplayer.hi

import cn.com.privemex.exoplayer.widget.TimeLineTimeAdapter

 internal object TimeLineTimeAdapterProvider: () -> TimeLineTimeAdapter{
    override fun invoke() = TimeLineTimeAdapter(emptyList())
}
