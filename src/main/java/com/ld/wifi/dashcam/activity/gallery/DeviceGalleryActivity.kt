package com.ld.wifi.dashcam.activity.gallery

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import cn.com.privemex.exoplayer.yizhi.YizhiTimelineConfig
import cn.com.privemex.exoplayer.yizhi.YizhiTimelineMapper
import cn.com.privemex.widgets.dialog.calendar.CalendarDialogUtil
import com.flyco.tablayout.listener.OnTabSelectListener
import com.haibin.calendarview.Calendar
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.nova.CamFileALLFileBean
import com.ld.wifi.dashcam.data.bean.yizhi.YzFileListResponse
import com.ld.wifi.dashcam.adapter.DeviceGalleryPageAdapter
import com.ld.wifi.dashcam.databinding.ActivityDeviceGalleryBinding
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.model.SharedGalleryViewModel
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory
import com.ld.wifi.dashcam.util.GsTimelinePayloadMapper
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import java.util.Locale
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.CanvasHost
import unnamed.HiTimelineRawFile
import unnamed.NovaTimelineMapper
import unnamed.PlayerMessage
import unnamed.ThemeUtils3
import unnamed.TimePartConverter
import unnamed.TimelineMapper

/**
 * The device gallery of the connected Wi-Fi dashcam (opened from the live screen's gallery card).
 * Page 0 lists the device's files by type (DeviceGalleryListFragment), page 1 plays them on a time
 * line (the page DeviceGalleryPageAdapter gives for the family). Both pages share
 * SharedGalleryViewModel, which lists the files through the family's IGalleryProtocol; each new
 * list is handed to the time line as a PlayerMessage. The edit button puts the list pages into
 * batch mode with the download / delete bar.
 */
class DeviceGalleryActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDeviceGalleryBinding
    private val sharedViewModel: SharedGalleryViewModel by viewModels()
    private lateinit var pageAdapter: DeviceGalleryPageAdapter
    private var editMode = false
    private var refreshTimeline = false
    private var timelinePayload: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeUtils3.applyTheme(this, R.style.DashcamThemeLight, R.style.DashcamThemeDark)
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppLogger.logDebug("DeviceGalleryActivity protocol=${AppConfig.currentProtocol}")
        sharedViewModel.setProtocol(LDProtocolHandlerFactory.createGalleryHandler(AppConfig.currentProtocol))

        pageAdapter = DeviceGalleryPageAdapter(
            supportFragmentManager,
            lifecycle,
            intent.getBooleanExtra(ARG_SNAPSHOT_SUPPORTED, true)
        ) { binding.vpDeviceGallery.currentItem = PAGE_LIST }
        binding.vpDeviceGallery.adapter = pageAdapter
        binding.stbListLine.setTabData(
            arrayOf(getString(R.string.tl9_gallery_list), getString(R.string.tl9_gallery_timeline))
        )
        binding.stbListLine.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                binding.vpDeviceGallery.currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })
        binding.vpDeviceGallery.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.stbListLine.currentTab = position
                if (editMode) setEditMode(false)
                binding.ivGalleryEdit.visibility = if (position == PAGE_LIST) View.VISIBLE else View.GONE
                findViewById<View>(R.id.iv_gallery_edit_label).visibility = binding.ivGalleryEdit.visibility
                timeline()?.onTabActiveChanged(position == PAGE_TIMELINE)
            }
        })
        binding.ivGalleryBack.setOnClickListener { finish() }
        binding.ivGalleryEdit.setOnClickListener { setEditMode(!editMode) }
        binding.includeGallery.clCommonDownload.setOnClickListener { sharedViewModel.postDeleteResult(false) }
        binding.includeGallery.clCommonDelete.setOnClickListener { sharedViewModel.postDeleteResult(true) }

        timeline()?.apply {
            setTimelineEnabled(true)
            onTabActiveChanged(false)
            setOnCloseListener { sharedViewModel.loadData(true) }
            // "Choose a date": the listed days in the calendar (opened at the chosen or latest one), the confirmed one selected.
            setOnShowDateList { selected, dates ->
                CalendarDialogUtil.showCalendar(this@DeviceGalleryActivity, dates.map { Calendar().getCalendarFromString(it) }, selected ?: dates.lastOrNull()) {
                    selectDate(String.format(Locale.US, "%d-%02d-%02d", it.year, it.month, it.day))
                }
            }
        }

        sharedViewModel.timelineLive.observe(this) { data ->
            refreshTimeline = data?.refresh ?: false
            timelinePayload = data?.payload
        }
        sharedViewModel.pageLive.observe(this) { state ->
            if (state is SharedGalleryViewModel.ViewState.Success) {
                publishTimeline(state.data)
            }
        }
        sharedViewModel.noticeLive.observe(this) { notice ->
            when (notice) {
                is SharedGalleryViewModel.NoticeState.NoticeParentEditModel -> if (!notice.isInto) setEditMode(false)
                is SharedGalleryViewModel.NoticeState.NoticeParentIsDelFinish -> timeline()?.deletePaths(notice.deletedPaths)
                else -> {}
            }
        }
    }

    private fun timeline(): CanvasHost? = pageAdapter.getPlaybackFragment() as? CanvasHost

    /** Batch mode of the list pages: the bar at the bottom shows while it is on. */
    private fun setEditMode(on: Boolean) {
        editMode = on
        binding.includeGallery.root.visibility = if (on) View.VISIBLE else View.GONE
        sharedViewModel.postEditModel(on)
    }

    /**
     * Hands the listed files to the time line in the family's time-line form: the GS-type
     * families map the gallery's entities, Nova, HaiSi and Yizhi the raw device list their gallery
     * handler passes along (the timeline payload).
     */
    private fun publishTimeline(data: Map<FileType, List<DeviceVideoEntity>>) {
        val host = timeline() ?: return
        val entities: List<DeviceVideoEntity> = data.values.flatten()
        val rawList = timelinePayload as? List<*>
        val items = when (AppConfig.currentProtocol) {
            TypeRecognitionUtil.Protocols.LD_SIG_MASTAR,
            TypeRecognitionUtil.Protocols.JIE_LI -> GsTimelinePayloadMapper.buildTimeline(entities)
            TypeRecognitionUtil.Protocols.LIAN_YONG ->
                NovaTimelineMapper.mapFiles(rawList.orEmpty().filterIsInstance<CamFileALLFileBean>(), 0)
            TypeRecognitionUtil.Protocols.HAI_SI ->
                TimelineMapper.buildTimeline(rawList.orEmpty().filterIsInstance<HiTimelineRawFile>())
            TypeRecognitionUtil.Protocols.YI_ZHI -> (timelinePayload as? YzFileListResponse)
                ?.let { TimePartConverter.toPlayable(YizhiTimelineMapper.map(it, YizhiTimelineConfig())) }
                .orEmpty()
            else -> {
                AppLogger.logDebug("DeviceGalleryActivity no timeline mapper for ${AppConfig.currentProtocol}")
                return
            }
        }
        AppLogger.logDebug("DeviceGalleryActivity timeline items=${items.size} of ${entities.size} refresh=$refreshTimeline")
        host.onStrokeAdded(PlayerMessage(items, refreshTimeline))
    }

    companion object {
        const val ARG_SNAPSHOT_SUPPORTED = "arg_snapshot_supported"
        const val PAGE_LIST = 0
        const val PAGE_TIMELINE = 1
    }
}
