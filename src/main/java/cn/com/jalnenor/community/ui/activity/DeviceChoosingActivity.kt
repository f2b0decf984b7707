/*
 * Lets the user pick WiFi or 4G. The choice goes back to the caller as RESULT_OK with a "type"
 * extra of "wifi" or "4g", and the screen then closes. The back control closes it with a close
 * animation and sets no result.
 */
package cn.com.jalnenor.community.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.databinding.ActivityDeviceChoosingBinding
import cn.com.privemex.utils.PreferencesUtil
import cn.com.jalnenor.community.widgets.click
import unnamed.ArouterRouter

class DeviceChoosingActivity : BaseActivity<ActivityDeviceChoosingBinding>(ActivityDeviceChoosingBinding::inflate){
    override fun getLayoutId(): Int {
        return R.layout.activity_device_choosing
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.personalUserBack.click {
            ArouterRouter.finishWithAnimation(this, 0, R.anim.activity_close)
        }
        // One intent is shared by both cards; each click handler finishes the screen, so at most
        // one type is returned.
        val intent = Intent(this, NewCommunityMainActivity::class.java)
        binding.cvWifi.setOnClickListener {
            // Only the WiFi choice writes isBind4gDevice as false; the 4G choice leaves that
            // preference as it was.
            PreferencesUtil(applicationContext, true).putBoolean("isBind4gDevice",false)
            Log.d("goood","initView: ")
            intent
                .putExtra("type", "wifi")
            setResult(Activity.RESULT_OK,intent)
            finish()

        }
        binding.cv4g.setOnClickListener {
                intent.putExtra("type", "4g")
                setResult(Activity.RESULT_OK,intent)
                finish()
        }


    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {

    }

}
