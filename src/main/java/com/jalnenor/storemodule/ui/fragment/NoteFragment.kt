package com.jalnenor.storemodule.ui.fragment

import android.util.Log
import android.view.View

import cn.com.privemex.basekt.BaseFragment

import com.jalnenor.storemodule.R

class NoteFragment:BaseFragment() {
    /**
     * Same fragment_overview layout as its siblings; the initView log tag is the only difference.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_overview
    }

    override fun initData() {
    }

    override fun initView(view: View) {
        Log.d("ltnq NoteFragment", "NoteFragment")
    }

    override fun initImmersionBar() {
    }

    /**
     * Immersion bar disabled, so the empty initImmersionBar override does nothing.
     */
    override fun immersionBarEnabled(): Boolean {
        return false;
    }
}
