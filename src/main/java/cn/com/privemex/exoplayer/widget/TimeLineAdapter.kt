/*
 * Shows TimePart items in a list, each row inflated from item_time_view through BaseQuickAdapter.
 */
package cn.com.privemex.exoplayer.widget

import cn.com.privemex.exoplayer.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.TimePart

class TimeLineAdapter : BaseQuickAdapter<TimePart, BaseViewHolder>(R.layout.item_time_view) {
    override fun convert(holder: BaseViewHolder, item: TimePart) {
    }
}
