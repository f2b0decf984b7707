package com.jalnenor.storemodule.ui.fragment

import android.util.Log
import android.view.View

import cn.com.privemex.basekt.BaseFragment

import com.jalnenor.storemodule.R

class InstallFragment: BaseFragment() {
    /**
     * Shares fragment_overview with the other store fragments; only the initView log tag differs.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_overview
    }

    override fun initData() {
    }

    override fun initView(view: View) {
        Log.d("ltnq InstallFragment", "InstallFragment")
    }

    override fun initImmersionBar() {
    }

    /**
     * Immersion bar stays disabled, which is why initImmersionBar is left empty.
     */
    override fun immersionBarEnabled(): Boolean {
        return false;
    }
}
