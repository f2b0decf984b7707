package com.jalnenor.storemodule.ui.fragment

import android.util.Log
import android.view.View

import cn.com.privemex.basekt.BaseFragment

import com.jalnenor.storemodule.R

class FunctionFragment:BaseFragment() {
    /**
     * All four store fragments share this layout; only the log tag in initView tells them apart.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_overview
    }

    override fun initData() {
    }

    override fun initView(view: View) {
        Log.d("ltnq FunctionFragment", "FunctionFragment")
    }

    override fun initImmersionBar() {
    }

    /**
     * Immersion bar is disabled here, so the empty initImmersionBar has nothing to configure.
     */
    override fun immersionBarEnabled(): Boolean {
        return false;
    }
}
