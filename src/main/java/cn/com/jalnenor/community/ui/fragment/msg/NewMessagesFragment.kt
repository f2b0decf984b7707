/*
 * Hosts a tabbed message screen: a ViewPager of child fragments from NewMsgViewModel paired with a
 * tab strip, kept in sync in both directions. Swiping the pager resizes tab titles, moves the tab
 * selection and hides that tab's badge. Tapping a tab moves the pager without animation. Event-bus
 * events show or hide badges on tabs 0 to 2. Lifecycle callbacks are forwarded to
 * FragmentLifecycleProxy, and each onStart reapplies the tab given by the "tabPosition" argument.
 */
package cn.com.jalnenor.community.ui.fragment.msg

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.NewMessageTabFragmentAdapter
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.fragmentViewModelProvider
import cn.com.jalnenor.community.databinding.FragmentMessagesBinding
import cn.com.jalnenor.community.viewmodel.NewMsgViewModel
import cn.com.jalnenor.community.widgets.addOnPageChangeListener
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.widgets.setOnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import unnamed.EventBus4
import unnamed.FragmentLifecycleProxy
import unnamed.HideFirstTabDotEvent
import unnamed.HideSecondTabDotEvent
import unnamed.HideThirdTabDotEvent
import unnamed.ShareDataLoader
import unnamed.ShowFirstTabDotEvent
import unnamed.ShowSecondTabDotEvent
import unnamed.ShowThirdTabDotEvent

class NewMessagesFragment : BaseFragment<FragmentMessagesBinding>() {

    /**
     * The model's fragments, titles and items are read by index, so the three must line up.
     */
    private val msgModel by fragmentViewModelProvider(NewMsgViewModel::class)
    private val immersionDelegate = FragmentLifecycleProxy(this)
    private var selectedTab = 0
    private lateinit var pagerAdapter: NewMessageTabFragmentAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_messages
    }

    override fun initView(view: View) {
        // Uses the child fragment manager, so the pages belong to this fragment.
        pagerAdapter = NewMessageTabFragmentAdapter(getChildFragmentManager())
        pagerAdapter.setFragments(msgModel.fragments.toMutableList())
        pagerAdapter.setTitles(msgModel.titles.toMutableList())
        pagerAdapter.notifyDataSetChanged()

        getBinding().vpMsgFragment.adapter = pagerAdapter
        getBinding().tabMsgFragment.setTabData(msgModel.items)

        // Keeps up to three pages on each side of the current one alive, so switching among them
        // does not rebuild them.
        getBinding().vpMsgFragment.setOffscreenPageLimit(3)
        // The index used is the pager's current child view count, so which title gets the larger
        // size depends on how many page views are attached when initView runs.
        getBinding().tabMsgFragment.getTitleView(getBinding().vpMsgFragment.getChildCount()).setTextSize(16.0f)
        // The selected tab's title is drawn larger than the others
        getBinding().vpMsgFragment.addOnPageChangeListener {
            onPageSelected {
                // For example, with three tabs and page 1 selected, title 1 becomes 16 and titles
                // 0 and 2 become 13.
                for (j in 0 until getBinding().tabMsgFragment.getTabCount()) {
                    if (it == j) {
                        getBinding().tabMsgFragment.getTitleView(it).setTextSize(16.0f)
                    } else {
                        getBinding().tabMsgFragment.getTitleView(j).setTextSize(13.0f)
                    }
                }
                getBinding().tabMsgFragment.setCurrentTab(it)
                // Tab taps reach this line too: when setCurrentItem changes the page, ViewPager
                // calls onPageSelected. Tapping the tab already shown clears no badge.
                getBinding().tabMsgFragment.hideMsg(it)
            }
        }
        getBinding().tabMsgFragment.setOnTabSelectListener {
            onTabSelect {
                // Passing false jumps straight to the page without a scroll animation.
                getBinding().vpMsgFragment.setCurrentItem(it,false)
                for (j in 0 until getBinding().tabMsgFragment.getTabCount()) {
                    if (it == j) {
                        getBinding().tabMsgFragment.getTitleView(it).setTextSize(16.0f)

                    } else {
                        getBinding().tabMsgFragment.getTitleView(j).setTextSize(13.0f)

                    }

                }
            }
        }
        getBinding().personalBack.clickWithTrigger {
            // Closes the host activity if one is attached.
            activity?.finish()
        }

    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    override fun initData() {
        // Each event targets a fixed tab index from 0 to 2. Show events call showDot and hide
        // events call hideMsg on that index.
        disposables.add(EventBus4.getInstance().subscribe(ShowFirstTabDotEvent::class.java) {
            getBinding().tabMsgFragment.showDot(0)
        })

        disposables.add(EventBus4.getInstance().subscribe(ShowSecondTabDotEvent::class.java) {
            getBinding().tabMsgFragment.showDot(1)
        })

        disposables.add(EventBus4.getInstance().subscribe(ShowThirdTabDotEvent::class.java) {
            getBinding().tabMsgFragment.showDot(2)
        })

        disposables.add(EventBus4.getInstance().subscribe(HideFirstTabDotEvent::class.java) {
            getBinding().tabMsgFragment.hideMsg(0)
        })

        disposables.add(EventBus4.getInstance().subscribe(HideSecondTabDotEvent::class.java) {
            getBinding().tabMsgFragment.hideMsg(1)
        })

        disposables.add(EventBus4.getInstance().subscribe(HideThirdTabDotEvent::class.java) {
            getBinding().tabMsgFragment.hideMsg(2)
        })
    }

    override fun initImmersionBar() {
        // Both bars take the toolbar color with dark icons. fitsSystemWindows(false) adds no
        // system-window padding.
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.color_toolbar)
            navigationBarColor(R.color.color_toolbar)
            statusBarDarkFont(true)
            navigationBarDarkIcon(true)
            fitsSystemWindows(false)
            init()
        }.init()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each callback below forwards to immersionDelegate after the super call, so the proxy can
        // track visibility and configuration changes.
        immersionDelegate.onActivityCreated(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        immersionDelegate.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionDelegate.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        immersionDelegate.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first.
        ShareDataLoader.load(getMContext())
    }

    override fun onStart() {
        super.onStart()

        // onStart runs each time the fragment returns to view, so the argument's tab is reapplied
        // and overrides where the user left the pager. With no arguments, selectedTab keeps its
        // last value, which starts at 0.
        if(getArguments() != null) {
            selectedTab = requireArguments().getInt("tabPosition",0)
        }
        getBinding().tabMsgFragment.setCurrentTab(selectedTab)
        getBinding().vpMsgFragment.setCurrentItem(selectedTab,false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Forwards the visibility hint to the proxy as well.
        immersionDelegate.setUserVisibleHint(isVisibleToUser)
    }

}
