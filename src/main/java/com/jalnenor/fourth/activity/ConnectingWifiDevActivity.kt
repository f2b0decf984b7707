/*
 * Add-device screen that only sets its title and starts a looping frame animation in ivProgress
 * from initView.
 */
package com.jalnenor.fourth.activity

import android.graphics.drawable.AnimationDrawable
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnenor.common_base.activity.BaseMVActivity
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.ActivityConnectingWifiDevBinding
import com.jalnenor.fourth.model.ConnectingWifiDevModel

@Route(path = "/index/wifi")
class ConnectingWifiDevActivity :
    BaseMVActivity<ActivityConnectingWifiDevBinding, ConnectingWifiDevModel>() {

    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.add_device))
        startProgressAnimation()
    }

    fun startProgressAnimation() {

        // The cast requires progress_animation to be an animation-list drawable.
        val animationDrawable = getDrawable(R.drawable.progress_animation) as AnimationDrawable

        binding.ivProgress.setImageDrawable(animationDrawable)

        // Repeats the frames until the animation is stopped instead of halting on the last frame.
        animationDrawable.isOneShot = false
        animationDrawable?.start()
    }
}
