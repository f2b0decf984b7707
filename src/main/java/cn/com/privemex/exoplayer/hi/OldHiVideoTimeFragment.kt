/*
 * Lists recorded video clips from a remote host over HTTP, groups them by day and plays them in a
 * media3 ExoPlayer while a horizontal timeline tracks the playback time at its center. initView
 * builds the legend, day and timeline lists and the player, then getDeviceDir chooses
 * directoryType and calls fetchNormalFiles. That method asks for a file count and then the file
 * list, and NormalDataSuccessCallback replaces timeParts, requests the emergency list and calls
 * updateDayParts; EmrSuccessCallback appends its clips the same way. updateDayParts regroups every
 * clip into dayParts, and selectDayPart loads one day into the timeline and plays its first clip.
 * currentPart and scrollPosition hold the clip in use and are shared by scrolling, playNext, the
 * download and info panels, and the fullscreen switch.
 */
package cn.com.privemex.exoplayer.hi

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Environment
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.privemex.exoplayer.R
import cn.com.privemex.exoplayer.base.BaseFragment
import cn.com.privemex.exoplayer.bean.DateTimePart
import cn.com.privemex.exoplayer.databinding.FragmentVideoTimeBinding
import cn.com.privemex.exoplayer.databinding.ItemColorTypeBinding
import cn.com.privemex.exoplayer.databinding.ItemSelectTimeBinding
import cn.com.privemex.exoplayer.databinding.LayoutNoMoreBinding
import cn.com.privemex.exoplayer.widget.AllCenterItemDecoration111
import cn.com.privemex.exoplayer.widget.FlowLayoutManager
import cn.com.privemex.exoplayer.widget.TimeLineTimeAdapter
import cn.com.privemex.exoplayer.widget.TimeRuleView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import unnamed.DebugLog
import unnamed.DensityUtil2
import unnamed.HttpUtil
import unnamed.Logger2
import unnamed.NameCount
import unnamed.ResponseParser
import unnamed.TimePart
import unnamed.groupByDate
import unnamed.toSeconds
import java.io.File
import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Every view is reached through the nullable binding from BaseFragment, so each safe call quietly
 * does nothing while no view is bound.
 */
class HiVideoTimeFragment : BaseFragment<FragmentVideoTimeBinding>(FragmentVideoTimeBinding::inflate) {
    /**
     * Flipped only by enterFullscreen and exitFullscreen; onConfigurationChanged changes
     * visibility without touching it.
     */
    private var isFullScreen = false
    private lateinit var httpUtil: HttpUtil
    /**
     * Holds clips from both directories: the normal callback replaces the contents and the
     * emergency callback appends to them, and updateDayParts sorts them by start time.
     */
    private val timeParts: MutableList<TimePart> = ArrayList()
    /**
     * Rebuilt by updateDayParts and handed to selectTimeAdapter, so an index here matches a
     * position in the day list.
     */
    var dayParts: MutableList<DateTimePart> = ArrayList()
    private var selectTimeAdapter: BaseQuickAdapter<DateTimePart, BaseViewHolder>? = null
    private var exoPlayer: ExoPlayer? = null
    /**
     * Index of the timeline item under the center line, set by updateScrollPosition or set to the
     * last index when the list can scroll no further right.
     */
    var visiblePosition = 0
    /**
     * Index in timeAdapter.timeParts of the clip being played; playTimePart sets it and playNext
     * moves it forward by one.
     */
    var scrollPosition = 0
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * The clip last played, or the one last under the center line; download, info, scroll-idle
     * playback and the fullscreen exit all read it.
     */
    private var currentPart: TimePart? = null
    var onPartClickListener: OnPartClickListener? = null
    var onPathListener: OnPathListener? = null
    var onFullscreenListener: OnFullscreenListener? = null
    var selectedDay: DateTimePart? = null
    /**
     * Whole seconds into a clip, set by findPathAt and reset to zero by playVideo.
     */
    var seekOffset: Long = 0
    var noMoreBinding: LayoutNoMoreBinding? = null
    /**
     * Position in dayParts of the selected day; updateDayParts reuses it when called with
     * initSelect true.
     */
    var selectedIndex: Int = 0
    /**
     * Handed to onPathListener when the date icon is clicked.
     */
    var currentDate: String? = null
    /**
     * Names the normal-clip directory for list requests; fetchEmergencyFiles also derives the
     * emergency directory from it.
     */
    var directoryType = "front_norm"
    private val timeAdapter: TimeLineTimeAdapter by lazy { TimeLineTimeAdapter() }

    /**
     * httpUtil is created before anything can request files, and the lists and player exist before
     * getDeviceDir runs. runCatching keeps an exception from that call from ending view setup. The
     * controller never shows by itself, and with a timeout of zero it does not hide on its own
     * once shown.
     */
    override fun initView() {
        httpUtil = HttpUtil(activity)
        initListView()

        binding?.videoView?.setControllerAutoShow(false)
        binding?.videoView?.setControllerShowTimeoutMs(0)

        initPlayer()
        runCatching {
            getDeviceDir()
        }
    }

    /**
     * Builds the color legend, the date list with its click handling, and the adapter that
     * selectDayPart and updateDayParts fill.
     */
    private fun initListView() {
        binding?.colorRecyclerView?.let { recyclerView ->
            recyclerView.setHasFixedSize(true)
            val manager = FlowLayoutManager()
            recyclerView.layoutManager = manager

            // The legend has four fixed keys; each key sets the dot color and label text, and the
            // blue set first stays only for a key the when does not match.
            val adapter: BaseQuickAdapter<String, BaseViewHolder> =
                object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_color_type, mutableListOf("0", "1", "2", "3")) {
                    override fun convert(helper: BaseViewHolder, bean: String) {
                        val itemBinding = ItemColorTypeBinding.bind(helper.itemView)
                        val shape = GradientDrawable()
                        shape.setShape(GradientDrawable.OVAL)
                        // The oval is sized in pixels, not dp.
                        shape.setSize(8, 8)

                        shape.setColor(recyclerView.resources.getColor(R.color.blue_ff0078fa))
                        itemBinding.vDot.background = shape

                        when (bean) {
                            "0" -> {
                                shape.setColor(ContextCompat.getColor(context, R.color.color_04D075))
                                itemBinding.tvColorText.text = getString(R.string.video_nornal)
                            }

                            "1" -> {
                                shape.setColor(ContextCompat.getColor(context, R.color.color_D00404))
                                itemBinding.tvColorText.text = getString(R.string.video_emr)
                            }

                            "2" -> {
                                shape.setColor(ContextCompat.getColor(context, R.color.color_FCC801))
                                itemBinding.tvColorText.text = getString(R.string.video_parking)
                            }

                            "3" -> {
                                shape.setColor(ContextCompat.getColor(context, R.color.color_9C62FF))
                                itemBinding.tvColorText.text = getString(R.string.video_lapse)
                            }

                        }
                    }
                }
            recyclerView.adapter = adapter

            // Adds 10 dp on each side and 20 dp below every legend item.
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.left = DensityUtil2.dp2px(activity, 10f)
                    outRect.right = DensityUtil2.dp2px(activity, 10f)
                    outRect.bottom = DensityUtil2.dp2px(activity, 20f)
                }
            })
        }

        // A dateString in yyyy-MM-dd form shows its month-day part, and the current day shows the
        // today string; when parsing throws, the raw dateString is shown as it is.
        selectTimeAdapter = object : BaseQuickAdapter<DateTimePart, BaseViewHolder>(R.layout.item_select_time) {
            override fun convert(helper: BaseViewHolder, bean: DateTimePart) {
                val itemBinding = ItemSelectTimeBinding.bind(helper.itemView)
                try {
                    val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val outputFormat = SimpleDateFormat("MM-dd", Locale.getDefault())
                    val date = inputFormat.parse(bean.dateString)

                    // Both sides are reformatted to yyyy-MM-dd, so only the calendar day is
                    // compared and the time of day is dropped.
                    val todayStr: String = inputFormat.format(Calendar.getInstance().time)
                    val currentStr: String = inputFormat.format(date)

                    if (todayStr == currentStr) {
                        itemBinding.tvTimeSelect1.text = requireActivity().getString(R.string.today)
                        itemBinding.tvTimeSelect2.text = requireActivity().getString(R.string.today)
                    } else {
                        itemBinding.tvTimeSelect1.text = outputFormat.format(date)
                        itemBinding.tvTimeSelect2.text = outputFormat.format(date)
                    }
                } catch (e: Throwable) {
                    itemBinding.tvTimeSelect1.text = bean.dateString
                    itemBinding.tvTimeSelect2.text = bean.dateString
                }

                // Both text views are styled every time and only one is visible, bold black
                // tvTimeSelect2 when selected and grey tvTimeSelect1 otherwise, so recycled
                // holders never keep an old look.
                if (bean.isSelect) {
                    itemBinding.tvTimeSelect1.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    itemBinding.tvTimeSelect2.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    itemBinding.tvTimeSelect1.setTypeface(itemBinding.tvTimeSelect1.typeface, Typeface.BOLD)
                    itemBinding.tvTimeSelect2.setTypeface(itemBinding.tvTimeSelect2.typeface, Typeface.BOLD)
                    itemBinding.tvTimeSelect2.visibility = View.VISIBLE
                    itemBinding.tvTimeSelect1.visibility = View.GONE
                } else {
                    itemBinding.tvTimeSelect1.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_D9D9D9))
                    itemBinding.tvTimeSelect2.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_D9D9D9))
                    itemBinding.tvTimeSelect1.setTypeface(itemBinding.tvTimeSelect1.typeface, Typeface.NORMAL)
                    itemBinding.tvTimeSelect2.setTypeface(itemBinding.tvTimeSelect2.typeface, Typeface.NORMAL)
                    itemBinding.tvTimeSelect2.visibility = View.GONE
                    itemBinding.tvTimeSelect1.visibility = View.VISIBLE
                }
            }
        }

        binding?.selectRecyclerView?.let { recyclerView ->
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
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
            recyclerView.adapter = selectTimeAdapter
        }

        // Exactly one day is flagged after a click, and then selectDayPart swaps the timeline to
        // that day and starts its first clip.
        selectTimeAdapter?.setOnItemClickListener { adapter, view, position ->
            val dateTimePart = adapter.getItem(position) as DateTimePart

            selectTimeAdapter!!.data.forEach { it.isSelect = false }
            selectTimeAdapter!!.data[position].isSelect = true
            selectTimeAdapter!!.notifyDataSetChanged()

            binding?.selectRecyclerView?.scrollToPosition(position)

            selectDayPart(dateTimePart)

        }
    }

    /**
     * Any earlier player is released before a new one is built, so calling this twice does not
     * leave two players alive. The extension renderer mode asks ExoPlayer to prefer extension
     * decoders over platform ones where both exist.
     */
    private fun initPlayer() {
        try {

            val renderersFactory = DefaultRenderersFactory(requireContext())
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            exoPlayer?.release()
            val player = ExoPlayer.Builder(requireContext(), renderersFactory).build()
            binding?.videoView?.player = player
            player.addListener(object : Player.Listener {

                // A failed clip is skipped by moving on to the next one instead of stopping
                // playback.
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    playNext()
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    Logger2.e("videoState:$playbackState")
                    when (playbackState) {
                        // ivTimelineArSwitch is visible only in the buffering state and hidden in
                        // idle, ready and after playNext.
                        Player.STATE_IDLE -> {
                            binding?.ivTimelineArSwitch?.visibility = View.GONE
                        }

                        Player.STATE_BUFFERING -> {
                            binding?.ivTimelineArSwitch?.visibility = View.VISIBLE
                        }

                        Player.STATE_READY -> {
                            //准备播放
                            binding?.ivTimelineArSwitch?.visibility = View.GONE
                        }

                        // Reaching the end of a clip starts the next one, so a day plays through
                        // in timeline order.
                        Player.STATE_ENDED -> {
                            playNext()
                        }
                    }

                }
            })
            exoPlayer = player
            // The player is prepared with no media item yet; playTimePart and playPath set items
            // and prepare again.
            player.prepare()
        } catch (e: ExoPlaybackException) {
            logPlaybackError(e)
        }
    }


    /**
     * Logs only renderer errors whose cause is a decoder initialization failure, serialized with
     * Gson; every other error is dropped.
     */
    private fun logPlaybackError(error: ExoPlaybackException) {
        if (error.type == ExoPlaybackException.TYPE_RENDERER) {
            val cause = error.rendererException
            if (cause is MediaCodecRenderer.DecoderInitializationException) {
                Logger2.log("ExoPlayer", "Decoder init failed: " + Gson().toJson(cause))
            }
        }
    }


    /**
     * The time-rule decoration is added on the first global layout, and the listener removes
     * itself first so the decoration is added only once.
     */
    override fun setListener() {
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = timeAdapter
        }
        binding?.recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding?.recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                binding?.recyclerView?.addItemDecoration(AllCenterItemDecoration111())
            }
        })

        // Each scroll event recomputes the clip under the center line through
        // updateScrollPosition.
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                updateScrollPosition()
                // At the right end the timeline settles on the last clip: after 100 ms currentPart
                // becomes the last part, and after 500 ms its end time is shown, so the label
                // reads the part set by the earlier task.
                if (!recyclerView.canScrollHorizontally(1)) {
                    visiblePosition = timeAdapter.itemCount - 1
                    Logger2.e("scroll_到底部了0---$visiblePosition--total:${timeAdapter.itemCount}")

                    binding?.tvTime?.postDelayed({
                        //滚动到底部
                        currentPart = timeAdapter.timeParts.last()
                    }, 100)

                    binding?.tvTime?.postDelayed({
                        showTime(currentPart?.endTime)
                    }, 500)

                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Playback waits for scrolling to stop and starts only when tvTime is visible;
                // updateScrollPosition hides it when the center falls in a gap, so stopping on a
                // gap plays nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滚动结束后播放当前片段
                    if (binding?.tvTime?.visibility == View.VISIBLE) {
                        binding?.tvTime?.postDelayed({
                            currentPart?.let { playTimePart(it) }
                        }, 200)
                    }
                }

            }
        }

        binding?.recyclerView?.addOnScrollListener(scrollListener!!)

        // The download, cancel, date and info controls each route to their handler below; the
        // fullscreen button is looked up inside the player view's layout by its id.
        binding?.layoutDownloadVideo?.setOnClickListener { onPartSelectClick(it) }
        binding?.tvVideoCancel?.setOnClickListener { onControlsShowClick(it) }
        binding?.ivVideoDate?.setOnClickListener { onPathClick(it) }
        binding?.layoutSelectDate?.setOnClickListener { onInfoClick(it) }// 点击显示下方的功能布局与按钮


        val fullscreenButton = binding?.videoView?.findViewById<ImageView>(R.id.btn_fullscreen)
        fullscreenButton?.setOnClickListener { onFullscreenClick(it) }
    }

    /**
     * seekTime is in seconds: 90 seeks to 90000 ms. The seek and play run 1000 ms after prepare
     * and are posted on tvTime, so nothing is scheduled while no view is bound.
     */
    private fun playVideo(videoPath: String, seekTime: Long) {
        seekOffset = 0

        val mediaItem = MediaItem.fromUri(videoPath)
        exoPlayer?.let { player ->
            player.setMediaItem(mediaItem)
            player.prepare()
            binding?.tvTime?.postDelayed({
                player.seekTo(seekTime * 1000)
                player.play()
            }, 1000)
        }

    }

    /**
     * Starting from the first visible item, walks right until an item's right edge reaches the
     * center line at half the list width. With width 1000 the center is 500: an item at left -200
     * and width 600 ends at 400, so the walk moves on; the next item at left 400 gives beamX 100,
     * and with unitGap 20 rawTime is 5.
     */
    fun updateScrollPosition() {
        val layoutManager: LinearLayoutManager =
            binding?.recyclerView?.layoutManager as LinearLayoutManager? ?: return
        var position = layoutManager.findFirstVisibleItemPosition()
        var ruleView = layoutManager.findViewByPosition(position) as TimeRuleView?

        while (ruleView != null && (ruleView.left + ruleView.width) < binding?.recyclerView!!.width / 2) {
            position++
            ruleView = layoutManager.findViewByPosition(position) as TimeRuleView?
        }

        if (ruleView != null) {

            var beamPart = ruleView.getTimePart()

            val beamX = binding?.recyclerView!!.width / 2 - ruleView.left
            val rawTime: Int = (beamX.toFloat() / ruleView.unitGap).roundToInt()
            val unit = ruleView.unitGap

            visiblePosition = position
            var beamDate: Date = ruleView.getTimeAt(rawTime)
            // The time read from the rule is clamped so it never passes the part's end time.
            if (beamDate.time > ruleView.getTimePart().endTime.time) {
                beamDate = ruleView.getTimePart().endTime
            }

            var beamIndex = -1
            // A center past the rule width lies in the gap after the rule. With rule width 300 and
            // gap 40 the half-way mark is 320: beamX 310 shows this part's end, beamX 330 moves to
            // the next part's start, and past the last item the end time stays.
            if (ruleView.isGapEnabled() && beamX > ruleView.getRuleWidth()) {
                val nextItem: Boolean = beamX > ruleView.getRuleWidth() + (ruleView.getGapWidth() shr 1)
                beamIndex = if (nextItem) ruleView.getRuleWidthAndGap() else ruleView.getRuleWidth()
                beamDate = ruleView.getTimePart().endTime
                if (nextItem) {
                    position++
                    if (position < timeAdapter.itemCount) {
                        beamDate = timeAdapter.timeParts[position].startTime
                        beamPart = timeAdapter.timeParts[position]
                        visiblePosition = position
                    }
                }
            }

            showTime(beamDate)
            // A beamIndex of zero or more means the center is in a gap, and tvTime is hidden there
            // so scroll-idle playback does not start.
            if (beamIndex < 0) {

                binding?.tvTime?.visibility = View.VISIBLE

            } else {
                binding?.tvTime?.visibility = View.INVISIBLE
            }
            // currentPart follows the center even inside a gap, so the info and download panels
            // use the part nearest the line.
            currentPart = beamPart
            Logger2.log("scrollPosition", visiblePosition.toString())
            Logger2.log("scrollDate", beamDate.toString())
            Logger2.log("scrollBeam", beamPart.toString())
        }
    }

    /**
     * When another clip follows, it plays and its item is scrolled so its left edge sits at the
     * center line, which puts its start time under the line. On the last clip nothing new plays;
     * the list scrolls with offset zero and the last end time is shown. tvTime reappears 1000 ms
     * later in both cases.
     */
    private fun playNext() {
        binding?.ivTimelineArSwitch?.visibility = View.GONE
        Logger2.e("播放结束，当前的scrollPosition:$scrollPosition/${timeAdapter.itemCount}")
        if (scrollPosition < timeAdapter.itemCount - 1) {
            scrollPosition++
            Logger2.e("播放结束，下一个视频:$scrollPosition/${timeAdapter.itemCount}")

            val part = timeAdapter.timeParts[scrollPosition]!!
            playTimePart(part)
            (binding?.recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                scrollPosition,
                binding?.recyclerView!!.width / 2
            )
            showTime(part.startTime)
            binding?.tvTime?.postDelayed({
                binding?.tvTime?.visibility = View.VISIBLE
            }, 1000)

        } else {

            if (timeAdapter.timeParts.isNotEmpty()) {
                val part = timeAdapter.timeParts.last()
                (binding?.recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(scrollPosition, 0)
                showTime(part.endTime)
                binding?.tvTime?.postDelayed({
                    binding?.tvTime?.visibility = View.VISIBLE
                }, 1000)
            }

        }
    }

    /**
     * scrollPosition becomes the index of the part equal to the one played; with duplicates the
     * last match wins, and with none it keeps its old value.
     */
    private fun playTimePart(timePart: TimePart) {
        currentPart = timePart
        updateDownloadLabel(timePart.path)

        val mediaItem = MediaItem.fromUri(timePart.path)
        exoPlayer?.let {
            it.setMediaItem(mediaItem)
            it.prepare()
            it.play()
        }
        timeAdapter.timeParts.forEachIndexed { index, part ->
            if (timePart == part) {
                scrollPosition = index
            }
        }
    }

    /**
     * Plays a path without changing currentPart or scrollPosition, so playNext still moves on from
     * the previous timeline position.
     */
    private fun playPath(path: String) {
        updateDownloadLabel(path)

        val mediaItem = MediaItem.fromUri(path)
        exoPlayer?.let {
            it.setMediaItem(mediaItem)
            it.prepare()
            it.play()
        }
    }

    /**
     * Searches depth-first through every subdirectory for a file with exactly this name; listFiles
     * returning null, for a non-directory or unreadable one, counts as not found.
     */
    private fun containsFile(directory: File, fileName: String): Boolean {
        val files = directory.listFiles() ?: return false
        for (file in files) {
            if (file.isFile && file.name == fileName) {
                return true
            }
            if (file.isDirectory && containsFile(file, fileName)) {
                return true
            }
        }
        return false
    }

    fun updateDownloadLabel(path: String) {
        val downloaded = isDownloaded(path)
        if (!downloaded) {
            binding?.tvVideoDownload?.text = getString(R.string.down_load_video)
        } else {
            binding?.tvVideoDownload?.text = getString(R.string.down_had_video)
        }
    }

    /**
     * An empty path falls back to currentPart's path, which becomes the text null when no part is
     * set. The search runs under the app's external Downloads directory.
     */
    private fun isDownloaded(path: String): Boolean {
        var path = path
        if (path.isEmpty()) {
            path = currentPart?.path.toString()
        }

        return containsFile(File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/"), extractFileName(path))
    }


    /**
     * Hides the info panel and hands the current clip to onPartClickListener; with no listener or
     * no current clip nothing else happens.
     */
    private fun onPartSelectClick(view: View) {
        binding?.layoutDown?.visibility = View.GONE

        currentPart?.let { onPartClickListener?.onPartClick(it) }
    }

    /**
     * Closing the info panel restarts playback that onInfoClick paused.
     */
    private fun onControlsShowClick(view: View) {
        binding?.layoutDown?.visibility = View.GONE
        resumePlayer()
    }

    private fun onPathClick(view: View) {
        onPathListener?.onPathChanged(this.currentDate)
    }

    /**
     * Pauses playback and fills the info panel from currentPart. The duration is copied from the
     * player controller's duration text, so it shows whatever that view last displayed; the size
     * is shown in MB through formatSize.
     */
    private fun onInfoClick(mView: View) {
        pausePlayer()
        binding?.layoutDown?.visibility = View.VISIBLE
        currentPart?.let {
            binding?.tvVideoStartTime?.text = formatDateTime(it.startTime)
            val durationText = binding?.videoView?.findViewById<TextView>(androidx.media3.ui.R.id.exo_duration)?.text
            binding?.tvVideoDurationTime?.text = durationText
            binding?.tvVideoSize?.text = "${formatSize(it.fileSize)} MB"
        }
    }

    private fun onFullscreenClick(view: View) {
        toggleFullscreen()
    }

    /**
     * A reply containing Normal selects the Normal directory, and any other reply selects
     * front_norm. Success and error both go on to fetchNormalFiles, so the file list is requested
     * even when this query fails, using the current directoryType.
     */
    private fun getDeviceDir() {
        httpUtil.request("http://192.168.0.1/cgi-bin/hisnet/getdircapability.cgi?", null, false, object : HttpUtil.HttpCallback {
            override fun onSuccess(result: Any?) {
                Logger2.e("getDeviceDir:${result}")
                directoryType = if (!result.toString().contains("Normal")) {
                    "front_norm"
                } else {
                    "Normal"
                }
                fetchNormalFiles()
            }

            override fun onError(error: String?) {
                fetchNormalFiles()
            }

        })
    }

    /**
     * Uses the slash pattern with the default locale and throws ParseException instead of
     * returning null on bad input.
     */
    @Throws(ParseException::class)
    fun parseTime(time: String): Date? {
        return SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(time)
    }

    /**
     * 常规数据回调
     */
    class NormalDataSuccessCallback(fragment: Fragment) : HttpUtil.HttpCallback {
        /**
         * A weak reference keeps a pending request from holding the fragment; onSuccess returns at
         * once if the fragment is gone.
         */
        private val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)
        private val owner: Fragment?
            get() = fragmentRef.get()

        /**
         * For each entry, value indexes 2 and 3 are parsed with the yyyyMMddHHmmss pattern into
         * the first two TimePart arguments, the key is passed as the third, and index 4 is read as
         * a Long, 1 when null. An empty map returns early, leaving timeParts as they were and not
         * asking for emergency clips.
         */
        override fun onSuccess(result: Any?) {
            val player = owner as HiVideoTimeFragment? ?: return
            val map: MutableMap<String?, MutableList<String?>?> =
                ResponseParser.parseNormalVideoResponse(result as String?)
            if (map.isEmpty()) return

            val list = ArrayList<TimePart>()
            for ((key, value) in map) {
                val valueList = value ?: continue
                list.add(
                    TimePart(
                        valueList[2]?.let { player.parseDate(it, "yyyyMMddHHmmss") },
                        valueList[3]?.let { player.parseDate(it, "yyyyMMddHHmmss") },
                        key, "", valueList[4]?.toLong() ?: 1
                    )
                )
            }

            // The emergency list is requested here; its callback appends to timeParts instead of
            // replacing them.
            if (player.directoryType == "Normal" || player.directoryType == "front_norm") {
                player.fetchEmergencyFiles()
            }

            // Either branch ends with timeParts holding only this reply's clips, and
            // updateDayParts(true) keeps the day at selectedIndex selected.
            if (player.timeParts.isEmpty()) {
                player.timeParts.addAll(list)
                player.updateDayParts(true)
            } else {
                player.timeParts.clear()
                player.timeParts.addAll(list)
                player.updateDayParts(true)
            }
        }

        override fun onError(error: String?) {
            Logger2.e("Light speener Normal Failed -> $error")
        }
    }

    /**
     * Works in two steps: the count request comes first, and its value is the end index of the
     * list request. A missing or non-numeric count ends the chain with nothing logged past the raw
     * reply.
     */
    fun fetchNormalFiles(initSelect: Boolean = false) {
        httpUtil.request("http://192.168.0.1/cgi-bin/hisnet/getdirfilecount.cgi?&-dir=$directoryType",
            null, true, object : HttpUtil.HttpCallback {
                override fun onSuccess(result: Any?) {
                    Logger2.e("normal-getdirfilecount:${result}")
                    val normalCount: NameCount? = ResponseParser.parseCount(result.toString())
                    if (normalCount == null) return
                    val count: Int? = normalCount.count?.toIntOrNull()
                    if (count == null) return
                    httpUtil.request("http://192.168.0.1/cgi-bin/hisnet/getdirfilelist.cgi?&-dir=$directoryType&-start=0&-end=$count",
                        null, true, NormalDataSuccessCallback(this@HiVideoTimeFragment)
                    )
                }

                override fun onError(error: String?) {
                    Logger2.e("getNormalData-OnError：${error}")
                }
            })
    }

    /**
     * 紧急回调
     */
    class EmrSuccessCallback(fragment: Fragment, private val initSelect: Boolean) : HttpUtil.HttpCallback {
        /**
         * Holds the fragment weakly for the same reason as NormalDataSuccessCallback, and a null
         * reply or a collected fragment returns early.
         */
        private val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)
        private val owner: Fragment?
            get() = fragmentRef.get()

        override fun onSuccess(result: Any?) {
            val player = owner as HiVideoTimeFragment? ?: return
            val map: MutableMap<String?, MutableList<String?>?> =
                result?.let { ResponseParser.parseEmrNormalVideoResponse(it as String?) } ?: return

            // Entries are parsed the same way as in the normal callback, with the same indexes and
            // the same default of 1.
            val list = ArrayList<TimePart>()
            for ((key, value) in map) {
                val valueList = value ?: continue
                list.add(
                    TimePart(
                        valueList[2]?.let { player.parseDate(it, "yyyyMMddHHmmss") },
                        valueList[3]?.let { player.parseDate(it, "yyyyMMddHHmmss") },
                        key, "", valueList[4]?.toLong() ?: 1
                    )
                )
            }

            // With initSelect set, the day at selectedIndex stays selected. Otherwise the last day after
            // sorting is selected.
            if (initSelect) {
                player.timeParts.addAll(list)
                player.updateDayParts(true)
            } else {
                player.timeParts.addAll(list)
                player.updateDayParts(false)
            }
        }

        override fun onError(error: String?) {
            Logger2.e("Light speener Emergency Failed -> $error")
        }
    }

    /**
     * Normal maps to the Event directory and any other directoryType to front_emr; the request
     * then follows the same count-then-list steps as fetchNormalFiles.
     */
    private fun fetchEmergencyFiles(initSelect: Boolean = false) {
        val dir: String = if (directoryType.contains("Normal")) {
            "Event"
        } else {
            "front_emr"
        }
        httpUtil.request("http://192.168.0.1/cgi-bin/hisnet/getdirfilecount.cgi?&-dir=$dir",
            null, true, object : HttpUtil.HttpCallback {
                override fun onSuccess(result: Any?) {
                    Logger2.e("emr-getdirfilecount:${result}")
                    val count: String = ResponseParser.parseCount(result.toString())?.count ?: return
                    val fileCount = count.toIntOrNull() ?: return
                    httpUtil.request("http://192.168.0.1/cgi-bin/hisnet/getdirfilelist.cgi?&-dir=$dir&-start=0&-end=$fileCount",
                        null, true, EmrSuccessCallback(this@HiVideoTimeFragment, initSelect)
                    )
                }

                override fun onError(error: String?) {
                    Logger2.e("emr-OnError：${error}")
                }
            })
    }

    /**
     * Days are sorted by dateString in string order, which for the yyyy-MM-dd form the date
     * adapter parses is date order. When there are no days it returns before touching the
     * adapters, so the old list stays on screen. With initSelect true, selectedIndex must be a
     * valid position in the new list.
     */
    private fun updateDayParts(initSelect: Boolean) {
        timeParts.sortBy { it.startTime }

        dayParts = timeParts.groupByDate().toMutableList()
        dayParts.sortBy { it.dateString }
        if (dayParts.isEmpty()) return

        var position: Int = dayParts.size - 1

        if (initSelect) position = selectedIndex

        // Only the chosen day's flag is set here; every other flag keeps whatever value
        // groupByDate gave it.
        dayParts[position].isSelect = true
        selectTimeAdapter?.setList(dayParts)

        binding?.selectRecyclerView?.scrollToPosition(position)
        selectDayPart(dayParts[position])
    }

    /**
     * Replaces the timeline with the day's clips, plays the first one, which must exist, and
     * scrolls the first item's left edge to the center line. playTimePart sets currentPart before
     * its start time is shown, and selectedIndex is found by equality so updateDayParts can return
     * to this day.
     */
    private fun selectDayPart(dayPart: DateTimePart) {
        selectedDay = dayPart
        currentDate = dayPart.dateString
        DebugLog.log("HiSilicon", dayPart)

        timeAdapter.setTimeParts(dayPart.mTimePartList)
        timeAdapter.notifyDataSetChanged()
        playTimePart(dayPart.mTimePartList.get(0))

        (binding?.recyclerView?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(0, (binding?.recyclerView?.width ?: 0) / 2)
        showTime(currentPart!!.startTime)
        dayParts.forEachIndexed { index, key ->
            if (dayPart == key) selectedIndex = index
        }
    }

    // Returns the path of the part that contains targetTime, or of the nearest part
    private fun findPathAt(dateTimePart: DateTimePart, targetTime: Date): String {
        // The first part in list order that contains targetTime wins. Matching an edge gives a
        // seekOffset of zero; otherwise a target 150 seconds after the start gives 150.
        var nearestPart: TimePart? = null
        var minDistance = Long.MAX_VALUE
        for (part in dateTimePart.mTimePartList) {
            if (targetTime >= part.startTime && targetTime <= part.endTime) {
                if (targetTime == part.startTime || targetTime == part.endTime) {
                    seekOffset = 0
                    currentPart = part
                    return part.path
                } else {
                    seekOffset = targetTime.toSeconds() - part.startTime.toSeconds()
                    currentPart = part
                    return part.path
                }
            }
            // Outside every part, the nearest one by distance to either edge is kept; strict
            // less-than means a tie keeps the earlier part, and an empty list returns an empty
            // string with currentPart unchanged.
            val distance = min(
                abs(targetTime.time - part.startTime.time),
                abs(targetTime.time - part.endTime.time)
            )
            if (distance < minDistance) {
                nearestPart = part
                minDistance = distance
            }
        }
        if (nearestPart != null) {
            currentPart = nearestPart
            seekOffset = 0
            return nearestPart.path
        }
        return ""
    }

    /**
     * Shows hours and minutes only: 10:02:30 displays as 10:02.
     */
    private fun showTime(calculatedDate: Date?) {
        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val timeText = dateFormat.format(calculatedDate)
        binding?.tvTime?.text = timeText
    }


    /**
     * Returns null on a ParseException so callers can pass the result straight to TimePart.
     */
    private fun parseDate(dateStr: String?, fromFormat: String?): Date? {
        val sdf = SimpleDateFormat(fromFormat)
        try {
            return sdf.parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Subtracts date1 from date2, so the result is negative when date2 is earlier, and truncates
     * toward zero: 2500 ms gives 2.
     */
    fun secondsBetween(date1: Date, date2: Date): Long {
        val duration: Long = date2.getTime() - date1.getTime()
        return TimeUnit.MILLISECONDS.toSeconds(duration)
    }

    /**
     * Any throwable is printed and swallowed; isFullScreen changes only if enter or exit reaches
     * its own assignment.
     */
    private fun toggleFullscreen() {
        try {
            if (isFullScreen) {
                exitFullscreen()
            } else {
                enterFullscreen()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Forces landscape, stretches the player view to match its parent both ways, hides the system
     * bars and every list, then tells onFullscreenListener.
     */
    private fun enterFullscreen() {
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        binding?.videoView?.layoutParams = ConstraintLayout.LayoutParams(-1, -1)
        val immersionBar: ImmersionBar = ImmersionBar.with(this, false)
        immersionBar.fullScreen(true)
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
        immersionBar.init()
        isFullScreen = true

        binding?.layoutSelectDate?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.GONE
        binding?.selectRecyclerView?.visibility = View.GONE
        binding?.colorRecyclerView?.visibility = View.GONE
        onFullscreenListener?.onFullscreenChanged(true)
    }

    /**
     * Forces portrait, restores a full-width player that wraps its content height, shows the bars
     * and lists, and tells the listener. After 500 ms the playing clip's item is scrolled back to
     * the center line and its start time is shown; after 1000 ms tvTime is made visible.
     */
    private fun exitFullscreen() {
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        binding?.videoView?.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        val immersionBar: ImmersionBar = ImmersionBar.with(this, false)
        immersionBar.fullScreen(false)
        immersionBar.hideBar(BarHide.FLAG_SHOW_BAR)
        immersionBar.statusBarDarkFont(false)
        immersionBar.statusBarColor(R.color.color_FF3344)
        immersionBar.init()
        isFullScreen = false

        binding?.layoutSelectDate?.visibility = View.VISIBLE
        binding?.recyclerView?.visibility = View.VISIBLE
        binding?.selectRecyclerView?.visibility = View.VISIBLE
        binding?.colorRecyclerView?.visibility = View.VISIBLE
        onFullscreenListener?.onFullscreenChanged(false)

        Logger2.e("播放结束：切换回来竖屏")

        binding?.tvTime?.postDelayed({
            (binding?.recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                scrollPosition,
                binding?.recyclerView!!.width / 2
            )
            currentPart?.let { showTime(it.startTime) }
            timeAdapter.notifyDataSetChanged()
        }, 500)

        binding?.tvTime?.postDelayed({
            binding?.tvTime?.visibility = View.VISIBLE
        }, 1000)

    }

    /**
     * 2 and 1 are the Configuration landscape and portrait values. Only list visibility changes
     * here; isFullScreen and the player layout stay as they are.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            2 -> {
                binding?.layoutSelectDate?.visibility = View.GONE
                binding?.recyclerView?.visibility = View.GONE
                binding?.selectRecyclerView?.visibility = View.GONE
                binding?.colorRecyclerView?.visibility = View.GONE
            }

            1 -> {
                binding?.layoutSelectDate?.visibility = View.VISIBLE
                binding?.recyclerView?.visibility = View.VISIBLE
                binding?.selectRecyclerView?.visibility = View.VISIBLE
                binding?.colorRecyclerView?.visibility = View.VISIBLE
            }

            else -> {}
        }
    }

    /**
     * Later player calls go through safe calls on the nulled field, so they do nothing after
     * release.
     */
    override fun onDestroy() {
        super.onDestroy()
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Pausing keeps the current item and position, so resumePlayer continues from the same spot.
     */
    fun pausePlayer() {
        exoPlayer?.pause()
    }

    /**
     * Plays only when a player exists and is not playing; with no player the comparison to false
     * fails and nothing happens.
     */
    fun resumePlayer() {
        if (exoPlayer?.isPlaying == false) {
            exoPlayer?.play()
        }
    }

    /**
     * A value ending in _235000 plus 20 minutes rolls to the next day and ends in _001000. Empty
     * input returns an empty string, while unparseable input makes parse throw.
     */
    fun addMinutesToTime(timeString: String?, minutesToAdd: Int): String {
        val inputFormat = SimpleDateFormat("yyyy_MM_dd_HHmmss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("yyyy_MM_dd_HHmmss", Locale.getDefault())

        if (timeString == null || timeString.isEmpty()) return ""

        val date: Date? = inputFormat.parse(timeString)
        if (date == null) return ""

        val calendar: Calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.MINUTE, minutesToAdd)

        return outputFormat.format(calendar.time)
    }

    /**
     * The second argument is added as seconds, with Calendar carrying the overflow into minutes,
     * hours and days.
     */
    fun addSecondsToTime(timeString: String?, minutesToAdd: Int): String {
        val inputFormat = SimpleDateFormat("yyyy_MM_dd_HHmmss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("yyyy_MM_dd_HHmmss", Locale.getDefault())

        if (timeString == null || timeString.isEmpty()) return ""

        val date: Date? = inputFormat.parse(timeString)
        if (date == null) return ""

        val calendar: Calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.SECOND, minutesToAdd)

        return outputFormat.format(calendar.time)
    }

    /**
     * Divides by 1048576 and keeps two decimals using the default locale's separator: 5242880
     * bytes gives 5.00.
     */
    fun formatSize(bytes: Long): String {
        val mbSize = bytes / (1024.0 * 1024.0)
        return String.format("%.2f", mbSize)
    }

    /**
     * A negative count moves the date back.
     */
    fun addSecondsToDate(startDate: Date, secondsToAdd: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.setTime(startDate)
        calendar.add(Calendar.SECOND, secondsToAdd)
        return calendar.getTime()
    }

    fun formatDate(time: Date): String? {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(time)
    }

    fun formatDateTime(date: Date): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(date)
    }

    /**
     * Returns null when the text does not match the underscore pattern.
     */
    fun parseFileTime(fileTime: String?): Date? {
        return parseDate(fileTime, "yyyy_MM_dd_HHmmss")
    }

    /**
     * Formatting in UTC keeps the device time zone from shifting the value; minutes wrap after an
     * hour, so 3725 gives 02:05.
     */
    fun formatSeconds(seconds: Int): String {
        val date = Date(seconds * 1000L)
        return SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
    }

    private fun extractFileName(url: String): String {
        val parts = url.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (parts.size >= 5) parts[parts.size - 1] else ""
    }

    /**
     * Returns the text after the last slash, the whole string when there is none, and an empty
     * string when it ends with a slash.
     */
    fun extractFileNameFromPath(filePath: String): String {
        Logger2.e("sdfsfds11:$filePath")
        val normalVideoFileName = filePath.split("/").last()
        Logger2.e("sdfsfds:$normalVideoFileName")
        return normalVideoFileName
    }

    /**
     * Compares whole minutes of the absolute gap: 10 minutes 59 seconds against 10 gives false,
     * and exactly 11 minutes gives true.
     */
    fun isMoreThanMinutes(date1: Date, date2: Date, minutes: Long): Boolean {
        val duration: Long = abs(date2.getTime() - date1.getTime())
        return TimeUnit.MILLISECONDS.toMinutes(duration) > minutes
    }

    /**
     * Matches by substring, so a partial string can match several days; each match not yet
     * selected is selected in turn and the last one wins. A match that is already selected changes
     * nothing but still counts as found, and the toast appears only when no day matched.
     */
    fun selectDayByDate(dateString: String) {
        var isDateInString: Boolean = false

        selectTimeAdapter?.data?.forEachIndexed { index, dateTimePart ->
            if (dateTimePart.dateString.contains(dateString)) {

                if (!dateTimePart.isSelect) {
                    currentDate = dateString
                    selectTimeAdapter?.data?.forEach { it.isSelect = false }
                    selectTimeAdapter?.data?.get(index)?.isSelect = true
                    selectTimeAdapter?.notifyDataSetChanged()
                    selectDayPart(dateTimePart)
                    binding?.selectRecyclerView?.scrollToPosition(index)
                }

                isDateInString = true
            }
        }

        if (!isDateInString) {
            Toast.makeText(activity, R.string.video_empty, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Receives currentDate, which can be null before any day is selected.
     */
    interface OnPathListener {
        fun onPathChanged(currentDay: String?)
    }

    /**
     * Receives the clip that was current when the download control was clicked.
     */
    interface OnPartClickListener {
        fun onPartClick(currentPart: TimePart)
    }

    /**
     * Called with true on entering fullscreen and false on leaving it.
     */
    interface OnFullscreenListener {
        fun onFullscreenChanged(isFullScreen: Boolean)
    }

    /**
     * The player is only paused here and in onStop; it is released in onDestroy.
     */
    override fun onPause() {
        super.onPause()
        exoPlayer?.pause()
    }

    override fun onStop() {
        super.onStop()
        exoPlayer?.pause()
    }
}
