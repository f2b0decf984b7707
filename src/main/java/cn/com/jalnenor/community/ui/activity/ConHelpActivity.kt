/*
 * Two-step connection help screen drawn edge-to-edge with white system bars. One click handler
 * serves three views. The back area closes the screen. The next button swaps the first step's
 * image and hint for the second's and replaces itself with a Wi-Fi button. The Wi-Fi button opens
 * the system Wi-Fi picker and then closes this screen. The hardware back key closes the screen the
 * same way the back area does.
 */
package cn.com.jalnenor.community.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.databinding.ActivityConHelpBinding

class ConHelpActivity : BaseActivity<ActivityConHelpBinding>(
    ActivityConHelpBinding::inflate
), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_con_help
    }

    override fun initData() {}

    override fun initImmersionBar() {
        initEdgeToEdgeSystemBars(
                android.R.color.white,
                android.R.color.white
            )
    }

    override fun initView(savedInstanceState: Bundle?) {
        val root = binding.root
        applySystemBarsPadding(root)
        if (binding != null) {
            binding.llBackConHelp.setOnClickListener(this)
        }
        if (binding != null) {
            binding.tvNextConHelp.setOnClickListener(this)
        }
        if (binding != null) {
            binding.tvWifiConHelp.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_back_con_help ->
                //app内部回退
                back()

            R.id.tv_next_con_help ->
                //显示下一步
                showNextStep()

            R.id.tv_wifi_con_help ->
                //跳转到wifi界面
                openWifiSettings()
        }
    }


    /**
     * 跳转到wifi界面
     */

    private fun openWifiSettings() {

        // Uses the platform Wi-Fi picker action string; finishing right after means that returning
        // from the picker does not land back on this help screen.
        val intent = Intent("android.net.wifi.PICK_WIFI_NETWORK")
        startActivity(intent)
        finish()
    }

    /**
     * 显示下一步
     */

    private fun showNextStep() {
        // Each view switches between GONE and VISIBLE, so step one's views take no space once step
        // two shows; nothing here switches back to step one.
        binding?.ivImgAConHelp?.visibility = View.GONE
        binding?.ivImgBConHelp?.visibility = View.VISIBLE
        binding?.llHintConHelp?.visibility = View.GONE
        binding?.llHintBConHelp?.visibility = View.VISIBLE
        binding?.tvNextConHelp?.visibility = View.GONE
        binding?.tvWifiConHelp?.visibility = View.VISIBLE
    }

    /**
     * app内部回退
     */
    private fun back() {
        finish()
    }


    /**
     * Returns true after finishing, so the default back handling does not also run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
