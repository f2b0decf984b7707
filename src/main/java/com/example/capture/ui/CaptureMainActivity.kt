/*
 * Places CaptureMainFragment in the activity's frame layout and gives the window a dark-font
 * status bar that content is drawn under, through ImmersionBar.
 */
package com.example.capture.ui

import android.os.Bundle

import cn.com.privemex.basekt.BaseActivity

import com.example.capture.R
import com.gyf.immersionbar.ImmersionBar

class CaptureMainActivity : BaseActivity() {


    override fun getLayoutId(): Int {
       return R.layout.activity_capture_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the earlier fragment, so adding again would
        // stack a second copy.
        if (savedInstanceState != null) return

        val fragmentManager =supportFragmentManager.beginTransaction()
        fragmentManager.add(R.id.id_framlayoout,CaptureMainFragment())
        fragmentManager.commit()

    }

    override fun initData() {
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init()
    }



}
