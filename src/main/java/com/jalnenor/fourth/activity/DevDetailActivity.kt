/*
 * Detail screen with a fixed title and a right icon that opens a DevDetailPopup bottom sheet as
 * soon as its view is set up.
 */
package com.jalnenor.fourth.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnenor.common_base.activity.BaseMVActivity
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.ActivityDevDetailBinding
import com.jalnenor.fourth.model.DevDetailModel

@Route(path = "/index/detail")
class DevDetailActivity : BaseMVActivity<ActivityDevDetailBinding, DevDetailModel>() {

    override fun initView() {
        super.initView()
        getTitleBar().setTitle("LD06")
        getTitleBar().setRightIcon(R.mipmap.dev_detail)
        showDetailPopup()
    }

    /**
     * Builds a new popup on each call.
     */
    fun showDetailPopup(){
        XPopup.Builder(this)
            .asCustom(DevDetailPopup(this))
            .show()
    }
}
