package com.jalnenor.storemodule.ui.fragment

import android.util.Log
import android.view.View

import cn.com.privemex.basekt.BaseFragment

import com.jalnenor.storemodule.R

class OverViewFragment : BaseFragment() {
    /**
     * Shares fragment_overview with the other store fragments; the initView log tag distinguishes it.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_overview
    }

    override fun initData() {
    }

    override fun initView(view: View) {
        Log.d("ltnq OverViewFragment", "OverViewFragment")
    }

    override fun initImmersionBar() {
    }

    /**
     * Immersion bar disabled, which is why initImmersionBar stays empty.
     */
    override fun immersionBarEnabled(): Boolean {
        return false;
    }

}
