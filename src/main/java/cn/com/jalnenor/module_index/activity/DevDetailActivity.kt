/*
 * Sets a fixed LD06 title with a right-side icon and opens the device-detail bottom popup as soon
 * as the view is set up.
 */
package cn.com.jalnenor.module_index.activity

import cn.com.jalnenor.common_res.R
import cn.com.jalnenor.module_index.databinding.ActivityDevDetailBinding
import cn.com.jalnenor.module_index.model.DevDetailModel
import cn.com.jalnenor.ui.xpopup.XPopup

import com.jalnenor.base.base.BaseMVActivity

class DevDetailActivity : BaseMVActivity<ActivityDevDetailBinding, DevDetailModel>() {
    override fun initView() {
        super.initView()
        pageHead.setTitleText("LD06")
        pageHead.setRightIconResource(R.mipmap.dev_detail)
        // The popup opens on every initView, with no user action needed.
        showPop()
    }

    fun showPop() {
        XPopup.Builder(this).asCustom(DevDetailPopup(this)).show()
    }
}
