/*
 * Shows recorded video clips as a scrollable horizontal timeline with a date strip above an
 * ExoPlayer view, and plays the clips of the chosen date one after another. Clip lists come from
 * one of two places. In host-managed mode a host pushes snapshots through the CanvasHost
 * callbacks. In self-managed mode the fragment sends two chained HTTP requests itself. Both paths
 * end in renderTimeline, which builds TimePart objects, merges them by loop length, groups them by
 * date and selects one date; selectDateTimePart then fills the timeline adapter and plays its
 * first part. When a clip ends or fails, the player listener advances timeIndex through the same
 * playTimePart path, while scrolling rewrites currentTimePart and the time label and an idle
 * scroll replays that part.
 */
package cn.com.privemex.exoplayer

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.privemex.exoplayer.base.BaseFragment
import cn.com.privemex.exoplayer.bean.CamFileALLFileBean
import cn.com.privemex.exoplayer.bean.CamFileBean
import cn.com.privemex.exoplayer.bean.DateTimePart
import cn.com.privemex.exoplayer.bean.NovaCmdStatusBean
import cn.com.privemex.exoplayer.bridge.TimelineDataMode
import cn.com.privemex.exoplayer.databinding.FragmentVideoTimeBinding
import cn.com.privemex.exoplayer.databinding.ItemColorTypeBinding
import cn.com.privemex.exoplayer.databinding.ItemSelectTimeBinding
import cn.com.privemex.exoplayer.databinding.LayoutNoMoreBinding
import cn.com.privemex.exoplayer.theme.TimelinePlayPauseUiHelper
import cn.com.privemex.exoplayer.widget.AllCenterItemDecoration111
import cn.com.privemex.exoplayer.widget.FlowLayoutManager
import cn.com.privemex.exoplayer.widget.TimeLineTimeAdapter
import cn.com.privemex.exoplayer.widget.TimeRuleView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ktx.immersionBar
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import unnamed.CanvasHost
import unnamed.DebugLog
import unnamed.DensityUtil2
import unnamed.HostSnapshot
import unnamed.HttpUtil
import unnamed.LogHelper
import unnamed.Logger2
import unnamed.PathFilter
import unnamed.PlayerMessage
import unnamed.PlayerTimelineHelper
import unnamed.PlayerTimelineHelper.PlaybackBinding
import unnamed.TimePart
import unnamed.TimePartGrouper
import unnamed.TimePartMerger
import unnamed.TimelineThemeUiHelper
import unnamed.VideoPathUtil
import unnamed.showToast
import unnamed.toDateTimeParts
import unnamed.toEpochSeconds

/**
 * VideoTimeFragment
 * 功能：视频播放时间轴，支持自动连续播放
 */
class VideoTimeFragment : BaseFragment<FragmentVideoTimeBinding>(FragmentVideoTimeBinding::inflate), CanvasHost {
    
    // 数据模式
    private val mDataMode: TimelineDataMode by lazy {
        // Reads the mode name written by newInstanceWithMode. A missing argument, or a name that
        // valueOf rejects, falls back to SELF_MANAGED. Because the property is lazy, the first
        // read fixes the mode for the fragment's whole life.
        arguments?.getString(ARG_DATA_MODE)?.let {
            try {
                TimelineDataMode.valueOf(it)
            } catch (e: Throwable) {
                null
            }
        } ?: TimelineDataMode.SELF_MANAGED
    }
    
    // 播放控制
    private var mPlayer: ExoPlayer? = null
    /**
     * Created in initializePlayer. It reads the player and the current part through lambdas, so it
     * always sees the latest mPlayer and currentTimePart. It is released in both onDestroyView and
     * onDestroy.
     */
    private var mPlaybackBinding: PlaybackBinding? = null
    
    // 列表适配器
    private val mTimeAdapter: TimeLineTimeAdapter by lazy { TimeLineTimeAdapter() }
    /**
     * Null until setupAdapters runs from initView, so every earlier use through a safe call does
     * nothing.
     */
    private var mDateAdapter: BaseQuickAdapter<DateTimePart, BaseViewHolder>? = null
    
    // 时间管理
    private val mTimeParts = mutableListOf<TimePart>()
    /**
     * Rebuilt on each renderTimeline from mTimeParts and sorted by dateString there; the
     * date-picker callback reads its dateString values.
     */
    var mDateParts = mutableListOf<DateTimePart>()

    // 播放状态
    private var fullscreen = false
    /**
     * Written by playTimePart, findPathAtTime and, on every scroll, syncTimeLabelToScroll. The
     * download overlay, the confirm click and the idle-scroll replay all read it, so a scroll
     * changes which clip they act on.
     */
    private var currentTimePart: TimePart? = null
    /**
     * The date whose parts are loaded in the timeline; set only by selectDateTimePart.
     */
    var selectedPart: DateTimePart? = null
    /**
     * Position of selectedPart in mDateParts. On a refresh render, renderTimeline clamps it and
     * reuses it so the same position stays selected.
     */
    var selectedIndex = 0
    /**
     * "1111" acts as the no-selection marker here: renderTimeline resets to it when the stored
     * date has vanished, and the date-picker callback filters it out.
     */
    var selectedDateString = "1111"
    /**
     * Set only by user date choices (strip tap or selectDate) and passed to dateRequestListener
     * when the date button is tapped; null until then.
     */
    var selectedDate: String? = null
    /**
     * Index of the playing part in mTimeAdapter.timeParts. playTimePart sets it by equality
     * search, and playNextClip increments it to advance.
     */
    var timeIndex = 0

    // 监听器
    var fullscreenListener: FullscreenListener? = null
    /**
     * Only one listener of each kind is held; each setter replaces the previous object.
     */
    var timePartClickListener: TimePartClickListener? = null
    var dateRequestListener: DateRequestListener? = null
    /**
     * Receives every isPlaying change from the player listener, plus false when the view is
     * destroyed.
     */
    private var onPlayingChanged: ((Boolean) -> Unit)? = null
    
    // 快照与刷新
    private var hostSnapshot: HostSnapshot? = null
    /**
     * Stays false until initView has built the adapters and the player. Snapshots arriving earlier
     * are only cached, and initView renders the cached one once this is true.
     */
    private var hostSnapshotReady = false
    /**
     * Loop length in seconds, from the host or the status reply. renderTimeline raises it to at
     * least PlayerMessage.defaultLoopSeconds(), so a 0 here means the default is used.
     */
    private var loopSeconds = 0
    /**
     * Used only in host mode, where requestRefreshTimeline delegates to it; onDestroy clears it.
     */
    private var onRefresh: (() -> Unit)? = null
    /**
     * Accumulates every non-blank path the host asked to remove. The set is never cleared, so
     * later snapshots are filtered too, and duplicates are stored once.
     */
    private val deletedPaths = LinkedHashSet<String>()
    
    // HTTP 请求
    private lateinit var httpUtil: HttpUtil
    
    // UI 状态
    private var enabled = false
    /**
     * Consulted only when enabled is true; while false, playTimePart defers playback into
     * pendingVisibleTimePart instead of starting it.
     */
    private var hostActive = true
    /**
     * The last part chosen while playback could not start. notifyTimelineVisibility(true) plays
     * it, and both play paths null it once the player has been told to play.
     */
    private var pendingVisibleTimePart: TimePart? = null
    /**
     * Not assigned anywhere in the code shown here.
     */
    var noMoreBinding: LayoutNoMoreBinding? = null

    // 时间轴控制
    var offset: Long = 0L
    /**
     * Kept as a field so the same object is passed to addOnScrollListener.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Index the scroll handler last treated as centred, or the last index when the list cannot
     * scroll further right. Only logged here; it is public for outside readers.
     */
    var scrollPosition = 0

    // 延迟任务
    private val hideRunnable = Runnable { binding?.tvTime?.visibility = View.VISIBLE }
    
    /**
     * Order matters: the adapters must exist before the player, and the player before any
     * rendering, because renderTimeline ends in playTimePart, which needs mPlayer and both
     * adapters.
     */
    override fun initView() {
        // 初始化基础组件
        binding?.layoutNoMore?.visibility = View.VISIBLE
        // Must be created before requestCamStatus uses it; it is lateinit, so an earlier call
        // would throw.
        httpUtil = HttpUtil(activity)
        
        binding?.let { TimelineThemeUiHelper.applyTheme(it, requireContext()) }
        setupAdapters()
        
        // 配置播放器
        binding?.videoView?.apply {
            setControllerAutoShow(false)
            // In media3 a timeout of 0 keeps the controller shown until hidden explicitly, instead
            // of auto-hiding it; auto-show is off so it does not pop up on its own.
            setControllerShowTimeoutMs(0)
        }
        initializePlayer()
        
        // 处理快照
        hostSnapshotReady = true
        val snapshot = hostSnapshot
        if (mDataMode == TimelineDataMode.HOST_MANAGED) {
            if (snapshot != null) {
                renderTimeline(snapshot.files, snapshot.refresh)
            } else {
                LogHelper.logDebug("NovaTimeline waiting for host snapshot")
            }
        } else {
            // runCatching drops any exception thrown while starting the request; failures reported
            // later arrive in the HttpUtil callbacks.
            runCatching { requestCamStatus() }
        }
    }
    
    override fun setListener() {
        // Attaches the timeline layout manager and adapter before the scroll listener, which casts
        // that layout manager on every scroll.
        setupTimeAdapter()
        setupScrollListener()
        setupClickListeners()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Host Canvas 集成
    ///////////////////////////////////////////////////////////////////////////
    
    override fun onHostSnapshot(snapshot: HostSnapshot) {
        // In self-managed mode host snapshots are dropped entirely, not cached.
        if (mDataMode != TimelineDataMode.HOST_MANAGED) {
            LogHelper.logDebug("NovaTimeline ignore host snapshot in self-managed mode")
            return
        }
        
        // Removes every file whose path PathFilter matches against the accumulated deletedPaths. A
        // path removed once stays removed even if the host sends it again.
        val filteredFiles = snapshot.files
            .filter { !PathFilter.matchesAny(it.getFile()?.getFPATH(), deletedPaths) }
            .toMutableList()
        
        // The copy keeps the snapshot's own refresh flag and loopSeconds; only the file list
        // changes.
        val filteredSnapshot = snapshot.copy(files = filteredFiles)
        hostSnapshot = filteredSnapshot
        // The loop length is stored before rendering so renderTimeline merges with the new value.
        updateLoopDuration(filteredSnapshot.loopSeconds)
        
        LogHelper.logInfo(
            "NovaTimeline host snapshot count=${filteredSnapshot.files.size} " +
            "refresh=${filteredSnapshot.refresh} loopSeconds=${filteredSnapshot.loopSeconds}"
        )
        
        // Before initView the snapshot is only cached; initView renders it later.
        if (hostSnapshotReady) {
            renderTimeline(filteredSnapshot.files, filteredSnapshot.refresh)
        }
    }
    
    /**
     * Removes files from the cached snapshot without waiting for the host. For example, with 10
     * cached files and 2 matching paths, the log shows removed=2 and the timeline is rebuilt from
     * 8.
     */
    override fun requestRemoveVideo(deletedPaths: List<String>) {
        if (deletedPaths.isEmpty()) return
        // Blank entries are not stored. The set keeps every path, so a snapshot pushed later is
        // filtered the same way.
        this.deletedPaths.addAll(deletedPaths.filter { it.isNotBlank() })
        
        // With no cached snapshot nothing is re-rendered, but the paths stay recorded for the next
        // snapshot.
        val snapshot = hostSnapshot ?: run {
            LogHelper.logDebug("NovaTimeline remove skipped, host snapshot unavailable")
            return
        }
        
        // This pass filters with the paths of this call only. onHostSnapshot then filters again
        // with the whole accumulated set.
        val filteredFiles = snapshot.files
            .filter { !PathFilter.matchesAny(it.getFile()?.getFPATH(), deletedPaths) }
            .toMutableList()
        
        LogHelper.logDebug(
            "NovaTimeline remove requested=${deletedPaths.size} removed=${snapshot.files.size - filteredFiles.size}"
        )
        // refresh = true makes renderTimeline keep the selected date index instead of jumping to
        // the last date.
        onHostSnapshot(snapshot.copy(files = filteredFiles, refresh = true))
    }
    
    override fun requestRefreshTimeline() {
        if (mDataMode == TimelineDataMode.HOST_MANAGED) {
            LogHelper.logDebug("NovaTimeline request host refresh")
            // In host mode new data reaches this fragment only through onHostSnapshot, so nothing
            // renders here directly.
            onRefresh?.invoke()
        } else {
            // Self-managed refresh reruns both requests and keeps the selected date index, because
            // the render receives refresh = true.
            requestCamStatus(refreshData = true)
        }
    }

    override fun setOnRefreshListener(onRefresh: (() -> Unit)?) {
        this.onRefresh = onRefresh
    }

    /**
     * Matching uses contains, so a partial string can match several dates. Each match that is not
     * yet selected becomes the only selected entry and is loaded, so the last such match ends up
     * selected. If the only match is already selected, nothing changes and no toast is shown.
     */
    override fun selectDate(dateString: String) {
        var found = false
        mDateAdapter?.data?.forEachIndexed { index, part ->
            if (part.dateString.contains(dateString)) {
                if (!part.isSelect) {
                    selectedDate = dateString
                    mDateAdapter?.data?.forEach { it.isSelect = false }
                    mDateAdapter?.data?.get(index)?.isSelect = true
                    mDateAdapter?.notifyDataSetChanged()
                    selectDateTimePart(part)
                    binding?.timelineActions?.scrollToPosition(index)
                }
                found = true
            }
        }
        if (!found) {
            showToast(getString(R.string.video_empty))
        }
    }

    /**
     * Takes effect only at the next renderTimeline; already merged parts are not rebuilt.
     */
    override fun setLoopSeconds(seconds: Int) {
        Log.i("bieji", "设置setLoopSeconds :$seconds")
        updateLoopDuration(seconds)
    }

    override fun notifyTimelineVisibility(active: Boolean) {
        // Does nothing until setTimelineInteractive(true), so hostActive keeps its last value
        // while interaction is off.
        if (!enabled) return
        
        hostActive = active
        if (active) {
            // With a deferred part, that part is loaded and played. If the player, or the result
            // of mPlaybackBinding?.onMediaReady(), is null, the let yields null and resumeTimeline
            // also runs. With no deferred part the current item resumes.
            pendingVisibleTimePart?.let { timePart ->
                val mediaItem = PlayerTimelineHelper.createMediaItem(timePart)
                mPlayer?.run {
                    setMediaItem(mediaItem)
                    prepare()
                    play()
                    pendingVisibleTimePart = null
                    mPlaybackBinding?.onMediaReady()
                }
            } ?: resumeTimeline()
        } else {
            pauseTimeline()
        }
    }

    override fun setOnPlayingChangedListener(onChanged: ((Boolean) -> Unit)?) {
        onPlayingChanged = onChanged
        // Fires at once with the current state, so a new listener starts in sync with the player.
        onChanged?.invoke(mPlayer?.isPlaying == true)
    }

    override fun resumeTimeline() {
        resumePlayback()
    }

    override fun pauseTimeline() {
        pausePlayback()
    }

    /**
     * Returns null when the view is gone or the PlayerView has no surface view.
     */
    override fun getGLSurfaceView(): View? = binding?.videoView?.videoSurfaceView
    
    override fun getTimelinePlayerContainer(): ViewGroup? = binding?.timelinePlayerContainer

    override fun isPlaying(): Boolean = mPlayer?.isPlaying == true

    /**
     * Returns 0 when no player exists.
     */
    override fun getPlaybackPosition(): Long = mPlayer?.currentPosition ?: 0L

    /**
     * Returns 0 without a player; with one, media3 reports C.TIME_UNSET while the duration is
     * unknown.
     */
    override fun getDuration(): Long = mPlayer?.duration ?: 0L

    override fun setTimelineInteractive(enable: Boolean) {
        // While false, hostActive is ignored in playTimePart and notifyTimelineVisibility returns
        // immediately.
        this.enabled = enable
    }

    override fun setFullscreenCallback(callback: (Boolean) -> Unit) {
        // Wraps the lambda in a FullscreenListener, replacing any earlier one. enterFullscreen and
        // exitFullscreen call it after changing the layout.
        fullscreenListener = object : FullscreenListener {
            override fun onFullscreenChanged(isFullscreen: Boolean) {
                callback(isFullscreen)
            }
        }
    }

    override fun setOnTimePartClick(onClick: (TimePart) -> Unit) {
        // The callback receives currentTimePart when the download overlay is confirmed.
        timePartClickListener = object : TimePartClickListener {
            override fun onTimePartClick(timePart: TimePart) {
                onClick(timePart)
            }
        }
    }

    override fun setOnShowDatePicker(onShow: (String?, List<String>) -> Unit) {
        // Shares dateRequestListener with setOnShowDate, so whichever setter ran last decides what
        // the date button does. Dates are taken from mDateParts at tap time, minus empty and
        // "1111" values, with duplicates removed.
        dateRequestListener = object : DateRequestListener {
            override fun onDateSelected(path: String?) {
                val dates = mDateParts
                    .mapNotNull { it.dateString }
                    .filter { it.isNotEmpty() && it != "1111" }
                    .distinct()
                onShow(path, dates)
            }
        }
    }

    override fun setOnShowDate(onShow: (String?) -> Unit) {
        // Replaces any picker set by setOnShowDatePicker; the callback only receives selectedDate.
        dateRequestListener = object : DateRequestListener {
            override fun onDateSelected(path: String?) {
                onShow(path)
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 时间轴渲染
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * 渲染时间轴
     */
    private fun renderTimeline(files: List<CamFileALLFileBean>, refresh: Boolean) {
        // mTimeParts is rebuilt from scratch on each render, so parts from earlier renders never
        // linger.
        mTimeParts.clear()
        // For example, an unset loop length of 0 becomes PlayerMessage.defaultLoopSeconds(), and
        // any larger value is kept.
        val loopSeconds = this.loopSeconds.coerceAtLeast(PlayerMessage.defaultLoopSeconds())
        
        var acceptedCount = 0
        var rejectedCount = 0
        
        // 构建时间片段列表
        files.forEach { root ->
            val file = root.getFile() ?: run {
                // Entries without an inner file object count as rejected and are not logged one by
                // one.
                rejectedCount++
                return@forEach
            }
            
            val fpath = file.getFPATH().orEmpty()
            // Paths that VideoPathUtil does not accept as video are rejected before any date
            // parsing.
            if (!VideoPathUtil.isVideoFile(fpath)) {
                rejectedCount++
                LogHelper.logDebug("NovaTimeline reject fpath=$fpath")
                return@forEach
            }
            
            // VideoPathUtil is tried first; the local 14-digit parser is the fallback.
            val startTime = VideoPathUtil.parseDateFromPath(fpath) ?: parseDateFromPath(fpath)
            if (startTime == null) {
                rejectedCount++
                LogHelper.logInfo("NovaTimeline skip no startTime fpath=$fpath")
                return@forEach
            }
            
            acceptedCount++
            val timePart = TimePart().apply {
                // Backslashes become forward slashes and the "A:" prefix becomes the device HTTP
                // base, turning the path into a playable URL.
                setPath(fpath.replace("\\", "/").replace("A:", "http://192.168.1.254"))
                setStartTime(startTime)
                setDate(formatDate(startTime))
                setTime(file.getTIME())
                // A missing or non-numeric size becomes 0.
                setSize(file.getSIZE()?.toIntOrNull() ?: 0)
                
                val duration = file.getDURATION()?.toIntOrNull() ?: 0
                // Durations below 3 seconds are stored as -1, including a missing one parsed as 0.
                // For example, "2" gives -1 and "60" gives 60.
                setDuration(if (duration < 3) -1 else duration)
                
                // Checks run in order and ignore case, so a path containing both "Event" and
                // "Parking" gets type 1. The codes 0 to 3 match the colour legend items built in
                // setupAdapters.
                val videoType = when {
                    fpath.contains("Event", true) || fpath.contains("EMR", true) -> 1
                    fpath.contains("Parking", true) -> 2
                    fpath.contains("Lapse", true) -> 3
                    else -> 0
                }
                setType(videoType)
                setSource(1)
            }
            mTimeParts.add(timePart)
        }
        
        // 按循环周期分组并合并
        TimePartGrouper.merge(mTimeParts, loopSeconds)
        
        // The merged count is logged after TimePartGrouper.merge has combined parts in mTimeParts
        // by loop length, so it can be lower than accept.
        LogHelper.logInfo(
            "NovaTimeline render total=${files.size} accept=$acceptedCount " +
            "reject=$rejectedCount merged=${mTimeParts.size} loopSeconds=$loopSeconds"
        )

        // Each DateTimePart holds the merged parts of one date in its mTimePartList.
        mDateParts = toDateTimeParts(TimePartMerger.groupByDate(mTimeParts)).toMutableList()

        // With no dates the strip is emptied and the timeline hidden. The player is not touched
        // here, so the clip loaded before keeps playing.
        if (mDateParts.isEmpty()) {
            mDateAdapter?.B1(mutableListOf())
            binding?.recyclerView?.visibility = View.INVISIBLE
            LogHelper.logDebug("NovaTimeline render empty")
            return
        }
        
        // 保留用户已选日期或重置
        val dateStrings = mDateParts.map { it.dateString }
        // A remembered date missing from the new data is reset to the marker, so it is not treated
        // as a valid selection.
        if (selectedDateString != "1111" && !dateStrings.contains(selectedDateString)) {
            selectedDateString = "1111"
        }

        binding?.recyclerView?.visibility = View.VISIBLE

        // 按日期排序
        mDateParts.sortBy { it.dateString }
        // On refresh the old index is clamped, so index 5 with three dates becomes 2. Otherwise
        // the last entry in ascending dateString order is chosen.
        var newIndex = if (refresh) {
            selectedIndex.coerceIn(0, mDateParts.lastIndex)
        } else {
            mDateParts.lastIndex
        }
        // Exactly one entry is selected after this block, so the strip shows a single highlighted
        // date.
        mDateParts.forEach { it.isSelect = false }

        mDateParts[newIndex].isSelect = true
        mDateAdapter?.B1(mDateParts)
        binding?.timelineActions?.scrollToPosition(newIndex)
        selectDateTimePart(mDateParts[newIndex])

        // host 模式下缓存快照
        if (mDataMode == TimelineDataMode.HOST_MANAGED) {
            // Caches the files passed in, which in host mode are already filtered, together with
            // the clamped loop length and refresh false. A later requestRemoveVideo therefore
            // works on this data.
            hostSnapshot = HostSnapshot(files, loopSeconds, false)
        }
    }

    /**
     * 选择时间段
     */
    private fun selectDateTimePart(dateTimePart: DateTimePart) {
        // Needs a non-empty mTimePartList, because the first part is read by index 0.
        binding?.recyclerView?.visibility = View.VISIBLE
        this.selectedPart = dateTimePart
        selectedDateString = dateTimePart.dateString
        DebugLog.dump("Novatek", dateTimePart)

        // 初始化时间轴
        mTimeAdapter.setTimeParts(dateTimePart.mTimePartList)
        mTimeAdapter.notifyDataSetChanged()
        // A second redraw is posted 50 ms later on tvTime, after the first layout pass has run.
        binding?.tvTime?.postDelayed({ mTimeAdapter.notifyDataSetChanged() }, 50)

        // 播放第一个片段
        val firstTimePart = dateTimePart.mTimePartList[0]
        // Playback starts, or is deferred, before the list scrolls. Scroll callbacks fired by the
        // next step then see the new currentTimePart.
        playTimePart(firstTimePart)

        // 更新时间轴（滚到起点）
        val layoutManager = binding?.recyclerView?.layoutManager as? LinearLayoutManager
        // An offset of half the list width puts the start of the first part at the centre line,
        // where syncTimeLabelToScroll reads the time.
        layoutManager?.scrollToPositionWithOffset(0, (binding?.recyclerView?.width ?: 0) / 2)
        // currentTimePart was just set by playTimePart, so the forced unwrap holds here.
        updateTimeLabel(currentTimePart!!.startTime)

        // 更新索引
        mDateParts.forEachIndexed { index, part ->
            if (dateTimePart == part) {
                selectedIndex = index
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 播放控制
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * 播放指定时间片段
     */
    private fun playTimePart(timePart: TimePart) {
        currentTimePart = timePart
        // The part is first recorded as pending, and only cleared once play() has been called. A
        // deferred part therefore survives until the host becomes visible.
        pendingVisibleTimePart = timePart
        // Checks the download folder for this path, so the label can say whether the clip is
        // already downloaded.
        updateDownloadLabel(timePart.path)

        LogHelper.logInfo(
            "NovaTimeline play path=${timePart.path} " +
            "start=${timePart.startTime} duration=${timePart.duration}"
        )

        // 创建媒体项
        val mediaItem = PlayerTimelineHelper.createMediaItem(timePart)
        
        // With no player the whole block is skipped and the part stays pending.
        mPlayer?.apply {
            // 时间轴启用且宿主不可见时，留待可见后再播放
            if (enabled && !hostActive) return@apply
            setMediaItem(mediaItem)
            prepare()
            play()
            pendingVisibleTimePart = null
            mPlaybackBinding?.onMediaReady()
        }

        // 更新索引
        mTimeAdapter.timeParts.forEachIndexed { index, item ->
            if (timePart == item) {
                timeIndex = index
            }
        }
    }

    // 播放视频
    private fun playUri(path: String) {
        // Unlike playTimePart, this does not change currentTimePart, timeIndex or the pending
        // part.
        updateDownloadLabel(path) // 更新下载文本

        // 创建媒体项
        val mediaItem = MediaItem.fromUri(path)

        mPlayer?.apply {
            setMediaItem(mediaItem)
            prepare()
            play()
        }
    }

    // 播放视频到指定的时间戳
    private fun playUriFromSeconds(videoPath: String, seconds: Long) {
        // The seconds argument is converted to milliseconds at seek time, so 90 seeks to 90000 ms.
        offset = 0 // 重置偏移量
        val mediaItem = MediaItem.fromUri(videoPath)
        mPlayer?.let { exoPlayer ->
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            // The seek and play run one second later on tvTime's handler, giving prepare time to
            // start.
            binding?.tvTime?.postDelayed({
                exoPlayer.seekTo(seconds * 1000)
                exoPlayer.play()
            }, 1000)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 自动连续播放
    ///////////////////////////////////////////////////////////////////////////
    private fun playNextClip() {
        // Reached on both STATE_ENDED and onPlayerError, so a clip that fails to play is skipped
        // like one that finished.
        binding?.ijkControls?.visibility = View.GONE
        Logger2.log("播放结束，当前的scrollPosition:$timeIndex/${mTimeAdapter.itemCount}")

        // For example, with 4 parts and timeIndex 2 the part at 3 plays next. At timeIndex 3 the
        // else branch runs and playback stops.
        if (timeIndex < mTimeAdapter.itemCount - 1) {
            timeIndex++
            Logger2.log("播放结束，下一个视频:$timeIndex/${mTimeAdapter.itemCount}")
            val nextTimePart = mTimeAdapter.timeParts[timeIndex]!!
            playTimePart(nextTimePart)
            
            // Centres the new part's start, matching the offset used in selectDateTimePart.
            val layoutManager = binding?.recyclerView?.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(timeIndex, binding?.recyclerView!!.width / 2)
            updateTimeLabel(nextTimePart.startTime)
            
            // 延迟显示时间标签
            binding?.tvTime?.postDelayed(hideRunnable, 1000)
        } else {
            val currentList = mTimeAdapter.timeParts
            if (currentList.isNotEmpty()) {
                // 到达末尾
                val lastTimePart = currentList.last()
                val layoutManager = binding?.recyclerView?.layoutManager as LinearLayoutManager
                // At the end the list is scrolled with offset 0 and the label shows the last
                // part's end time, without any new playback.
                layoutManager.scrollToPositionWithOffset(timeIndex, 0)
                updateTimeLabel(lastTimePart.endTime)
                
                binding?.tvTime?.postDelayed(hideRunnable, 1000)
            }
        }
    }

    /**
     * 初始化播放器
     */
    private fun initializePlayer() {
        // Any previous player is released before a new one is built, so repeated calls do not
        // leave players running.
        try {
            // With EXTENSION_RENDERER_MODE_PREFER, media3 tries extension renderers before the
            // platform ones.
            val renderersFactory = DefaultRenderersFactory(requireContext())
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            
            mPlayer?.release()
            val player = ExoPlayer.Builder(requireContext(), renderersFactory).build()

            binding?.videoView?.apply {
                this.player = player
                // The lambdas read mPlayer lazily, so they return the new player only after
                // mPlayer is assigned further down.
                mPlaybackBinding = PlaybackBinding(
                    playerView = this,
                    playerProvider = { mPlayer },
                    timePartProvider = { currentTimePart }
                )
                TimelinePlayPauseUiHelper.bind(this, player)
            }

            // The listener is attached before mPlayer is published, so no state change of this
            // player is missed.
            player.addListener(createPlayerListener())
            binding?.let { TimelineThemeUiHelper.applyPlayerTheme(it, requireContext()) }
            mPlayer = player
            player.prepare()
        } catch (e: ExoPlaybackException) {
            logRendererError(e)
        }
    }

    /**
     * 记录解码器初始化失败
     */
    private fun logRendererError(e: ExoPlaybackException) {
        // Logs only decoder initialization failures from renderer errors; every other error type
        // is ignored here.
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            val rendererException = e.rendererException
            if (rendererException is MediaCodecRenderer.DecoderInitializationException) {
                Logger2.logTag("ExoPlayer", "Decoder init failed: " + Gson().toJson(rendererException))
            }
        }
    }
    
    /**
     * 创建播放器监听器
     */
    private fun createPlayerListener() = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            // 时间线、播放状态或媒体项变化时刷新播放栏
            if (events.contains(Player.EVENT_TIMELINE_CHANGED) ||
                events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED) ||
                events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)) {
                mPlaybackBinding?.onPlayerEvents()
            }
        }
        
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            onPlayingChanged?.invoke(isPlaying)
            LogHelper.logDebug("VideoTimeFragment.timelineAr playing=$isPlaying")
        }
        
        override fun onPlaybackStateChanged(playbackState: Int) {
            Logger2.log("videoState:$playbackState")
            when (playbackState) {
                Player.STATE_ENDED -> {
                    // 播放结束，继续下一个时间轴片段的播放
                    playNextClip()
                }
                // ijkControls serves as the buffering indicator: shown while buffering and hidden
                // in every other handled state.
                Player.STATE_BUFFERING -> binding?.ijkControls?.visibility = View.VISIBLE
                Player.STATE_READY -> {
                    binding?.ijkControls?.visibility = View.GONE
                    // The media-ready hook runs again on each READY, so it also runs after seeks
                    // and rebuffering.
                    mPlaybackBinding?.onMediaReady()
                    binding?.let { TimelineThemeUiHelper.applyPlayerTheme(it, requireContext()) }
                }
                Player.STATE_IDLE -> binding?.ijkControls?.visibility = View.GONE
            }
        }
        
        override fun onPlayerError(error: PlaybackException) {
            // After an error the timeline moves on. On the last part playNextClip only updates the
            // label, so playback stays stopped.
            super.onPlayerError(error)
            // 播放错误，继续下一个时间轴片段的播放
            playNextClip()
        }
    }
    
    /**
     * 暂停播放
     */
    fun pausePlayback() {
        mPlayer?.pause()
    }

    /**
     * 恢复播放
     */
    fun resumePlayback() {
        // play() is called only when the player is not already playing.
        mPlayer?.takeUnless { it.isPlaying }?.play()
    }
    
    /**
     * 切换全屏
     */
    private fun toggleFullscreen() {
        // Any throwable, such as requireActivity failing on a detached fragment, is printed and
        // swallowed, and fullscreen keeps its value.
        try {
            if (fullscreen) {
                exitFullscreen()
            } else {
                enterFullscreen()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    
    /**
     * 进入全屏
     */
    private fun enterFullscreen() {
        // Forces landscape, fills the parent with the player, hides the system bars and the
        // timeline widgets, then notifies the listener.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        binding?.videoView?.layoutParams = 
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, 
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        immersionBar {
            g0(true)
            hideBar(BarHide.FLAG_HIDE_BAR)
        }
        // The flag is set only after the layout change has succeeded, so an exception above leaves
        // it false.
        fullscreen = true
        
        binding?.layoutDownloadVideo?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.GONE
        binding?.timelineActions?.visibility = View.GONE
        binding?.colorRecyclerView?.visibility = View.GONE
        
        fullscreenListener?.onFullscreenChanged(true)
    }
    
    /**
     * 退出全屏
     */
    private fun exitFullscreen() {
        // Restores portrait and wrap-content height, shows the bars and widgets again, then
        // notifies the listener.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding?.videoView?.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, 
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        immersionBar {
            g0(false)
            hideBar(BarHide.FLAG_SHOW_BAR)
            U2(false)
            H2(R.color.color_FF3344)
        }
        fullscreen = false
        
        binding?.layoutDownloadVideo?.visibility = View.VISIBLE
        binding?.recyclerView?.visibility = View.VISIBLE
        binding?.timelineActions?.visibility = View.VISIBLE
        binding?.colorRecyclerView?.visibility = View.VISIBLE
        
        fullscreenListener?.onFullscreenChanged(false)
        Logger2.log("播放结束：切换回来竖屏")
        
        // 延迟滚动到当前位置
        binding?.tvTime?.postDelayed({
            val layoutManager = binding?.recyclerView?.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(timeIndex, binding?.recyclerView!!.width / 2)
            currentTimePart?.let { updateTimeLabel(it.startTime) }
            mTimeAdapter.notifyDataSetChanged()
        }, 500)
        // The time label becomes visible again one second after exiting.
        binding?.tvTime?.postDelayed({ binding?.tvTime?.visibility = View.VISIBLE }, 1000)
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI 交互
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * 配置适配器
     */
    private fun setupAdapters() {
        // 颜色类型适配器（正常/紧急/停车/缩时）
        binding?.colorRecyclerView?.apply colorList@{
            // The legend is fixed to the four type codes that renderTimeline assigns.
            setHasFixedSize(true)
            layoutManager = FlowLayoutManager()
            adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.item_color_type, mutableListOf("0", "1", "2", "3")
            ) {
                override fun convert(holder: BaseViewHolder, item: String) {
                    val holderBinding = ItemColorTypeBinding.bind(holder.itemView)
                    val drawable = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        // The dot is 8 by 8 pixels. The starting colour is replaced by the branch
                        // below for every item shown.
                        setSize(8, 8)
                        setColor(this@colorList.resources.getColor(R.color.blue_ff0078fa))
                    }
                    holderBinding.vDot.background = drawable

                    when (item) {
                        "0" -> {
                            drawable.setColor(ContextCompat.getColor(context, R.color.color_04D075))
                            holderBinding.tvColorText.text = getString(R.string.video_nornal)
                        }
                        "1" -> {
                            drawable.setColor(ContextCompat.getColor(context, R.color.color_D00404))
                            holderBinding.tvColorText.text = getString(R.string.video_emr)
                        }
                        "2" -> {
                            drawable.setColor(ContextCompat.getColor(context, R.color.color_FCC801))
                            holderBinding.tvColorText.text = getString(R.string.video_parking)
                        }
                        "3" -> {
                            drawable.setColor(ContextCompat.getColor(context, R.color.color_9C62FF))
                            holderBinding.tvColorText.text = getString(R.string.video_lapse)
                        }
                    }
                }
            }

            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // The offsets are converted from dp to pixels on every layout of an item.
                    outRect.left = DensityUtil2.dp2px(activity, 10f)
                    outRect.right = DensityUtil2.dp2px(activity, 10f)
                    outRect.bottom = DensityUtil2.dp2px(activity, 20f)
                }
            })
        }

        // 日期时间适配器
        mDateAdapter = object : BaseQuickAdapter<DateTimePart, BaseViewHolder>(R.layout.item_select_time) {
            // Shows the today string when the date equals the current day. Otherwise it shows
            // month and day, and on any parse failure it shows the raw dateString. Both text views
            // get the same text.
            override fun convert(holder: BaseViewHolder, item: DateTimePart) {
                val itemBinding = ItemSelectTimeBinding.bind(holder.itemView)
                try {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val monthDayFormat = SimpleDateFormat("MM-dd", Locale.getDefault())
                    val parsedDate = dateFormat.parse(item.dateString)
                    val isToday = dateFormat.format(Calendar.getInstance().time) ==
                                 dateFormat.format(parsedDate!!)

                    val displayText = if (isToday) {
                        requireActivity().getString(R.string.today)
                    } else {
                        monthDayFormat.format(parsedDate)
                    }
                    itemBinding.tvTimeSelect1.text = displayText
                    itemBinding.tvTimeSelect2.text = displayText
                } catch (e: Throwable) {
                    itemBinding.tvTimeSelect1.text = item.dateString
                    itemBinding.tvTimeSelect2.text = item.dateString
                }

                // 选中状态样式
                if (item.isSelect) {
                    TimelineThemeUiHelper.applyDateItemTheme(itemBinding, true, requireContext())
                    // The explicit colours and visibility apply only when there is no theme. With
                    // a theme, applyDateItemTheme alone styles the item.
                    if (TimelineThemeUiHelper.getTheme(requireContext()) == null) {
                        itemBinding.tvTimeSelect1.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                        itemBinding.tvTimeSelect2.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                        itemBinding.tvTimeSelect1.setTypeface(itemBinding.tvTimeSelect1.typeface, Typeface.BOLD)
                        itemBinding.tvTimeSelect2.setTypeface(itemBinding.tvTimeSelect2.typeface, Typeface.BOLD)
                        // The selected item shows tvTimeSelect2 in bold black, and the unselected
                        // item shows tvTimeSelect1 in grey, so only one view of the pair is
                        // visible.
                        itemBinding.tvTimeSelect2.visibility = View.VISIBLE
                        itemBinding.tvTimeSelect1.visibility = View.GONE
                    }
                } else {
                    TimelineThemeUiHelper.applyDateItemTheme(itemBinding, false, requireContext())
                    if (TimelineThemeUiHelper.getTheme(requireContext()) == null) {
                        itemBinding.tvTimeSelect1.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_D9D9D9))
                        itemBinding.tvTimeSelect2.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_D9D9D9))
                        itemBinding.tvTimeSelect1.setTypeface(itemBinding.tvTimeSelect1.typeface, Typeface.NORMAL)
                        itemBinding.tvTimeSelect2.setTypeface(itemBinding.tvTimeSelect2.typeface, Typeface.NORMAL)
                        itemBinding.tvTimeSelect2.visibility = View.GONE
                        itemBinding.tvTimeSelect1.visibility = View.VISIBLE
                    }
                }
            }
        }

        binding?.timelineActions?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.right = DensityUtil2.dp2px(activity, 10f)
                }
            })
            adapter = mDateAdapter
        }

        // The handler makes the tapped date the only selected one, redraws the strip, remembers
        // the date, scrolls to it and loads its parts.
        mDateAdapter?.H1 { adapter, _, position ->
            val dateTimePart = adapter.getItem(position) as DateTimePart

            // 切换
            mDateAdapter!!.data.forEach { it.isSelect = false }
            mDateAdapter!!.data[position].isSelect = true
            mDateAdapter!!.notifyDataSetChanged()

            selectedDate = dateTimePart.dateString
            binding?.timelineActions?.scrollToPosition(position)
            selectDateTimePart(dateTimePart)
        }
    }
    
    /**
     * 配置时间适配器
     */
    private fun setupTimeAdapter() {
        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = mTimeAdapter
        }
        
        // 首次布局完成后添加居中装饰
        binding?.recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                // The listener removes itself first, so the centring decoration is added exactly
                // once, after the first layout pass.
                override fun onGlobalLayout() {
                    binding?.recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    binding?.recyclerView?.addItemDecoration(AllCenterItemDecoration111())
                }
            }
        )
    }
    
    /**
     * 配置滚动监听
     */
    private fun setupScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops with the label visible, meaning not inside a gap, the part
                // under the centre replays after 200 ms. Programmatic scrolls trigger this too.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding?.tvTime?.takeIf { it.visibility == View.VISIBLE }?.let {
                        it.postDelayed({ currentTimePart?.let { timePart -> playTimePart(timePart) } }, 200)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll step, including the scrolls this fragment starts itself.
                syncTimeLabelToScroll()

                // When the list cannot scroll further right, the last part is made current after
                // 100 ms and its end time is shown after 500 ms.
                if (!recyclerView.canScrollHorizontally(1)) {
                    scrollPosition = mTimeAdapter.itemCount - 1
                    Logger2.log("scroll_到底部了0---${scrollPosition}--total:${mTimeAdapter.itemCount}")
                    binding?.tvTime?.postDelayed({ currentTimePart = mTimeAdapter.timeParts.last() }, 100)
                    binding?.tvTime?.postDelayed({ updateTimeLabel(currentTimePart?.endTime) }, 500)
                }
            }
        }
        
        binding?.recyclerView?.let { recyclerView -> recyclerView.addOnScrollListener(scrollListener!!) }
    }
    
    /**
     * 配置点击监听
     */
    private fun setupClickListeners() {
        binding?.layoutDownloadVideo?.setOnClickListener { onPreviewClick(it) }
        binding?.cancelButton?.setOnClickListener { onOverlayClose(it) }
        binding?.tvVideoDownload?.setOnClickListener { onConfirmClick(it) }
        binding?.ivVideoDate?.setOnClickListener { onDateButtonClick(it) }
        binding?.videoView?.findViewById<ImageView>(R.id.btn_fullscreen)?.setOnClickListener {
            onFullscreenButtonClick(it)
        }
    }
    
    /**
     * 日期按钮点击
     */
    private fun onDateButtonClick(view: View) {
        // Passes selectedDate, which is null until a date has been chosen.
        dateRequestListener?.onDateSelected(selectedDate)
    }
    
    /**
     * 全屏按钮点击
     */
    private fun onFullscreenButtonClick(view: View) {
        toggleFullscreen()
    }
    
    /**
     * 下载按钮点击
     */
    private fun onPreviewClick(view: View) {
        // Pauses playback while the overlay is open; onOverlayClose resumes it, and onConfirmClick
        // does not.
        pausePlayback()
        binding?.let { TimelineThemeUiHelper.applyDownloadTheme(it, requireContext()) }
        binding?.layoutDown?.visibility = View.VISIBLE

        // 显示当前片段的信息
        currentTimePart?.let { timePart ->
            binding?.tvVideoStartTime?.text = formatDateTime(timePart.startTime)
            // The duration is copied from the player's exo_duration text view, not computed from
            // the part.
            val durationText = binding?.videoView
                ?.findViewById<TextView>(androidx.media3.ui.R.id.exo_duration)?.text
            binding?.tvVideoDuration?.text = durationText
            // For example, 52428800 bytes shows "50.00 MB".
            binding?.tvVideoSize?.text = formatMegabytes(timePart.size) + " MB"
        }
    }

    /**
     * 遮罩层关闭点击
     */
    private fun onOverlayClose(view: View) {
        binding?.layoutDown?.visibility = View.GONE

        // 继续播放
        resumePlayback()
    }

    /**
     * 确认下载点击
     */
    private fun onConfirmClick(view: View) {
        binding?.layoutDown?.visibility = View.GONE
        // The overlay closes before the current part is handed to the listener. Nothing is passed
        // when there is no current part.
        currentTimePart?.let { timePartClickListener?.onTimePartClick(it) }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 数据请求
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获取循环录像时长后再拉取文件列表
     */
    fun requestCamStatus(refreshData: Boolean = false) {
        // Host-managed instances never make their own requests, including refreshes.
        if (mDataMode == TimelineDataMode.HOST_MANAGED) {
            LogHelper.logDebug("NovaTimeline setData ignored in host-managed mode")
            return
        }
        httpUtil.request(
            "http://192.168.1.254?custom=1&cmd=2003",
            NovaCmdStatusBean::class.java,
            false,
            object : HttpUtil.Callback {
                override fun onSuccess(o: Any?) {
                    // The loop length is applied before the file list is requested, so that render
                    // merges with it.
                    val loopSeconds = PlayerMessage.parseLoopSeconds(o)
                    updateLoopDuration(loopSeconds)
                    LogHelper.logInfo(
                        "NovaTimeline cmd2003 status=${PlayerMessage.parseStatus(o)} loopSeconds=$loopSeconds"
                    )
                    requestCamFiles(refreshData)
                }

                override fun onError(s: String?) {
                    Logger2.log("NovaTimeline cmd2003 error:$s")
                    // A failed status request still requests the file list, using the loop length
                    // already stored.
                    requestCamFiles(refreshData)
                }
            }
        )
    }

    /**
     * 拉取设备文件列表并渲染
     */
    private fun requestCamFiles(refresh: Boolean) {
        httpUtil.request(
            "http://192.168.1.254?custom=1&cmd=3015",
            CamFileBean::class.java,
            true,
            object : HttpUtil.Callback {
                override fun onSuccess(o: Any?) {
                    // A reply of another type renders an empty list, which hides the timeline.
                    val bean = o as? CamFileBean
                    renderTimeline(bean?.ALLFile ?: emptyList(), refresh)
                }

                override fun onError(s: String?) {
                    // On a failed file-list request nothing is re-rendered, and the earlier
                    // timeline stays.
                    LogHelper.logError("NovaTimeline cmd3015 error: $s")
                }
            }
        )
    }

    fun updateLoopDuration(duration: Int) {
        loopSeconds = duration
    }
    
    /**
     * 更新下载标签
     */
    fun updateDownloadLabel(path: String) {
        // Returns early when detached, before getString or requireActivity could fail.
        context ?: return

        val labelResId = if (isDownloaded(path)) R.string.down_had_video else R.string.down_load_video
        binding?.tvVideoText?.text = getString(labelResId)
    }

    /**
     * 检查视频是否已下载
     */
    private fun isDownloaded(path: String): Boolean {
        // An empty path falls back to the current part's path. With no current part that becomes
        // the string "null", and no file of that name matches.
        val selectedUrl = path.ifEmpty {
            currentTimePart?.path.toString()
        }
        val downloadDir = "${requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/"
        val filename = extractFileName(selectedUrl)
        // A file counts as downloaded if any file anywhere under the downloads folder has the same
        // name.
        return findFileRecursive(File(downloadDir), filename)
    }
    
    /**
     * 递归查找文件
     */
    private fun findFileRecursive(directory: File, fileName: String): Boolean {
        // Depth-first search that stops at the first match. Directories that cannot be listed give
        // null and are skipped.
        directory.listFiles()?.forEach { file ->
            when {
                file.isFile && file.name == fileName -> return true
                file.isDirectory -> if (findFileRecursive(file, fileName)) return true
            }
        }
        return false
    }
    
    /**
     * 提取文件名（路径少于 5 段时返回空串）
     */
    private fun extractFileName(url: String): String {
        val parts = url.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (parts.size >= 5) parts[parts.size - 1] else ""
    }

    ///////////////////////////////////////////////////////////////////////////
    // 时间轴更新
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * 同步时间标签到滚动位置
     */
    fun syncTimeLabelToScroll() {
        // Finds the part under the horizontal centre of the list. For example, with width 1000 the
        // first view spans -300 to 300, which is left of 500, so the loop moves on. The next
        // starts at 300 and reaches past 500, so it is used with scrollX 200.
        val layoutManager = binding?.recyclerView?.layoutManager as LinearLayoutManager? ?: return
        var firstIndex = layoutManager.findFirstVisibleItemPosition()
        var firstView: TimeRuleView? = layoutManager.findViewByPosition(firstIndex) as TimeRuleView?
        
        // 找到中间可见项
        while (firstView != null &&
               firstView.left + firstView.width < binding?.recyclerView!!.width / 2) {
            firstIndex++
            firstView = layoutManager.findViewByPosition(firstIndex) as TimeRuleView?
        }

        // Returns without changes when no laid-out view reaches the centre line.
        if (firstView == null) return

        var scrollTimePart = firstView.timePart
        var scrollX = binding?.recyclerView!!.width / 2 - firstView.left
        // Converts pixels to rule units. For example, scrollX 200 with unitGap 10 gives 20, and
        // getDateAt(20) is then clamped to the part's end time.
        var offset = (scrollX.toFloat() / firstView.unitGap).roundToInt()
        firstView.unitGap
        scrollPosition = firstIndex
        var scrollDate = firstView.getDateAt(offset)
        if (scrollDate.time > firstView.timePart.endTime.time) {
            scrollDate = firstView.timePart.endTime
        }

        // 预判切换到下一项
        var switchX: Int
        // Inside the gap after a rule, the first half shows this part's end time. Past the middle
        // of the gap, the next part's start is shown instead. For example, with ruleWidth 180 and
        // gapWidth 40, scrollX 190 keeps this part and 210 switches.
        if (firstView.hasGap() && scrollX > firstView.ruleWidth) {
            val passedGapCenter = scrollX > firstView.ruleWidth + (firstView.gapWidth shr 1)
            switchX = if (passedGapCenter) firstView.ruleWidthAndGap else firstView.ruleWidth
            scrollDate = firstView.timePart.endTime
            if (passedGapCenter) {
                val nextIndex = firstIndex + 1
                if (nextIndex < mTimeAdapter.itemCount) {
                    scrollDate = mTimeAdapter.timeParts[nextIndex].startTime
                    scrollTimePart = mTimeAdapter.timeParts[nextIndex]
                    scrollPosition = nextIndex
                }
            }
        } else {
            switchX = -1
        }

        // 更新时间显示
        updateTimeLabel(scrollDate)
        binding?.tvTime?.also {
            // The label is hidden while the centre is over a gap, which in turn stops the
            // idle-scroll replay.
            if (switchX < 0) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.INVISIBLE
            }
        }
        // currentTimePart follows the centre on every scroll, ready for the idle handler and the
        // download overlay.
        currentTimePart = scrollTimePart

        Logger2.logTag("scrollPosition", "$scrollPosition")
        Logger2.logTag("scrollDate", "$scrollDate")
        Logger2.logTag("scrollBeam", "$scrollTimePart")
    }

    /**
     * 更新时间标签
     */
    private fun updateTimeLabel(calculatedDate: Date?) {
        // Shows hours and minutes only, in the default time zone.
        binding?.tvTime?.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(calculatedDate)
    }

    /**
     * 格式化秒数为 mm:ss
     */
    fun formatSeconds(seconds: Int): String {
        // Example: 125 seconds gives "02:05"; the epoch offset is formatted in UTC.
        val date = Date(seconds * 1000L)
        // Values of an hour or more wrap, because hours are not in the pattern; for example, 3725
        // also gives "02:05".
        return SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
    }

    fun formatDateTime(date: Date): String {
        // Locale.US keeps ASCII digits whatever the device language.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        return sdf.format(date)
    }

    /**
     * 计算两个日期的时间差
     */
    fun secondsBetween(date1: Date, date2: Date): Long {
        // Truncates toward zero, so 1999 ms gives 1. The result is negative when date2 is earlier.
        val diffInMillis = date2.time - date1.time
        return TimeUnit.MILLISECONDS.toSeconds(diffInMillis)
    }

    /**
     * 格式化字节数为 MB
     */
    fun formatMegabytes(bytes: Long): String {
        // For example, 1572864 bytes gives "1.50". String.format uses the default locale, so the
        // decimal separator can be a comma.
        val mb = bytes / (1024.0 * 1024.0)
        return String.format("%.2f", mb)
    }

    /**
     * 检查时间间隔是否大于指定分钟数
     */
    fun isGapLongerThan(date1: Date, date2: Date, minutes: Long): Boolean {
        // Compares whole minutes strictly, so a 10 min 59 s gap with minutes 10 is false, and 11
        // minutes is true.
        val diffInMillis = abs(date2.time - date1.time)
        return TimeUnit.MILLISECONDS.toMinutes(diffInMillis) > minutes
    }

    /**
     * 解析日期时间字符串
     */
    fun parseDateTime(time: String): Date? {
        // DateFormat.parse throws ParseException when the text does not match the pattern, rather
        // than returning null.
        return SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).parse(time)
    }

    /**
     * 添加秒数的日期
     */
    fun addSeconds(startDate: Date, secondsToAdd: Int): Date {
        // Calendar applies the default time zone, so adding seconds across a daylight-saving
        // change keeps wall-clock rules.
        val calendar = Calendar.getInstance()
        calendar.time = startDate
        calendar.add(Calendar.SECOND, secondsToAdd)
        return calendar.time
    }

    fun formatDate(date: Date?): String {
        // A null date formats today's date.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date ?: Date())
    }

    fun toDateOnlyString(time: String): String? {
        val inputFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Keeps only the year-month-day part; input that does not match the pattern throws
        // ParseException.
        val date = inputFormat.parse(time)
        return date?.let { outputFormat.format(it) }
    }

    /**
     * 根据时间查找对应的视频路径
     */
    private fun findPathAtTime(dateTimePart: DateTimePart, targetTime: Date): String {
        // The first part in list order that contains the target wins. For example, for a part from
        // 10:00:00 to 10:05:00, target 10:02:30 sets offset to 150 seconds.
        var closestTimePart: TimePart? = null
        var smallestGap = Long.MAX_VALUE

        for (timePart in dateTimePart.mTimePartList) {
            when {
                // 找到在时间范围内的
                targetTime >= timePart.startTime && targetTime <= timePart.endTime -> {
                    return when {
                        // 在开始或结束时间
                        targetTime == timePart.startTime || targetTime == timePart.endTime -> {
                            // A target exactly on either boundary plays from the start with offset
                            // 0.
                            this@VideoTimeFragment.offset = 0
                            this@VideoTimeFragment.currentTimePart = timePart
                            timePart.path
                        }
                        // 在中间时间
                        else -> {
                            val seconds = targetTime.toEpochSeconds()
                            this@VideoTimeFragment.offset = seconds - timePart.startTime.toEpochSeconds()
                            this@VideoTimeFragment.currentTimePart = timePart
                            timePart.path
                        }
                    }
                }

                // 计算最小时间差
                else -> {
                    // Outside every part, distance is measured to the nearer edge. Ties keep the
                    // earlier part because the comparison is strict.
                    val gapToStart = abs(targetTime.time - timePart.startTime.time)
                    val gapToEnd = abs(targetTime.time - timePart.endTime.time)
                    val minGap = min(gapToStart, gapToEnd)

                    if (minGap < smallestGap) {
                        smallestGap = minGap
                        closestTimePart = timePart
                    }
                }
            }
        }

        // 处理最近的时间片段
        closestTimePart?.let {
            this.currentTimePart = it
            this.offset = 0
            return it.path
        }

        // Reached only when the list is empty: no offset or currentTimePart change, and an empty
        // path.
        return ""
    }

    ///////////////////////////////////////////////////////////////////////////
    // 配置变化
    ///////////////////////////////////////////////////////////////////////////
    
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The theme is reapplied on every configuration change, not only on rotation.
        binding?.let { TimelineThemeUiHelper.applyTheme(it, requireContext()) }
        
        // Hides or shows the same widgets as enterFullscreen and exitFullscreen, without changing
        // the fullscreen flag or calling the listener.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding?.layoutDownloadVideo?.visibility = View.GONE
                binding?.recyclerView?.visibility = View.GONE
                binding?.timelineActions?.visibility = View.GONE
                binding?.colorRecyclerView?.visibility = View.GONE
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                binding?.layoutDownloadVideo?.visibility = View.VISIBLE
                binding?.recyclerView?.visibility = View.VISIBLE
                binding?.timelineActions?.visibility = View.VISIBLE
                binding?.colorRecyclerView?.visibility = View.VISIBLE
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////
    
    override fun onPause() {
        super.onPause()
        // The player is paused here, not released; it lives until onDestroy.
        mPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        mPlayer?.pause()
    }

    override fun onDestroyView() {
        // Tells the host that playback stopped before the views are torn down.
        onPlayingChanged?.invoke(false)
        mPlaybackBinding?.release()
        super.onDestroyView()
        
        binding?.tvTime?.removeCallbacks(hideRunnable)
    }
    
    override fun onDestroy() {
        onRefresh = null
        mPlaybackBinding?.release()
        super.onDestroy()
        
        // The player is released after the binding is released, and nulled so later safe calls do
        // nothing.
        mPlayer?.release()
        mPlayer = null
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // 内部类和接口
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Fragment 监听器接口
     */
    interface FullscreenListener {
        fun onFullscreenChanged(isFullscreen: Boolean)
    }

    interface DateRequestListener {
        /**
         * Callers pass selectedDate, or the current date string, in this parameter.
         */
        fun onDateSelected(path: String?)
    }

    interface TimePartClickListener {
        fun onTimePartClick(timePart: TimePart)
    }
    
    /**
     * 从设备路径解析录制时间（取路径中的 14 位数字 yyyyMMddHHmmss）
     */
    fun parseDateFromPath(filePath: String?): Date? {
        // Parses the first run of 14 digits, so a 15-digit run uses its first 14. Uses the default
        // zone and locale; with no run it logs the path and returns the current time.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss")

        // 使用正则表达式匹配日期和时间
        val pattern = Pattern.compile("\\d{14}")
        val matcher = pattern.matcher(filePath)

        // 尝试找到匹配的日期和时间
        if (matcher.find()) {
            // 解析日期和时间
            return sdf.parse(matcher.group())
        }
        Log.i("bieji", "有问题的数据:$filePath")
        return Date()
    }
    
    companion object {
        /**
         * Bundle key shared by newInstanceWithMode and the mDataMode reader.
         */
        private const val ARG_DATA_MODE = "timeline_data_mode"

        @JvmStatic
        fun newHostManagedInstance(): VideoTimeFragment = newInstanceWithMode(TimelineDataMode.HOST_MANAGED)

        @JvmStatic
        fun newInstanceWithMode(dataMode: TimelineDataMode = TimelineDataMode.SELF_MANAGED): VideoTimeFragment {
            val fragment = VideoTimeFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_DATA_MODE, dataMode.name)
            }
            return fragment
        }

    }
}
