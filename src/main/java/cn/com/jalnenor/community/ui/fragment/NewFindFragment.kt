/*
 * Builds a discovery screen from a picture banner, four recommendation slots and a tabbed pager of
 * child fragments. initView wires the views, starts the banner load and subscribes to
 * RefreshEvent, and initData fetches the recommendations. Banner pictures come from FindViewModel
 * and become BannerData items. When ads are enabled they pass through NativeAdSource and
 * AdBannerLoadListener, which call back into showBanner. Lifecycle and visibility callbacks go to
 * FragmentLifecycleProxy, while onStart and onResume start a version check and a shared-data load.
 */
package cn.com.jalnenor.community.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.BannerImageAdapter
import cn.com.jalnenor.community.adapter.TabFragmentAdapter
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.fragmentViewModelProvider
import cn.com.jalnenor.community.bean.AdPicturesEntity
import cn.com.jalnenor.community.bean.BannerData
import cn.com.jalnenor.community.bean.GradBean
import cn.com.jalnenor.community.databinding.FragmentNewFindBinding
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.ui.activity.DevicesDetailActivity
import cn.com.jalnenor.community.viewmodel.FindViewModel
import cn.com.jalnenor.community.widgets.CusViewPage
import cn.com.jalnenor.community.widgets.MyCusCircleIndicator
import cn.com.jalnenor.community.widgets.addPageChangeListener
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.widgets.initTabLayout
import cn.com.privemex.tencent.X5TbsWebViewActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener
import com.youth.banner.Banner
import com.youth.banner.util.BannerUtils

import java.text.SimpleDateFormat
import java.util.Date

import unnamed.AdConfig
import unnamed.ArouterRouter
import unnamed.BaseObserver
import unnamed.EventBus4
import unnamed.FragmentLifecycleProxy
import unnamed.Logger4
import unnamed.NativeAdSource
import unnamed.RefreshEvent
import unnamed.RxSchedulers
import unnamed.ShareDataLoader
import unnamed.VersionCheckTask

class NewFindFragment : BaseFragment<FragmentNewFindBinding>() {

    private val model by fragmentViewModelProvider(FindViewModel::class)
    /**
     * Receives the lifecycle and visibility callbacks overridden below, each forwarded after the
     * super call.
     */
    private val lifecycleDelegate = FragmentLifecycleProxy(this)
    /**
     * Filled by loadRecommendList. bindRecommendItem reads positions 0 to 3, so the list must hold
     * at least four entries when binding runs.
     */
    private val recommendList = arrayListOf<GradBean.DataEntity>()
    private lateinit var pagerAdapter: TabFragmentAdapter
    /**
     * Starts as true and is overwritten in initView from AdConfig. loadAdBanner reads it when the
     * picture response arrives, not when the request is made, to choose between direct display and
     * the native ad load.
     */
    private var isShowAd = true
    private lateinit var pendingText: String

    /**
     * Passes this app's own versionName and packageName to VersionCheckTask and runs on every
     * onStart. A NameNotFoundException only prints its stack trace.
     */
    private fun requestAppVersion() {
        try {
            val packageName = appContext.packageName
            val packageInfo = appContext.packageManager.getPackageInfo(packageName, 0)
            VersionCheckTask(
                appContext,
                packageInfo.versionName,
                packageInfo.packageName
            ).execute()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

    // 加载四个推荐入口
    private fun loadRecommendList() {
        // The list is cleared only when a non-null response arrives, so an error or a null
        // response leaves the previous entries and click bindings in place.
        model.fetchGrad()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<GradBean>() {
                override fun handleError(e: Throwable?) {
                    Log.d("test", "---Throwable--" + e)
                }

                override fun handleNext(next: GradBean?) {
                    next?.let {
                        recommendList.clear()
                        // These logs and the four bind calls below index entries 0 to 3 directly,
                        // so the response must carry at least four entries.
                        Log.d("test", "--" + next.data[0].imgUrl)
                        Log.d("test", "--" + next.data[1].imgUrl)
                        Log.d("test", "--" + next.data[2].imgUrl)
                        Log.d("test", "--" + next.data[3].imgUrl)


                        recommendList.addAll(it.data)

                        // The index picks both the entry and which label and click target
                        // bindRecommendItem uses for it.
                        bindRecommendItem(binding.layoutRecommend.clDevicesHelp, 0)
                        bindRecommendItem(binding.layoutRecommend.ivDeviceRecommend, 1)
                        bindRecommendItem(binding.layoutRecommend.ivLiveRecommend, 2)
                        bindRecommendItem(binding.layoutRecommend.ivStoreRecommend, 3)
                    }
                }
            })
    }

    // 根据类型打开推荐项
    private fun openRecommend(entity: GradBean.DataEntity){
         // Types 3 and 5 route to store paths, and type 4 opens DevicesDetailActivity. Any other
         // type, for example 1, opens entity.url in the X5 web view.
         when(entity.type){
             3->{
                 ArouterRouter.navigate("/store/car/one")
             }
             4 -> {
                 Log.d("test", "使用说明")
                 startActivity(Intent(activity,DevicesDetailActivity::class.java))
             }
             5->{
                 Log.d("test", "车主服务")
                 ArouterRouter.navigate("/store/car/two")
             }
             else->{
                 startActivity(Intent(activity, X5TbsWebViewActivity::class.java).apply {
                     putExtra("x5_webView_url", entity.url)
                 })
             }
         }
    }

    private fun onRefreshClicked() {
        Log.d("test", "ll刷新 4个 按钮")
        loadRecommendList()
    }

    /**
     * Returns without reloading when isRefreshBlocked() is true. Otherwise each RefreshEvent
     * reruns the whole banner load, including the ad step.
     */
    private fun onRefreshEvent(ic: RefreshEvent) {
        if (isRefreshBlocked()){
            return
        }
        loadAdBanner()
    }

    /**
     * Loads the entry's image with center crop and circle crop, then sets the slot's label and
     * click handler. The click closure captures this entity, so each reload rebinds clicks to the
     * newest data. Slot 0 listens on the image view itself, while slots 1 to 3 listen on their ll
     * containers.
     */
    private fun bindRecommendItem(img: ImageView, position: Int) {

        val entity = recommendList[position]
        Log.d("test", "entity = "+entity.description)
        Glide.with(appContext)
            .load(entity.imgUrl)
            .apply(RequestOptions.centerCropTransform())
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(img)

        when (position) {
            0 -> {
                binding.layoutRecommend.tvDevicesHelp.setText(entity.description)
                binding.layoutRecommend.clDevicesHelp.clickWithTrigger {
                    openRecommend(entity)
                    Log.d("test", "entity11 = "+entity.description)
                }
            }
            1 -> {
                binding.layoutRecommend.tvDeviceRecommend.setText(entity.description)
                binding.layoutRecommend.llDeviceRecommend.clickWithTrigger {
                    openRecommend(entity)
                }
            }
            2 -> {
                binding.layoutRecommend.tvLiveRecommend.setText(entity.description)
                binding.layoutRecommend.llLiveRecommend.clickWithTrigger {
                    openRecommend(entity)
                }
            }
            3 -> {
                binding.layoutRecommend.tvStoreRecommend.setText(entity.description)
                binding.layoutRecommend.llStoreRecommend.clickWithTrigger{
                    openRecommend(entity)
                }
            }
        }
    }
    /**
     * Found by id in initView. While it is null, showBanner stores the list but configures no
     * view.
     */
    private var banner: Banner<BannerData, BannerImageAdapter>? = null
    /**
     * Created in initView before loadAdBanner runs. If it is null, the safe call below loads
     * nothing and no banner is shown on the ad path.
     */
    private var nativeAdLoader:NativeAdSource? = null
    private fun loadAdBanner() {
        /**
         * 获取广告图片
         */

        Logger4.log("setAdBanner")
        Log.i("biejiAd", "setAdBanner")
        model.fetchAdPictures().compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<AdPicturesEntity?>() {
                override fun handleError(e: Throwable?) {
                    Logger4.log("setAdBanner:" + Gson().toJson(e))
                }

                override fun handleNext(t: AdPicturesEntity?) {
                    Logger4.log("setAdBanner:" + Gson().toJson(t))

                    // A null response or a null data list stops here and leaves the banner
                    // unchanged.
                    t?.data?.apply {
                        val bannerData = ArrayList<BannerData>()
                        for (bean in this) {
                            // Server pictures get type 0 and no ad object, so onBannerClick opens
                            // them in the web view.
                            bannerData.add(
                                BannerData(
                                    bean.pageUrl,
                                    bean.imgUrl,
                                    0,
                                    null,
                                    activity
                                )
                            )
                        }
                        if (!isShowAd) {
                            showBanner(bannerData)
                        } else {
                            // The listener appends the ad if one loads and calls showBanner in
                            // either case.
                            nativeAdLoader?.load(AdBannerLoadListener(this@NewFindFragment, bannerData))
                        }
                    }
                }
            })
    }
    /**
     * Holds the same list object last passed to showBanner, and the adapter's click handler
     * shortens it in place.
     */
    private var bannerData:ArrayList<BannerData>? = null
    /**
     * Builds a new adapter on each call. It configures the banner only while the host activity
     * exists and is neither finishing nor destroyed; otherwise the list is still stored and the
     * listener is attached to an adapter that is never shown.
     */
    fun showBanner(adBannerData: ArrayList<BannerData>) {
        bannerData = adBannerData
        val adapter = BannerImageAdapter(adBannerData)
        banner?.apply {
            val activity = getActivity() ?: return
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            addBannerLifecycleObserver(activity)
                .setIndicator(MyCusCircleIndicator(activity))
                .setAdapter(adapter)
                .setIndicatorSpace(BannerUtils.dp2px(5f))
                .setIndicatorWidth(BannerUtils.dp2px(6f), BannerUtils.dp2px(12f))
                .setOnBannerListener { data: Any?, positon: Int ->
                    onBannerClick(data as BannerData, positon)
                }
        }
        // The click callback removes the last item and calls showBanner again with the shorter
        // list. When AdBannerLoadListener appended an ad, that ad is the last item, so three
        // pictures plus an ad become three pictures.
        adapter.setClickListener(object : BannerImageAdapter.ClickListener{
            override fun onClick() {
                //移除最后一项后重新展示
                bannerData?.apply {
                    removeLast()
                }
                bannerData?.apply {
                    showBanner(this)
                }

            }
        })
    }

    private fun onBannerClick(data: BannerData, index: Int) {
        // Only type 0 items from loadAdBanner open the web view, with imageRes passed as the URL.
        // Ad items of type 1 do nothing here.
        if (data.type != 1) {
            startActivity(Intent(activity, X5TbsWebViewActivity::class.java).apply {
                putExtra(
                    "x5_webView_url",
                    data.imageRes
                )
            })
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_find
    }

    override fun initData() {
        // Only the recommendations load here, because the banner load starts from initView.
        loadRecommendList()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            titleBar(R.id.view)
            navigationBarColor(android.R.color.white)
            autoDarkModeEnable(true, 0.2f)
            init()
        }.init()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lifecycleDelegate.onActivityCreated(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        lifecycleDelegate.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleDelegate.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        lifecycleDelegate.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        ShareDataLoader.load(appContext)
    }

    override fun onStart() {
        super.onStart()
        requestAppVersion()
    }


    /**
     * Order matters here. nativeAdLoader and banner are set before loadAdBanner so its callbacks
     * can find them. The adapter gets its fragments and titles before it is attached to the pager,
     * and the tab data comes from the same model, so tabs and pages match by index.
     */
    override fun initView(view: View) {
        nativeAdLoader = NativeAdSource(activity)

        banner = view.findViewById(R.id.banner);
        binding.apply {
            tabLayout.setTextsize(17f)
            loadAdBanner()
            isShowAd = AdConfig.INSTANCE.isEnabled(requireContext())
            Log.i("biejiAd", "isShowAd:$isShowAd")
            val page = view.findViewById<CusViewPage>(R.id.container)!!
            // The pager's custom listener reloads the four recommendation entries.
            page.setLisenler { onRefreshClicked() }
            // Dark status-bar text is used only while the app bar is fully collapsed; every other
            // state gets light text.
            appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
                    ImmersionBar.with(this@NewFindFragment, false).apply {
                        statusBarDarkFont(
                            state == State.COLLAPSED,
                            0.2f
                        )
                        init()
                    }.init()
                }
            })

            pagerAdapter = TabFragmentAdapter(childFragmentManager)

            //添加fragments
            pagerAdapter.setFragments(model.getFragments().toMutableList())
            //添加title
            pagerAdapter.titles = model.getTitles().toMutableList()
            pagerAdapter.notifyDataSetChanged()
            page.adapter = pagerAdapter
            tabLayout.setTabData(ArrayList<CustomTabEntity>(model.getItems()))
            // Keeps up to three pages on each side of the current one alive.
            page.offscreenPageLimit = 3
            tabLayout.getTitleView(page.childCount).textSize = 18f

            page.addPageChangeListener {
                // The selected title becomes 18 and every other title 17, then the tab strip
                // follows the page. The tab-select handler below does the same in the other
                // direction and moves the pager without animation.
                pageSelectedListener = { position ->

                    for (i in 0 until tabLayout.tabCount)  {
                        if (position == i) {
                            tabLayout.getTitleView(position).textSize = 18f
                        } else {
                            tabLayout.getTitleView(i).textSize = 17f
                        }
                    }
                    tabLayout.currentTab = position
                }
            }
            tabLayout.initTabLayout {
                onTabSelect = { position ->
                    viewPager.setCurrentItem(position, false)

                    for (i in 0 until tabLayout.tabCount) {
                        if (position == i) {
                            tabLayout.getTitleView(position).textSize = 18f
                        } else {
                            tabLayout.getTitleView(i).textSize = 17f
                        }
                    }
                }
            }
        }
        // The subscription is kept in disposables, and every RefreshEvent posted to the bus goes
        // through onRefreshEvent.
        disposables.add(
            EventBus4.getInstance()
                .subscribe(RefreshEvent::class.java) { ic -> onRefreshEvent(ic) })
    }

    @SuppressLint("SimpleDateFormat")
    public fun isFirstShowToday(): Boolean {
        val loginedLastTime = UserPrefs.getInstance().loginTime
        val now = Date()
        val nowTime = SimpleDateFormat("yyyy-MM-dd").format(now)
        UserPrefs.getInstance().loginTime = nowTime
        return loginedLastTime == nowTime
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lifecycleDelegate.setUserVisibleHint(isVisibleToUser)
    }

    override fun immersionBarEnabled() = true

}
