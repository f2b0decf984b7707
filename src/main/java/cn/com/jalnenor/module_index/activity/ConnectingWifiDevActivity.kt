/*
 * Sets the add-device title and starts a looping frame animation on ivProgress; the screen holds
 * no other logic.
 */
package cn.com.jalnenor.module_index.activity

import android.graphics.drawable.AnimationDrawable

import cn.com.jalnenor.common_res.R
import cn.com.jalnenor.module_index.databinding.ActivityConnectingWifiDevBinding
import cn.com.jalnenor.module_index.model.ConnectingWifiDevModel

import com.jalnenor.base.base.BaseMVActivity

class ConnectingWifiDevActivity : BaseMVActivity<ActivityConnectingWifiDevBinding, ConnectingWifiDevModel>() {

    override fun initView() {
        super.initView()
        pageHead.setTitleText(getString(R.string.add_device))
        showAnimation()
    }

    /**
     * 开始帧动画
     */
    fun showAnimation() {
        // The cast requires progress_animation to be an animation-list drawable; isOneShot false
        // makes it repeat instead of stopping on the last frame.
        val animationDrawable = getDrawable(R.drawable.progress_animation) as AnimationDrawable
        binding.ivProgress.setImageDrawable(animationDrawable)
        animationDrawable.isOneShot = false
        animationDrawable.start()
    }
}
