/*
 * Builds a tabbed screen from a ViewPager and a CommonTabLayout. The pager's pages and titles and
 * the tab entries all come from the same view model. Swiping the pager updates the tab strip, and
 * tapping a tab moves the pager. Both paths resize the titles so the selected one reads 16sp and
 * the rest 13sp. The back image closes the host activity, and each resume reloads the user's liked
 * posts through BaseUtil.
 */
package com.example.capture.ui

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import cn.com.privemex.basekt.BaseFragment
import cn.com.privemex.basekt.viewModelDelegate
import cn.com.privemex.widgets.addOnPageChangeListener
import cn.com.privemex.widgets.setOnTabSelectListener

import com.example.capture.R
import com.example.capture.adpter.TabFragmentAdapter
import com.example.capture.utils.BaseUtil
import com.example.capture.viewmodel.CaptureViewModel
import com.flyco.tablayout.CommonTabLayout
import com.gyf.immersionbar.ImmersionBar
import com.haibin.calendarview.Calendar

import java.util.ArrayList

class CaptureMainFragment : BaseFragment() {

    private lateinit var pagerAdapter: TabFragmentAdapter
    /**
     * Obtained through viewModelDelegate. Its fragments, titles and tab entries must line up by
     * index, or a tab would select the wrong page.
     */
    private val model: CaptureViewModel by viewModelDelegate(CaptureViewModel::class)
    /**
     * Index of the page last selected. It is written only by the page listener, which tab taps
     * also reach through setCurrentItem.
     */
    private var currentPosion = 0
    private val calendarList: MutableList<Calendar> = ArrayList()
    override fun getLayoutId(): Int = R.layout.fragment_main
    override fun initView(view: View) {
        // Uses childFragmentManager because the pager's pages are fragments nested inside this
        // fragment.
        pagerAdapter = TabFragmentAdapter(childFragmentManager)
        pagerAdapter.setFragment(model.fragments)
        pagerAdapter.setTitles(model.titles)
        pagerAdapter.notifyDataSetChanged()
        requireView().findViewById<ViewPager>(R.id.container).let {
            it.adapter = pagerAdapter
        }

        requireView().findViewById<CommonTabLayout>(R.id.tab_layout).let {
            it.setTabData(model.tabEntities)
        }

        requireView().findViewById<ViewPager>(R.id.container).let {
            // Keeps up to three pages on each side of the current one alive, so switching between
            // nearby tabs does not rebuild them.
            it.offscreenPageLimit = 3
        }
        requireView().findViewById<CommonTabLayout>(R.id.tab_layout).getTitleView(requireView().findViewById<ViewPager>(R.id.container).childCount).let {
            it.textSize = 16f
        }

        requireView().findViewById<ImageView>(R.id.id_back_img).setOnClickListener {
            Log.d("test", "返回")
            activity!!.finish()
        }


        requireView().findViewById<ViewPager>(R.id.container).let {
            it.addOnPageChangeListener {
               // Records the position and resizes every title. For example, with i = 2, tab 2
               // grows to 16sp while every other tab drops to 13sp.
               onPageSelected = { i ->
                currentPosion = i
                for (j in 0 until requireView().findViewById<CommonTabLayout>(R.id.tab_layout).tabCount) {
                if (i == j) {
                    requireView().findViewById<CommonTabLayout>(R.id.tab_layout).getTitleView(i)
                            .textSize = 16f
                } else {
                    requireView().findViewById<CommonTabLayout>(R.id.tab_layout).getTitleView(j)
                            .textSize = 13f
                }
            }
            requireView().findViewById<CommonTabLayout>(R.id.tab_layout).currentTab = i
        }
        }
        }

        requireView().findViewById<CommonTabLayout>(R.id.tab_layout).setOnTabSelectListener {
            onTabSelect=  { i ->
            requireView().findViewById<ViewPager>(R.id.container).setCurrentItem(i, false)
            for (j in 0 until requireView().findViewById<CommonTabLayout>(R.id.tab_layout).tabCount) {
                if (i == j) {
                    requireView().findViewById<CommonTabLayout>(R.id.tab_layout).getTitleView(i)
                            .textSize = 16f
                } else {
                    requireView().findViewById<CommonTabLayout>(R.id.tab_layout).getTitleView(j)
                            .textSize = 13f
                }
            }
        }
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first creation, using the context held by
        // BaseFragment.
        BaseUtil.loadUserLikePosts(mContext)
    }

    override fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            fitsSystemWindows(false)
            statusBarColor(R.color.color_toolbar)
            init()
        }.init()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

}
