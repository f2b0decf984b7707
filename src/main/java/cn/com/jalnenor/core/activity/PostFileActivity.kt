/*
 * Lets the user pick a video on tabbed fragment pages, then hands the chosen path to another
 * screen. initView loads the non-default video records into videoEntities, builds the pager and
 * keeps the tabs and pages in step. The post button then looks up the chosen file's name in those
 * records to set the AR flags it passes on.
 */
package cn.com.jalnenor.core.activity

import android.os.Bundle
import android.util.Log
import cn.com.jalnenor.community.adapter.TabFragmentAdapter
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.activityViewModelProvider
import cn.com.jalnenor.community.widgets.addOnPageChangeListener
import cn.com.jalnenor.community.widgets.setOnTabSelectListener
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.databinding.ActivityPostFileBinding
import cn.com.jalnenor.core.viewmodel.PostFileViewModel
import com.jalnenor.common_roomdb.VideoInfoEntity
import com.jalnenor.common_roomdb.VideoInfoRepository
import unnamed.ArouterRouter
import unnamed.FileNameUtils
import unnamed.Logger4
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ToastUtils2
import unnamed.isDjaS1C
import unnamed.singleClick

@Route(path = "/post/activity")
class PostFileActivity : BaseActivity<ActivityPostFileBinding>(ActivityPostFileBinding::inflate) {
    private val model by activityViewModelProvider(PostFileViewModel::class)

    private lateinit var pagerAdapter: TabFragmentAdapter

    /**
     * Filled only by loadAllVideos. findVideoByName scans it in order, so a lookup made while it
     * is still empty finds nothing and the AR flag comes out false.
     */
    private val videoEntities = mutableListOf<VideoInfoEntity>()

    // 加载所有视频
    private fun loadAllVideos() {
        VideoInfoRepository.getInstance().queryAllNonDefVideo { entities ->
            videoEntities.clear()
            Log.i("bieji","查询回来:${entities.size}")
            videoEntities.addAll(entities)
        }
    }

    // 通过 videoName 查询 VideoInfoEntity
    fun findVideoByName(videoName: String): VideoInfoEntity? {
        Logger4.log("337 videoName:$videoName")
        // Returns the first record whose videoNameBase equals the name exactly, so with duplicate
        // names the earlier record wins. It returns null when nothing matches or the list is
        // empty.
        for (videoEntity in videoEntities) {
            Logger4.log("LocalVideoActivity 338:${videoEntity.toStringDetail()}")
            if (videoEntity.videoNameBase == videoName) {
                return videoEntity
            }
        }
        return null
    }

    // 判断视频是否支持 AR
    fun isVideoArSupported(baseName: String): Boolean {
        Logger4.log("isVideoSupportAr baseName:$baseName")
        val entity = findVideoByName(baseName)
        Logger4.log("isVideoSupportAr videoInfoEntity:${entity?.toStringDetail()?:"null"}")
        // False when no record matches. Otherwise isDjaS1C decides, given videoInfoTwo first and
        // then videoInfoOne.
        return entity != null && isDjaS1C(entity.videoInfoTwo, entity.videoInfoOne)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_post_file
    }

    override fun initData() {
        binding.postDynamic.singleClick {
            // model.title holds the chosen file path. Without it there is nothing to post, so only
            // a toast is shown.
            if(model.title == null){
                ToastUtils2.show("请选择视频文件！")
                return@singleClick
            }
            // Only the name that getNameFromPath extracts from the path is compared against
            // videoNameBase, not the full path.
            val isArSupper = isVideoArSupported(FileNameUtils.getNameFromPath(model.title.toString()))
            Log.i("bieji",FileNameUtils.getNameFromPath(model.title.toString()).toString())
            val bundle = Bundle().apply {
                putInt("arg_key_file_browse_path_value", 1)
                putString("arg_key_file_browse_url",model.title)
                putBoolean("is_support_ar",isArSupper)
                putBoolean("arg_key_community",isArSupper)
            }
            // The activity finishes after navigating, so pressing back on the next screen does not
            // return here.
            ArouterRouter.navigate("/sr/new_shard_activity", bundle)
            finish()
        }
    }

    override fun initImmersionBar() {
        // 沉浸式状态栏设置
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val ll = binding.root
        applySystemBarsPadding(ll)

        // This is the only place the list is loaded, so records added later are not seen until the
        // activity is created again.
        loadAllVideos()

        // The fragments and titles are copied into new mutable lists from the model before the
        // adapter is attached to the pager.
        pagerAdapter = TabFragmentAdapter(supportFragmentManager)
        pagerAdapter.setFragments(model.fragments2.toMutableList<BaseFragment<*>>())
        pagerAdapter.titles = model.titles2.toMutableList()
        pagerAdapter.notifyDataSetChanged()
        val viewPager = binding.viewPager
        viewPager.adapter = pagerAdapter
        val tabLayout = binding.tabLayout
        tabLayout.setTabData(model.tabItems2)
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // on each switch.
        viewPager.offscreenPageLimit = 2
        // Swiping the pager moves the tab indicator. Tapping a tab jumps the pager without
        // animation and also publishes the index to model.tabIndex.
        viewPager.addOnPageChangeListener {
            pageSelectedListener = {
                tabLayout.currentTab = it
            }
        }
        tabLayout.setOnTabSelectListener {
            onTabSelect {
                viewPager.setCurrentItem(it, false)
                model.tabIndex.value = it
            }
        }

        binding.postBack.singleClick {
            finish()
        }
    }
}
