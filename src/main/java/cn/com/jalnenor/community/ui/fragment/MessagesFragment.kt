/*
 * Hosts a view pager of message pages linked to a tab strip, whose titles, pages and tab items
 * come from MsgViewModel. Swiping the pager or tapping a tab moves the other control to match,
 * enlarges the selected title to 16 and shrinks the rest to 13. Bus events set or clear the
 * indicator on tabs 0 to 2: Select events show a dot and Update events hide the message mark.
 * Lifecycle and visibility callbacks are forwarded to a proxy that manages the status bar.
 */
package cn.com.jalnenor.community.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.MessageTabFragmentAdapter
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.fragmentViewModelProvider
import cn.com.jalnenor.community.databinding.FragmentMessagesBinding
import cn.com.jalnenor.community.viewmodel.MsgViewModel
import cn.com.jalnenor.community.widgets.addOnPageChangeListener
import cn.com.jalnenor.community.widgets.setOnTabSelectListener

import com.gyf.immersionbar.ImmersionBar

import unnamed.FragmentLifecycleProxy
import com.flyco.tablayout.listener.CustomTabEntity
import unnamed.RxBus
import unnamed.SelectFirstTabEvent
import unnamed.SelectSecondTabEvent
import unnamed.SelectThirdTabEvent
import unnamed.ShareDataLoader
import unnamed.UpdateFirstTabEvent
import unnamed.UpdateSecondTabEvent
import unnamed.UpdateThirdTabEvent

class MessagesFragment : BaseFragment<FragmentMessagesBinding>() {

    private val msgModel: MsgViewModel by fragmentViewModelProvider(MsgViewModel::class)

    private lateinit var pagerAdapter: MessageTabFragmentAdapter

    /**
     * Receives the fragment's visibility, hidden-state, activity-created, configuration and
     * destroy callbacks below, so it needs each of those overrides to keep calling it.
     */
    private val immersionHelper = FragmentLifecycleProxy(this)

    /**
     * Gives the status and navigation bars the toolbar colour with dark icons, and sets the tab
     * layout as the title bar so it sits below the status bar.
     */
    override fun initImmersionBar() {

        ImmersionBar.with(this, false).apply {

            statusBarColor(R.color.color_toolbar)
            navigationBarColor(R.color.color_toolbar)
            statusBarDarkFont(true)
            navigationBarDarkIcon(true)
            fitsSystemWindows(true)
            titleBar(R.id.tab_msg_fragment)

            init()
        }.init()
    }

    override fun initView(view: View) {

        // The lists are copied with toMutableList, so the adapter's edits never touch the view
        // model's lists; notifyDataSetChanged runs before the adapter is attached to the pager.
        pagerAdapter = MessageTabFragmentAdapter(childFragmentManager).apply {
            setFragments(msgModel.getFragments().toMutableList())
            setTitles(msgModel.getTitles().toMutableList())
            notifyDataSetChanged()
        }

        getBinding().vpMsgFragment.adapter = pagerAdapter

        // setTabData needs an ArrayList, so the view model's items are copied into a new one.
        getBinding().tabMsgFragment.setTabData(ArrayList<CustomTabEntity>(msgModel.getItems()))

        // Keeps up to three pages on each side of the current page alive, so switching tabs does
        // not rebuild those pages.
        getBinding().vpMsgFragment.offscreenPageLimit = 3

        getBinding().tabMsgFragment.getTitleView(getBinding().vpMsgFragment.childCount).textSize = 16f

        getBinding().vpMsgFragment
            .addOnPageChangeListener {
                // Runs when a swipe settles on a page. With three tabs, landing on page 2 sets
                // title 2 to 16 and titles 0 and 1 to 13. The tab strip is then moved to the same
                // index, and that tab's message mark is hidden.
                onPageSelected {
                    for (index in 0 until getBinding().tabMsgFragment.tabCount) {

                        if (it == index) {
                            getBinding().tabMsgFragment.getTitleView(it).textSize = 16f
                        } else {
                            getBinding().tabMsgFragment.getTitleView(index).textSize = 13f
                        }
                    }
                    getBinding().tabMsgFragment.currentTab = it
                    getBinding().tabMsgFragment.hideMsg(it)
                }
            }

        getBinding().tabMsgFragment.setOnTabSelectListener {
            // Jumps the pager to the tapped tab without a scroll animation, then applies the same
            // 16/13 title sizes, so tab taps and swipes leave the titles looking the same.
            onTabSelect { position ->
                getBinding().vpMsgFragment.setCurrentItem(position, false)
                for (index in 0 until getBinding().tabMsgFragment.tabCount) {

                    if (position == index) {
                        getBinding().tabMsgFragment.getTitleView(position).textSize = 16f
                    } else {
                        getBinding().tabMsgFragment.getTitleView(index).textSize = 13f
                    }
                }
            }
        }
    }

    override fun initData() {
        // Each local handler ignores its event object and acts only on a fixed tab index.
        fun selectFirstTab(event: SelectFirstTabEvent) {

            getBinding().tabMsgFragment.showDot(0)
        }

        // Each subscription goes into disposables so it is disposed along with the fragment's
        // other subscriptions.
        disposables.add(RxBus.getDefault().subscribe(SelectFirstTabEvent::class.java) { selectFirstTab(it) })

        fun selectSecondTab(event: SelectSecondTabEvent) {

            getBinding().tabMsgFragment.showDot(1)
        }

        disposables.add(RxBus.getDefault().subscribe(SelectSecondTabEvent::class.java) { selectSecondTab(it) })

        fun selectThirdTab(event: SelectThirdTabEvent) {

            getBinding().tabMsgFragment.showDot(2)
        }

        disposables.add(RxBus.getDefault().subscribe(SelectThirdTabEvent::class.java) { selectThirdTab(it) })

        // The Update handlers undo the Select handlers: hideMsg clears the mark that showDot set
        // on the same index.
        fun updateFirstTabUi(event: UpdateFirstTabEvent) {

            getBinding().tabMsgFragment.hideMsg(0)
        }

        disposables.add(RxBus.getDefault().subscribe(UpdateFirstTabEvent::class.java) { updateFirstTabUi(it) })

        fun updateSecondTabUi(event: UpdateSecondTabEvent) {

            getBinding().tabMsgFragment.hideMsg(1)
        }

        disposables.add(RxBus.getDefault().subscribe(UpdateSecondTabEvent::class.java) { updateSecondTabUi(it) })

        fun updateThirdTabUi(event: UpdateThirdTabEvent) {

            getBinding().tabMsgFragment.hideMsg(2)
        }

        disposables.add(RxBus.getDefault().subscribe(UpdateThirdTabEvent::class.java) { updateThirdTabUi(it) })
    }

    override fun getLayoutId(): Int = R.layout.fragment_messages

    override fun immersionBarEnabled() = true

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

        super.setUserVisibleHint(isVisibleToUser)
        immersionHelper.setUserVisibleHint(isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()

        // Reloads share data on every resume, so it also runs when returning from another screen,
        // not only on first display.
        ShareDataLoader.load(getMContext())
    }

    /**
     * Calls super first and then lets the proxy release its status-bar state.
     */
    override fun onDestroy() {
        super.onDestroy()

        immersionHelper.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {

        super.onHiddenChanged(hidden)
        immersionHelper.onHiddenChanged(hidden)
    }

    override fun onStart() {

        super.onStart()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        immersionHelper.onActivityCreated(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        immersionHelper.onConfigurationChanged(newConfig)
    }
}
