/*
 * Live preview screen (its title reads "live preview") that only configures its page head, setting
 * the title and showing the right-side control. Its extras and listener hooks are empty.
 */
package com.brisarel.motorcyclelib.aty

import com.brisarel.motorcyclelib.base.BaseMVActivity
import com.brisarel.motorcyclelib.databinding.ActivityCyclerLiveBinding

class CycleLiveActivity :
    BaseMVActivity<ActivityCyclerLiveBinding>(ActivityCyclerLiveBinding::inflate) {
    override fun initView() {
        val pageHead = getPageHead(this)
        pageHead.setTitle("直播预览")
        pageHead.setRightVisible(true)
    }

    override fun initExtra() {
    }

    override fun setListener() {

    }
}
