/*
 * Shows a tabbed pager whose pages, titles and tab entries all come from FindViewModel, keeping
 * the pager and tab strip in step and enlarging the selected title. Several lifecycle callbacks
 * are forwarded to a FragmentLifecycleProxy, each after its superclass call: activity created,
 * configuration change, destroy, hidden change and the visibility hint. initData is empty, and
 * ShareDataLoader runs on each resume.
 */
package cn.com.jalnenor.community.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.TabFragmentAdapter
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.fragmentViewModelProvider
import cn.com.jalnenor.community.databinding.FragmentFindBinding
import cn.com.jalnenor.community.viewmodel.FindViewModel
import cn.com.jalnenor.community.widgets.addOnPageChangeListener
import cn.com.jalnenor.community.widgets.setOnTabSelectListener
import com.gyf.immersionbar.ktx.immersionBar
import unnamed.FragmentLifecycleProxy
import com.flyco.tablayout.listener.CustomTabEntity
import unnamed.ShareDataLoader

class FindFragment : BaseFragment<FragmentFindBinding>() {
    private lateinit var pagerAdapter: TabFragmentAdapter
    private val model by fragmentViewModelProvider(FindViewModel::class)

    /**
     * Built with this fragment at construction. Every forwarding override calls super first, so
     * the base class handles each event before the proxy sees it.
     */
    private val lazyLoader = FragmentLifecycleProxy(this)

    override fun initImmersionBar() {
        immersionBar {
            keyboardEnable(true)
            statusBarDarkFont(true)
            statusBarColor(R.color.color_toolbar)
            init() //必须调用方可应用以上所配置的参数
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lazyLoader.onActivityCreated(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        lazyLoader.onConfigurationChanged(newConfig)
    }


    override fun onDestroy() {
        super.onDestroy()
        lazyLoader.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        lazyLoader.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // Uses getMContext() from the binding-based BaseFragment, and the call repeats on every
        // resume.
        ShareDataLoader.load(getMContext())
    }

    override fun getLayoutId() = R.layout.fragment_find

    override fun initView(view: View) {
        pagerAdapter = TabFragmentAdapter(childFragmentManager)
        // Fragments and titles are copied into mutable lists. notifyDataSetChanged then makes the
        // adapter report the new page set before it is attached below.
        pagerAdapter.setFragments(model.getFragments().toMutableList())
        pagerAdapter.titles = model.getTitles().toMutableList()
        pagerAdapter.notifyDataSetChanged()

        binding.container.adapter = pagerAdapter
        // Wrapping the items in ArrayList<CustomTabEntity> gives setTabData the list type it
        // accepts.
        binding.tabLayout.setTabData(ArrayList<CustomTabEntity>(model.getItems()))

        // Keeps only one page on each side of the current one attached. Pages further away may be
        // destroyed and rebuilt when revisited.
        binding.container.offscreenPageLimit = 1
        binding.tabLayout.getTitleView(binding.container.childCount).textSize = 16f

        binding.container.addOnPageChangeListener {
            onPageSelected { position ->
                for (index in 0 until binding.tabLayout.tabCount){
                    if (position == index){
                        binding.tabLayout.getTitleView(position).textSize = 16f
                    }
                    else{
                        binding.tabLayout.getTitleView(index).textSize = 13f
                    }
                }

                binding.tabLayout.currentTab = position
            }
        }
        // A tap jumps straight to the matching page without smooth scrolling.
        binding.tabLayout.setOnTabSelectListener {
            onTabSelect { index ->
                binding.container.setCurrentItem(index, false)
                for (i in 0 until binding.tabLayout.tabCount){
                    if (index == i){
                        binding.tabLayout.getTitleView(index).textSize = 16f
                    }else{
                        binding.tabLayout.getTitleView(i).textSize = 13f
                    }

                }
            }
        }

    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Forwarded so the proxy also receives visibility changes when this fragment is itself a
        // page inside a pager.
        lazyLoader.setUserVisibleHint(isVisibleToUser)
    }

    override fun initData() {

    }
}
