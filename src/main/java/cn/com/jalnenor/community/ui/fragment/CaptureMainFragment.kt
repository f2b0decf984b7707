/*
 * Hosts a two-page capture screen: a photo page and a video page inside a view pager, kept in step
 * with a tab strip. initView reads an optional serialized dataBean from the fragment arguments and
 * passes the same Bundle to both child pages. It then wires the pager and the tab strip so that
 * choosing either one moves the other and enlarges the active title. currentTab is updated by the
 * pager callback and later read by the right-hand button, which tags dataBean as photo or video
 * and posts it on the event bus.
 */
package cn.com.jalnenor.community.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.TabCaptureFragmentAdapter
import cn.com.jalnenor.community.bean.BoundMngEntity
import cn.com.jalnenor.community.databinding.FragmentMainBinding
import cn.com.jalnenor.community.viewmodel.ControlViewModel
import cn.com.privemex.basekt.BaseFragment
import cn.com.privemex.basekt.fragmentViewModelLazy
import com.gyf.immersionbar.ktx.immersionBar
import com.haibin.calendarview.Calendar
import unnamed.EventBus2
import unnamed.ShareDataLoader
import cn.com.jalnenor.community.widgets.addOnPageChangeListener
import cn.com.jalnenor.community.widgets.setOnTabSelectListener

class CaptureMainFragment : BaseFragment() {

    private lateinit var pagerAdapter: TabCaptureFragmentAdapter
    /**
     * Index of the page last reported by onPageSelected. It starts at 0 and is used by
     * onSelectTypeClick to look up model.tabTitles.
     */
    private var currentTab = 0
    private val model by fragmentViewModelLazy(ControlViewModel::class)
    /**
     * Stays null when the arguments carry no "dataBean" entry, and both child pages then receive
     * null under that key.
     */
    private var dataBean: BoundMngEntity.DataBean? = null

    private lateinit var binding: FragmentMainBinding

    private var calendars: MutableList<Calendar> = mutableListOf()

    override fun initImmersionBar() {
        immersionBar {
            keyboardEnable(true)
            statusBarDarkFont(false)
            statusBarColor(R.color.color_toolbar)
            init() //必须调用方可应用以上所配置的参数
        }
    }

    override fun getLayoutId() : Int {
        return R.layout.fragment_main
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the shared data load repeats each time the
        // screen comes back to the foreground.
        ShareDataLoader.load(requireContext())
    }

    override fun initView(view: View) {
        binding = FragmentMainBinding.bind(view)

        val bundle = arguments
         if (bundle != null) {
            val serializable = bundle.getSerializable("dataBean")
            if (serializable != null) {
                // The cast throws ClassCastException if the value stored under this key is some
                // other Serializable type.
                dataBean = serializable as BoundMngEntity.DataBean
            }
         }

        pagerAdapter = TabCaptureFragmentAdapter(childFragmentManager)
        val photoFragment = PhotoFragment()
        val videoFragment = VideoFragment()
        val bundle1 = Bundle()
        // One Bundle instance is given to both children, so the photo and video pages read the
        // same dataBean reference.
        bundle1.putSerializable("dataBean", dataBean)
        photoFragment.arguments = bundle1
        videoFragment.arguments = bundle1
        pagerAdapter.addFragment(photoFragment)
        pagerAdapter.addFragment(videoFragment)
        pagerAdapter.setTitles(model.tabTitles.toMutableList())
        pagerAdapter.notifyDataSetChanged()

        binding.container.adapter = pagerAdapter
        binding.tabLayout.setTabData(model.tabItems)

        // A limit of 2 covers both pages, so switching tabs keeps both child fragments alive.
        binding.container.offscreenPageLimit = 2
        binding.tabLayout.getTitleView(binding.container.childCount).textSize = 16f

        binding.idBackImg.setOnClickListener { onBackClick(it) }
        binding.container.addOnPageChangeListener {
            onPageSelected { position ->
                currentTab = position
                // Restyles every title: the selected index gets 16sp and the rest get 13sp. For
                // example, position 1 of 2 leaves tab 0 at 13 and tab 1 at 16.
                for (index in 0 until binding.tabLayout.tabCount){
                    if (position == index){
                        binding.tabLayout.getTitleView(position).textSize = 16f
                    }
                    else{
                        binding.tabLayout.getTitleView(index).textSize = 13f
                    }
                }

                // Moves the tab indicator when the page changes by swiping. The tab layout's
                // currentTab is separate from this fragment's currentTab field.
                binding.tabLayout.currentTab = position
            }
        }
        // A tab tap switches the pager page without animation and resizes the titles by the same
        // 16/13 rule as the page callback.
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

        val calendars = mutableListOf<Calendar>()
        val calendar = Calendar()
        calendar.year = 2020
        calendar.month = 12
        calendar.day = 23
        val calendar1 = Calendar()
        calendar1.year = 2020
        calendar1.month = 12
        calendar1.day = 24
        calendars.add(calendar)
        calendars.add(calendar1)

        binding.rightImg.setOnClickListener { onSelectTypeClick(it) }
    }

    //多页切换时对应的显示与隐藏
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun onBackClick(view:View){
        Log.d("test","返回")
        // Finishes the whole host activity, not just this fragment.
        requireActivity().finish()
    }

    private fun onSelectTypeClick(view:View){
        // Compares the current page's title with the photo and video labels. On either match it
        // sets frgType and posts dataBean. Otherwise nothing is posted. If dataBean is null, the
        // safe call skips the assignment but null is still posted.
        if ("照片" == model.tabTitles[currentTab]){
            dataBean?.frgType = "photo"
            EventBus2.getDefault().post(9527,dataBean)
        }else if ("视频" == model.tabTitles[currentTab]){
            dataBean?.frgType = "video"
            EventBus2.getDefault().post(9527,dataBean)
        }
    }

    override fun initData() {

    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }


}
