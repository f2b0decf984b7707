/*
 * Shows the camera's gallery as one ViewPager2 page per supported file type, with a tab strip kept
 * in step with the pager in both directions. The tab list comes from the current protocol and the
 * snapshot flag passed to newInstance, and the same list goes to DeviceGalleryListPageAdapter.
 * Loading runs through the activity-scoped SharedGalleryViewModel: initView picks a load mode and
 * starts loadData only when no page state exists yet, and initViewObservable logs each state. From
 * initView until onDestroy the fragment is a DownloadManager listener, and it uses only the count
 * callback, to drive a progress banner that opens the download screen.
 */
package com.ld.wifi.dashcam.fragment

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.jalnenor.common_base.fragment.BaseMVFragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.gallery.WifiDownLoadActivity
import com.ld.wifi.dashcam.adapter.DeviceGalleryListPageAdapter
import com.ld.wifi.dashcam.data.entity.GalleryTabEntity
import com.ld.wifi.dashcam.databinding.FragmentDeviceGalleryListBinding
import unnamed.DownloadTaskListener
import com.ld.wifi.dashcam.download.DownloadManager
import unnamed.DownloadTaskInfo
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.model.DeviceGalleryListModel
import com.ld.wifi.dashcam.model.SharedGalleryViewModel
import unnamed.AppConfig
import unnamed.AppLogger
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger
import unnamed.DashcamThemeUiHelper
import com.ld.wifi.dashcam.util.TrackingHelper
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceGalleryListFragment() :
    BaseMVFragment<FragmentDeviceGalleryListBinding, DeviceGalleryListModel>(), DownloadTaskListener {

    /**
     * Mirrors isInto from the shared NoticeChildEditModel notice. When true, switching tabs,
     * tapping the banner or tapping the local-gallery link first posts postEditModel(false,
     * false).
     */
    private var selectMode = false

    /**
     * Scoped to the activity, so its state outlives this fragment's view; initView relies on this
     * to skip reloading when pageLive already holds a value.
     */
    private val sharedViewModel: SharedGalleryViewModel by activityViewModels()
    private var pageAdapter: DeviceGalleryListPageAdapter? = null

    private fun openDownloadList(view: View) {

        if (selectMode) {
            sharedViewModel.postEditModel(false, false)
        }
        val context = requireContext()
        val intent = Intent(context, WifiDownLoadActivity::class.java)
        // The FLAG_ACTIVITY_NEW_TASK flag is added only when the context is an Application, which
        // cannot start an activity inside an existing task.
        if (context is Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)

    }

    private fun getTabTitle(type: FileType): String {
        return when (type) {
            FileType.EMERGENCY -> getString(R.string.gallery_title_locked)
            FileType.PARKING -> getString(R.string.gallery_title_parking)
            FileType.NORMAL -> getString(R.string.gallery_title_loop)
            FileType.SNAPSHOT -> getString(R.string.gallery_title_snapshot)
            // ALL never reaches here from getSupportedFileTypes, which does not add it; the branch
            // keeps the when exhaustive.
            FileType.ALL -> ""
        }
    }

    private fun isMasterProtocol(): Boolean {
        return AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.LD_SIG_MASTAR
    }

    /**
     * Builds the tab order. For example, on a protocol other than LD_SIG_MASTAR with snapshots off
     * the result is [EMERGENCY, NORMAL]; on LD_SIG_MASTAR with no arguments it is [EMERGENCY,
     * PARKING, NORMAL, SNAPSHOT].
     */
    private fun getSupportedFileTypes(): List<FileType> {
        // Missing arguments or a missing key both count as snapshot supported.
        val snapshotSupported = arguments?.getBoolean(ARG_SNAPSHOT_SUPPORTED, true) ?: true
        val result = mutableListOf<FileType>()
        result.add(FileType.EMERGENCY) // 锁定在第一位
        if (isMasterProtocol()) {
            result.add(FileType.PARKING)
        }
        result.add(FileType.NORMAL)
        if (snapshotSupported) {
            result.add(FileType.SNAPSHOT)
        }
        return result
    }

    override fun onTaskAdded(taskInfo: DownloadTaskInfo) {

    }



    /**
     * Makes one substring of the tips text a themed link with no underline. Tapping it leaves edit
     * mode if selectMode is set, then calls TrackingHelper.report().
     */
    private fun setupLocalGalleryTips() {

        val viewGallery = requireContext().resources.getString(R.string.dev_into_local_tips)
        val infoHint = SpannableString(getString(R.string.dev_into_local_tips))

        val clickUserLicense: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (selectMode) {
                    sharedViewModel.postEditModel(false, false)
                }

                TrackingHelper.report()

            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = DashcamThemeUiHelper.getThemeColor(
                    requireContext(),
                    R.attr.dashcamColorGalleryGuideHighlight
                )
                ds.isUnderlineText = false

            }
        }
        // The link range is found by searching the tips text for the wifi_local_gallery string.
        // For example, "Open Local Gallery now" with "Local Gallery" gives start 5 and end 18.
        var startLocalGallery = viewGallery.indexOf(
            requireContext().resources.getString(R.string.wifi_local_gallery), 0, false
        )
        // If the substring is not found, the span starts at 0 and covers the first characters of
        // the text, as many as the substring's length.
        if (startLocalGallery < 0) {
            startLocalGallery = 0
        }

        Log.i("bieji","startLocalGallery = "+startLocalGallery)
        var endLocalGallery = startLocalGallery + resources.getString(R.string.wifi_local_gallery).length
        Log.i("bieji","endLocalGallery = "+endLocalGallery)
        if (endLocalGallery < 0) {
            endLocalGallery = 0
        }

        infoHint.setSpan(
            clickUserLicense, startLocalGallery, endLocalGallery,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding?.galleryTips?.text = infoHint
        // Without LinkMovementMethod the ClickableSpan is drawn but never receives taps.
        binding?.galleryTips?.movementMethod = LinkMovementMethod.getInstance()
        binding?.galleryTips?.highlightColor = DashcamThemeUiHelper.getThemeColor(
            requireContext(),
            R.attr.dashcamColorGalleryGuideHighlight
        )
    }

    private fun updateDownloadProgress(currentCount: Int, totalCount: Int) {
        // The banner shows only while a download batch is partly done. With 2 of 5 it is visible;
        // with 5 of 5 or 0 of 0 it is hidden.
        if (currentCount != totalCount && totalCount > 0) {
            binding?.downloadTips?.visibility = View.VISIBLE
        } else {
            binding?.downloadTips?.visibility = View.GONE
        }
        binding?.downloading?.setText(getString(R.string.dev_downloading_tips))
        binding?.downloadNum?.setText(
            getString(
                R.string.dev_download_num_tips, totalCount,currentCount,totalCount
            )
        )
    }

    /**
     * Adapts a lambda to LiveData's Observer interface so the observers below can be written
     * inline.
     */
    private class FunctionObserver<T>(private val block: (T) -> Unit) : Observer<T> {
        override fun onChanged(data: T) {
            block(data)
        }
    }

    private fun logLoadSuccess() {
        Log.i("bieji",DeviceGalleryListFragment::class.simpleName + " 加载完毕")
        DashcamGalleryOpLogger.logSuccess("gallery_list_show","galleryState", "state=Success")
    }

    private fun logLoadError(errorMsg: String) {
        Log.i("bieji",DeviceGalleryListFragment::class.simpleName + " 加载异常")
        DashcamGalleryOpLogger.logFailure("gallery_list_show","galleryState", "state=Error err=" + errorMsg)
    }

    private fun showLoading() {
        Log.i("bieji",DeviceGalleryListFragment::class.simpleName + " 加载开始")
        DashcamGalleryOpLogger.logSuccess("gallery_list_show","galleryState", "state=Loading")
    }

    /**
     * Shared by both sync paths. A pager swipe only needs to move the tab highlight, and a tab
     * click has already moved the pager.
     */
    private fun selectTab(it: Int, changType: Int) {
        binding?.tabLayout?.currentTab = it

        if (selectMode) {
            sharedViewModel.postEditModel(false, false)
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        AppLogger.logDebug("DeviceGalleryListFragment.initViewObservable")
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // added again with the next view.
        sharedViewModel.pageLive.observe(viewLifecycleOwner, FunctionObserver { state ->
            val stateText=   when(state){
                is SharedGalleryViewModel.ViewState.LoadingState->"Loading"
                is SharedGalleryViewModel.ViewState.Success->{
                    // Counts are taken over the type-to-list map. For example, {EMERGENCY: 3,
                    // NORMAL: 10} logs total=13 emergency=3 normal=10 parking=0 snapshot=0,
                    // because missing types count as 0.
                    val total = state.data.values.sumOf { it.size }
                    val emergency = state.data[FileType.EMERGENCY]?.size ?: 0
                    val normal = state.data[FileType.NORMAL]?.size ?: 0
                    val parking = state.data[FileType.PARKING]?.size ?: 0
                    val snapshot = state.data[FileType.SNAPSHOT]?.size ?: 0
                    "Success total=$total emergency=$emergency normal=$normal parking=$parking snapshot=$snapshot"
                }
                is SharedGalleryViewModel.ViewState.Error->"Error message=${state.message}"
                else->"null"
            }
            AppLogger.logDebug("DeviceGalleryListFragment.galleryState=$stateText")
            // This second pass only routes each state to the operation logger; the summary text
            // above is for the debug log.
            when (state) {
                is SharedGalleryViewModel.ViewState.LoadingState -> {
                    showLoading()
                }

                is SharedGalleryViewModel.ViewState.Success -> {
               logLoadSuccess()
                }

                is SharedGalleryViewModel.ViewState.Error -> {
                    logLoadError(state.message)
                }

                else -> {}
            }
        })

        /**
         *     同步批量编辑状态
         */
        sharedViewModel.noticeLive.observe(
            this, FunctionObserver {
                when (it) {
                    is SharedGalleryViewModel.NoticeState.NoticeChildEditModel -> {
                        selectMode = it.isInto

                    }

                    else -> {}
                }
            })
    }

    override fun onTaskStarted(taskId: String) {

    }

    override fun onTaskCompleted(taskId: String) {

    }

    override fun onTaskFailed(taskId: String, errorMsg: String) {
    }

    override fun onTaskProgress(
        taskId: String,
        progress: Int,
        current: Long,
        total: Long
    ) {

    }

    override fun onTaskRemoved(taskId: String) {

    }

    fun onTypeChanged(type: Int) {

    }

    /**
     * Progress is shown as a count of files. Per-task progress callbacks are left empty.
     */
    override fun onCountChanged(currentCount: Int, totalCount: Int) {
        Log.i("biejiCC", "回调到ListFragment中的 currentCount:" + currentCount + "  totalCount:" + totalCount)
        updateDownloadProgress(currentCount,totalCount)

    }

    override fun initView() {
        super.initView()
        AppLogger.logDebug("DeviceGalleryListFragment.initView start protocol=${AppConfig.currentProtocol}")
        val supportedFileTypes = getSupportedFileTypes()
        AppLogger.logDebug("DeviceGalleryListFragment.supportedFileTypes=$supportedFileTypes")

        // Tab titles are built from the same list passed to the page adapter, so tab index and
        // page index refer to the same file type.
        val mTabEntities = ArrayList<CustomTabEntity>()
        supportedFileTypes.forEach { type ->
            mTabEntities.add(GalleryTabEntity(getTabTitle(type)))
        }
        binding?.tabLayout?.setTabSpaceEqual(true)
        binding?.tabLayout?.setTabData(mTabEntities)
        binding?.tabLayout?.setIndicatorAnimEnable(false)
        AppLogger.logDebug("DeviceGalleryListFragment.before localSpanTips")
        setupLocalGalleryTips()
        AppLogger.logDebug("DeviceGalleryListFragment.after localSpanTips")
        AppLogger.logDebug("DeviceGalleryListFragment.before create page adapter")
        pageAdapter = DeviceGalleryListPageAdapter(
            childFragmentManager,
            lifecycle,
            supportedFileTypes
        )
        binding?.list?.adapter = pageAdapter
        // The limit is one less than the page count, which keeps every other page built. For
        // example, 4 pages give a limit of 3.
        binding?.list?.offscreenPageLimit = pageAdapter!!.itemCount - 1
        AppLogger.logDebug("DeviceGalleryListFragment.after set adapter count=${pageAdapter!!.itemCount}")

        // Swiping the pager moves the tab highlight through selectTab.
        binding?.list?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                Log.i("bieji","onPageSelected :"+position)
                selectTab(position, 0)
            }
        })
        // Clicking a tab moves the pager first, then runs selectTab. The pager's own
        // onPageSelected then calls selectTab again with the same position.
        binding?.tabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                Log.i("bieji","onTabSelect :"+position)
                binding?.list?.setCurrentItem(position)
                selectTab(position, 1)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // These five protocols load in SINGLE mode and all others in MULTIPLE. The mode is set
        // before any loadData call below.
        val singleLoadMode = AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.LIAN_YONG ||
            AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.YI_ZHI ||
            AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.HAI_SI ||
            AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.LD_SIG_MASTAR ||
            AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.JIE_LI
        Log.i("bieji","gallery loadMode single=$singleLoadMode protocol=${AppConfig.currentProtocol}")
        sharedViewModel.setLoadMode(
            if (singleLoadMode) SharedGalleryViewModel.LoadMode.SINGLE else SharedGalleryViewModel.LoadMode.MULTIPLE)
        // A non-null value means the shared model already has or is producing a result, for
        // example after this fragment's view is rebuilt, so no new load is started.
        if (sharedViewModel.pageLive.value == null) {
            Log.i("bieji","121 执行loadData")
            // Launched in the view's lifecycle scope, so destroying the view during the 400 ms
            // wait cancels the load.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(DELAY_MS)
                // Checked again after the delay, because another observer of the shared model may
                // have started a load in the meantime; this avoids a second loadData.
                if (sharedViewModel.pageLive.value != null) {
                    AppLogger.logDebug("DeviceGalleryListFragment.skip delayed loadData currentState=${sharedViewModel.pageLive.value?.javaClass?.simpleName}")
                    return@launch
                }
                AppLogger.logDebug("DeviceGalleryListFragment.before sharedViewModel.loadData")
                sharedViewModel.loadData()
                AppLogger.logDebug("DeviceGalleryListFragment.after sharedViewModel.loadData")
            }
        } else {
            AppLogger.logDebug("DeviceGalleryListFragment.skip loadData currentState=${sharedViewModel.pageLive.value?.javaClass?.simpleName}")
        }
        // Paired with removeListener in onDestroy. Because the listener is added per view and
        // removed per fragment, it covers the fragment's whole life.
        DownloadManager.addListener(this)
        AppLogger.logDebug("DeviceGalleryListFragment.initView end")

    }

    override fun setListener() {
        super.setListener()
        // The banner is visible only while a download batch is partly done. Tapping it opens
        // WifiDownLoadActivity, leaving edit mode first if selectMode is set.
        binding?.downloadTips?.setOnClickListener {
                openDownloadList(it)
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        DownloadManager.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
    }


    companion object {
        private const val TAG = "bieji"
        private const val ARG_SNAPSHOT_SUPPORTED = "arg_snapshot_supported"
        private const val DELAY_MS = 400L

        /**
         * The flag is the only argument and is read back by getSupportedFileTypes to decide
         * whether the SNAPSHOT tab exists.
         */
        fun newInstance(isPhotoSupport: Boolean): DeviceGalleryListFragment {
            val fragment = DeviceGalleryListFragment()
            val args = Bundle()
            args.putBoolean(ARG_SNAPSHOT_SUPPORTED, isPhotoSupport)
            fragment.arguments = args
            return fragment
        }
    }
}
