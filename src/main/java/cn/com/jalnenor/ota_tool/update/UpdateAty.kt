/*
 * Screen for the OTA update page: it inflates ActivityUpdateBinding and sets the title bar text
 * from the app_update_ota string, while its extra and listener hooks do nothing.
 */
package cn.com.jalnenor.ota_tool.update

import android.view.LayoutInflater
import cn.com.jalnenor.baselib.base.BaseActivity
import cn.com.jalnenor.ota_tool.OtaModel
import cn.com.jalnenor.ota_tool.R
import cn.com.jalnenor.ota_tool.databinding.ActivityUpdateBinding

class UpdateAty : BaseActivity<ActivityUpdateBinding, OtaModel>() {

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityUpdateBinding {
        return ActivityUpdateBinding.inflate(layoutInflater)
    }

    override fun initView() {
        defaultTitleBar!!.setTitleText(resources.getString(R.string.app_update_ota))
    }

    override fun initExtra() {

    }

    override fun setListener() {

    }
}
