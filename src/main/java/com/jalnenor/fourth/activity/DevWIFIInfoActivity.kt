/*
 * Declares a screen that binds the device Wi-Fi info layout to DevWIFIInfoModel. Its initView adds
 * nothing beyond the base activity's setup.
 */
package com.jalnenor.fourth.activity

import android.content.pm.PackageManager
import com.jalnenor.common_base.activity.BaseMVActivity
import com.jalnenor.fourth.databinding.ActivityDevWifiInfoBinding
import com.jalnenor.fourth.model.DevWIFIInfoModel
import kotlin.Throws

class DevWIFIInfoActivity : BaseMVActivity<ActivityDevWifiInfoBinding, DevWIFIInfoModel>() {
    @Throws(PackageManager.NameNotFoundException::class)
    override fun initView() {
        super.initView()
    }
}
