/*
 * Shows recorded clips on a horizontal, date-grouped timeline and plays the chosen clip with
 * either an ExoPlayer or an IJK video view. A subclass loads clips when onRefreshRequested runs
 * and passes them to applyTimelineResult, which merges them, groups them by day, picks one day and
 * hands its parts to selectDatePart; that fills the timeline and plays the first part. Scrolling
 * moves the centre pointer (updateScrollTime), and when the scroll comes to rest the part under
 * the pointer is played; an end of playback or an error moves on through playNextPart. Pausing IJK
 * means releasing it while keeping a resume point (resumeAvailable, lastPositionMs, resumePart),
 * whereas ExoPlayer pauses in place. When timelineEnabled is set, tabActive decides whether
 * playTimePart starts anything or only remembers pendingPart.
 */
package cn.com.privemex.exoplayer

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Environment
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.ui.TimeBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.privemex.exoplayer.base.BaseFragment
import cn.com.privemex.exoplayer.bean.DateTimePart
import cn.com.privemex.exoplayer.databinding.FragmentVideoTimeBinding
import cn.com.privemex.exoplayer.databinding.ItemColorTypeBinding
import cn.com.privemex.exoplayer.databinding.ItemSelectTimeBinding
import cn.com.privemex.exoplayer.databinding.LayoutNoMoreBinding
import cn.com.privemex.exoplayer.theme.TimelinePlayPauseUiHelper
import cn.com.privemex.exoplayer.widget.AllCenterItemDecoration111
import cn.com.privemex.exoplayer.widget.FlowLayoutManager
import cn.com.privemex.exoplayer.widget.TimeLineTimeAdapter
import cn.com.privemex.exoplayer.widget.TimeRuleView
import cn.com.privemex.exoplayer.yizhi.YizhiTsMediaSourceFactory
import com.jalnenor.indexplayer.videoplayer.player.IjkPlayer
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView
import com.jalnenor.indexplayer.videoplayer.player.PlayerConfig2
import com.jalnenor.indexplayer.videoplayer.player.PlayerOptionSet
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ktx.immersionBar
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.roundToInt
import unnamed.AppLogger
import unnamed.CanvasHost
import unnamed.DateTimePartLogger
import unnamed.DensityUtil2
import unnamed.HostLog
import unnamed.LoadingDialog
import unnamed.PlayerEventListener
import unnamed.PlayerMessage
import unnamed.PlayerTimelineHelper
import unnamed.TimePart
import unnamed.TimePartMerger
import unnamed.TimelineThemeUiHelper
import unnamed.groupByDate
import unnamed.ToastUtil
import unnamed.toSeconds

/**
 * Open base class: subclasses supply the platform and model names, the IJK path test, the IJK
 * options, the merge step and the data loading. The CanvasHost overrides below are how a host
 * drives playback and receives state.
 */
open class BaseTimelineFragment :
    BaseFragment<FragmentVideoTimeBinding>(FragmentVideoTimeBinding::inflate), CanvasHost {

    private companion object {
        /**
         * Delay between progressTicker runs, so the IJK position label and bar refresh about twice
         * a second.
         */
        const val pollDelayMs: Long = 500L
    }

    /**
     * Only chooses the icon and text of the AR switch; it is set from outside through
     * setArSwitchEnabled.
     */
    private var arEnabled: Boolean = false

    /**
     * Index of the timeline item under the centre pointer as computed by updateScrollTime; it
     * moves to the next index when the pointer passes the middle of a gap.
     */
    var scrollIndex = 0

    /**
     * Index in timeAdapter of the part being played. playNextPart increments it, playTimePart sets
     * it to the played part's index, and fullscreen exit and restoreTimelinePosition re-centre on
     * it.
     */
    var scrollPosition = 0

    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Part shown and played. updateScrollTime also overwrites it while the user scrolls, so the
     * idle-scroll handler plays whatever is under the pointer.
     */
    private var currentTimePart: TimePart? = null

    /**
     * Built in initializePlayer; its lambdas read exoPlayer and currentTimePart at call time. It
     * is started only for YIZHI .ts paths and is stopped and cleared in onDestroyView.
     */
    private var timelineHelper: PlayerTimelineHelper.PlaybackBinding? = null

    var downloadListener: DownloadListener? = null

    var dateListener: DateListener? = null

    var fullscreenListener: FullscreenListener? = null

    var selectedPart: DateTimePart? = null

    /**
     * Seconds into the matched part, computed by findPathAt and reset to 0 by seekExoAfterPrepare.
     */
    var startOffset: Long = 0L

    var noMoreBinding: LayoutNoMoreBinding? = null

    /**
     * Index into dateGroups of the group last passed to selectDatePart.
     */
    var selectedIndex: Int = 0

    /**
     * Last date picked in the selector; it is handed to dateListener when the date button is
     * tapped.
     */
    var selectedDate: String? = null

    /**
     * When false, tab gating is ignored: onTabActiveChanged returns at once, and playTimePart and
     * shouldAutoPlay do not look at tabActive.
     */
    private var timelineEnabled: Boolean = false

    /**
     * Set when ExoPlayer was stopped because the tab went inactive; tabPausePositionMs holds the
     * position to seek back to when the tab becomes active again.
     */
    private var pausedForTab: Boolean = false

    private var tabPausePositionMs: Long = 0L

    /**
     * When true, initView loads data only if the timeline is enabled and the tab is active;
     * otherwise it loads at once.
     */
    protected var autoShowEnabled: Boolean = false

    /**
     * Set by applyTimelineResult, including for an empty result, so loadDataIfNeeded fetches only
     * once; nothing in this class clears it.
     */
    private var dateGroupsReady: Boolean = false

    /**
     * Part that was asked for but not yet started, for example while the tab was inactive.
     * onTabActiveChanged plays it on activation, and releaseIjkPlayer sets it when keeping a
     * resume point.
     */
    private var pendingPart: TimePart? = null

    /**
     * The single alignment listener still waiting for a layout pass; each
     * centerTimelinePositionAfterLayout call replaces it.
     */
    private var layoutChangeListener: View.OnLayoutChangeListener? = null

    /**
     * RecyclerView width for which item decorations were last invalidated; setListener resets it
     * to 0 so the first alignment invalidates them.
     */
    private var decorationWidth: Int = 0

    private var touchDownX: Float = 0f

    /**
     * Horizontal content distance scrolled while a finger is down; it is used only in log lines
     * together with touchDownX.
     */
    private var contentOffset: Int = 0

    private var touchActive: Boolean = false

    private var loopSeconds: Int = 0

    private var fullscreen: Boolean = false

    /**
     * Created in initView; it must not be read before that.
     */
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Adapter of the date selector; after applyTimelineResult its data list is dateGroups itself,
     * so isSelect flags are shared between the two.
     */
    private var dateAdapter: BaseQuickAdapter<DateTimePart, BaseViewHolder>? = null

    /**
     * IJK position in ms kept when IJK is released with a resume point, or set by a scrub while
     * released; it is the position shown by the IJK controls when IJK is not playing.
     */
    private var lastPositionMs: Long = 0L

    protected var exoPlayer: ExoPlayer? = null

    /**
     * True from playIjkVideo until releaseIjkPlayer, even while the IJK view itself is paused.
     */
    private var ijkPlaying: Boolean = false

    /**
     * IJK was released but can be replayed from lastPositionMs. It is cleared by STATE_PLAYING, by
     * playIjkVideo and by any release without resumeLater.
     */
    private var resumeAvailable: Boolean = false

    /**
     * Part that lastPositionMs belongs to; playIjkVideo seeks there only when asked to play this
     * same part again.
     */
    private var resumePart: TimePart? = null

    /**
     * Set by onPause or onStop when they released IJK, and consumed by the next onResume.
     */
    private var resumeOnStart: Boolean = false

    /**
     * Fallback IJK duration taken from the part's seconds, for example 90 s gives 90000 ms; used
     * while the view reports no duration.
     */
    private var ijkDurationMs: Long = 0L

    /**
     * Seek target applied once IJK reports STATE_PREPARED, then cleared.
     */
    private var pendingSeekMs: Long? = null

    /**
     * While true, progressTicker stops rescheduling, so the bar does not jump under the user's
     * finger.
     */
    private var scrubbing: Boolean = false

    private var playingCallback: ((Boolean) -> Unit)? = null

    /**
     * Host check that reports asynchronously whether a path is already downloaded; when it is
     * null, setDownloadText searches local files instead.
     */
    private var downloadHandler: ((String, (Boolean) -> Unit) -> Unit)? = null

    /**
     * Incremented for each download check and in onDestroyView; an answer is applied only if its
     * id is still the latest.
     */
    private var downloadRequestId: Long = 0L

    private var pathListener: ((String?) -> Unit)? = null

    /**
     * Last path reported to pathListener; setCurrentPath skips repeats of the same value.
     */
    private var currentPath: String? = null

    private var arClickListener: (() -> Unit)? = null

    private var arVisible: Boolean = false

    /**
     * A return of "YIZHI", in any case, switches on the TS media source and the timeline helper.
     */
    protected open fun getPlatformName(): String = "Timeline"

    /**
     * Passed to YizhiTsMediaSourceFactory.isSupportedModel in initializePlayer.
     */
    protected open fun getModelName(): String = ""

    /**
     * Copy of the last raw list passed to applyTimelineResult; it is the input to mergeTimeParts.
     */
    private val rawTimeParts: MutableList<TimePart> = ArrayList()

    /**
     * Day groups built by applyTimelineResult, sorted by date string and shared with dateAdapter.
     */
    var dateGroups: MutableList<DateTimePart> = ArrayList()

    // Refreshes the IJK progress bar while IJK playback runs and the user is not scrubbing.
    private val progressTicker: Runnable = object : Runnable {
        override fun run() {
            updateProgressUi()
            // The chain ends as soon as IJK stops or a scrub begins; startProgressUpdates restarts
            // it.
            if (ijkPlaying && !scrubbing) {
                binding?.ijkVideoView?.postDelayed(this, pollDelayMs)
            }
        }
    }

    /**
     * The literal "1111" counts as no day chosen: applyTimelineResult skips its date check for it
     * and setOnShowDateList leaves it out.
     */
    var dateKey: String = "1111"

    protected var tabActive: Boolean = true

    private val timeAdapter: TimeLineTimeAdapter by lazy { TimeLineTimeAdapter() }

    /**
     * Posted one second after playNextPart and removed in onDestroyView.
     */
    private val showTipRunnable = Runnable { showTipView() }

    /**
     * Returns the path of the first part in list order that contains targetTime and sets
     * startOffset to the seconds into it, with 0 on either boundary. For example, a part from
     * 10:00:00 to 10:05:00 and a target of 10:02:30 give an offset of 150. If no part contains the
     * target, the part with the closest edge wins with offset 0; an empty list returns "".
     */
    private fun findPathAt(dateTimePart: DateTimePart, targetTime: Date): String {
        var nearest: TimePart? = null
        var nearestDiff = Long.MAX_VALUE
        for (part in dateTimePart.mTimePartList) {
            if (targetTime >= part.startTime && targetTime <= part.endTime) {
                return if (targetTime == part.startTime || targetTime == part.endTime) {
                    startOffset = 0L
                    currentTimePart = part
                    part.path
                } else {
                    startOffset = targetTime.toSeconds() - part.startTime.toSeconds()
                    currentTimePart = part
                    part.path
                }
            }
            // Distance to whichever edge of this part is closer. A target 2 min after one part's
            // end and 3 min before the next part's start picks the first part; on a tie the
            // earlier part stays, because the test below is strict.
            val diff = Math.min(
                Math.abs(targetTime.time - part.startTime.time),
                Math.abs(targetTime.time - part.endTime.time)
            )
            if (diff < nearestDiff) {
                nearest = part
                nearestDiff = diff
            }
        }
        if (nearest != null) {
            currentTimePart = nearest
            startOffset = 0L
            return nearest.path
        }
        return ""
    }

    /**
     * refresh() passes true and loadDataIfNeeded passes false; the work is done in the subclass
     * hook.
     */
    fun setData(refresh: Boolean = false) {
        onRefreshRequested(refresh)
    }

    /**
     * Hook for subclasses; the default delegates to TimePartMerger.
     */
    open fun mergeTimeParts(sourceList: MutableList<TimePart>): List<TimePart> {
        return TimePartMerger.merge(sourceList)
    }

    /**
     * Plays the next part of the timeline; at the end of the list the timeline is aligned to the last part.
     */
    private fun playNextPart() {
        binding?.progressBar?.visibility = View.GONE
        HostLog.e("播放结束，当前的scrollPosition:" + scrollPosition + "/" + timeAdapter.itemCount)
        // With 3 parts and scrollPosition 1 this plays index 2; at index 2 it takes the
        // end-of-list branch.
        if (scrollPosition < timeAdapter.itemCount - 1) {
            scrollPosition += 1
            HostLog.e("播放结束，下一个视频:" + scrollPosition + "/" + timeAdapter.itemCount)
            val next = timeAdapter.timeParts[scrollPosition]!!
            playTimePart(next)
            centerTimelinePositionAfterLayout(scrollPosition)
            updateTimeLabel(next.startTime)
            binding?.tvTime?.postDelayed(showTipRunnable, 1000L)
        } else {
            // At the end of the list IJK is released without a resume point.
            if (ijkPlaying) {
                releaseIjkPlayer("playlistEnded")
            }
            val allParts = timeAdapter.timeParts
            if (allParts.isNotEmpty()) {
                val last = timeAdapter.timeParts.last()
                // alignToEnd puts the last item's right edge under the pointer, matching the end
                // time shown in the label.
                centerTimelinePositionAfterLayout(scrollPosition, true)
                updateTimeLabel(last.endTime)
                binding?.tvTime?.postDelayed(showTipRunnable, 1000L)
            }
        }
    }

    /**
     * Surface of whichever player owns the current source, as decided by isIjkSource.
     */
    protected val videoSurface: View?
        get() {
            return if (isIjkSource()) binding?.ijkVideoView?.videoSurfaceView else binding?.videoView?.videoSurfaceView
        }

    fun setLoopDuration(duration: Int) {
        loopSeconds = duration
    }

    /**
     * Exactly one of the two player views is visible, and the IJK controls follow the IJK view.
     */
    private fun setPlayerViewsVisible(showIjk: Boolean) {
        binding?.videoView?.visibility = if (showIjk) View.GONE else View.VISIBLE
        binding?.ijkVideoView?.visibility = if (showIjk) View.VISIBLE else View.GONE
        binding?.ijkControls?.visibility = if (showIjk) View.VISIBLE else View.GONE
    }

    /**
     * Registering a handler at once re-checks the current part so the download label reflects the
     * new source.
     */
    override fun setOnPathSaved(onCheck: ((String, (Boolean) -> Unit) -> Unit)?) {
        downloadHandler = onCheck
        if (onCheck != null) {
            currentTimePart?.path?.let { setDownloadText(it) }
        }
    }

    /**
     * The UTC zone makes the epoch-based Date format as a plain duration, for example 125 gives
     * "02:05". Only minutes and seconds are printed, so 3725 also gives "02:05".
     */
    fun formatSeconds(seconds: Int): String {
        val date = Date(seconds * 1000L)
        return SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
    }

    /**
     * Formats in the device's default time zone.
     */
    fun formatDateTime(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date)
    }

    @Throws(ParseException::class)
    fun toDateKey(time: String): String? {
        val inputFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date = inputFormat.parse(time)
        return date?.let { outputFormat.format(it) }
    }

    /**
     * Default does nothing; loaded parts enter this class through applyTimelineResult.
     */
    protected open fun onRefreshRequested(refresh: Boolean) {}

    /**
     * Refreshes and a fragment that is not resumed never auto-play. Otherwise it returns true,
     * unless the timeline is enabled and the tab is inactive.
     */
    protected open fun shouldAutoPlay(refresh: Boolean): Boolean {
        if (refresh) {
            return false
        }
        if (!isResumed) {
            return false
        }
        return !timelineEnabled || tabActive
    }

    protected fun markDateGroupsReady() {
        dateGroupsReady = true
    }

    /**
     * Called from initView and on tab activation; after the first result has arrived it does
     * nothing.
     */
    protected fun loadDataIfNeeded() {
        if (dateGroupsReady) {
            return
        }
        setData(false)
    }

    /**
     * Shows the download panel for the current time part and pauses playback.
     */
    private fun showDownloadPanel() {
        val binding = binding ?: return
        val isIjk = isIjkSource()
        // Duration is read before pausePlayback, because for IJK pausing releases the view.
        val duration = if (ijkPlaying) binding.ijkVideoView.duration else if (!isIjk) binding.videoView.player?.duration ?: 0L else 0L
        pausePlayback()
        // releaseIjkPlayer hides the IJK views, so they are shown again with the paused position
        // and a play icon.
        if (isIjk && resumeAvailable) {
            setPlayerViewsVisible(true)
            setPlayIconState(false)
            updateProgressUi()
            AppLogger.logDebug("Timeline IJK download paused path=${currentTimePart?.path} positionMs=$lastPositionMs")
        }
        TimelineThemeUiHelper.refreshDownInfoTheme(binding, requireContext())
        binding.layoutDown.visibility = View.VISIBLE
        currentTimePart?.let { part ->
            binding.tvDownTitle.text = formatDateTime(part.startTime)
            // Player duration when it is valid; for ExoPlayer otherwise the part's own seconds;
            // else "--:--". For example, an unset Exo duration and part.duration 75 give the
            // timelineFallback text built from 75 seconds. IJK never uses the part's value here.
            val durationSource = when {
                PlayerTimelineHelper.isValidDuration(duration) -> if (isIjk) "ijk" else "exo"
                !isIjk && part.duration > 0 -> "timelineFallback"
                else -> "unknown"
            }
            val durationText = when (durationSource) {
                "ijk" -> PlayerTimelineHelper.formatMs(duration)
                "exo" -> PlayerTimelineHelper.formatMs(duration)
                "timelineFallback" -> PlayerTimelineHelper.formatSeconds(part.duration)
                else -> "--:--"
            }
            binding.tvVideoDurationTime.text = durationText
            AppLogger.logDebug("Timeline download duration source=$durationSource playerMs=$duration timelineSec=${part.duration} path=${part.path}")
            val fileSize = part.fileSize
            // The size row is hidden for a size of 0 or less; 5242880 bytes gives "5.00 MB".
            binding.layoutVideoSize.visibility = if (fileSize <= 0L) View.GONE else View.VISIBLE
            binding.tvVideoSize.text = if (fileSize > 0L) "${formatSizeMb(fileSize)} MB" else ""
        }
    }

    private fun startProgressUpdates() {
        // Removing first keeps a single ticker chain running.
        stopProgressUpdates()
        binding?.ijkVideoView?.post(progressTicker)
    }

    private fun stopProgressUpdates() {
        binding?.ijkVideoView?.removeCallbacks(progressTicker)
    }

    private fun setupIjkPlayer() {
        val binding = binding ?: return
        binding.ijkVideoView.setScreenScale(0)
        // Every IJK play state goes to onIjkPlayState.
        binding.ijkVideoView.addPlayerListener(object : PlayerEventListener {
            override fun onPlayStateChanged(playState: Int) {
                onIjkPlayState(playState)
            }

            override fun onPlayerStateChanged(playerState: Int) {}
        })
        // With a resume point it replays the part from lastPositionMs. While playing, pausing
        // means release with a resume point and re-showing the views that the release hid.
        // Otherwise it resumes a live paused player or restarts the part.
        binding.ijkPlayPause.setOnClickListener {
            val videoView = binding.ijkVideoView
            if (resumeAvailable) {
                currentTimePart?.let { playTimePart(it) }
            } else if (videoView.isPlaying) {
                releaseIjkPlayer("userPause", true)
                setPlayerViewsVisible(true)
                updateProgressUi()
            } else {
                val state = videoView.currentPlayState
                // Resume only when the player is neither idle (0), in error (-1) nor completed (5).
                if (state != IjkVideoView.STATE_IDLE && state != IjkVideoView.STATE_ERROR && state != IjkVideoView.STATE_PLAYBACK_COMPLETED) {
                    videoView.resume()
                } else {
                    currentTimePart?.let { playTimePart(it) }
                }
            }
        }
        // While dragging, the ticker stops itself and only the position label follows the finger.
        binding.ijkProgress.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                scrubbing = true
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                binding.ijkPosition.text = PlayerTimelineHelper.formatMs(position)
            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                scrubbing = false
                if (!canceled) {
                    // Live IJK seeks directly. After a release with a resume point, the position
                    // is stored so the next replay of the same part starts there through
                    // playIjkVideo.
                    if (ijkPlaying) binding.ijkVideoView.seekTo(position) else if (resumeAvailable) {
                        lastPositionMs = position
                        binding.ijkProgress.setPosition(position)
                    }
                }
                // Restarts the ticker, which stopped rescheduling once scrubbing began.
                startProgressUpdates()
            }
        })
    }

    /**
     * Starts playback of the given time part with IJK or ExoPlayer, depending on its path.
     */
    private fun playTimePart(timePart: TimePart) {
        // Both are set before any gating, so a blocked call still leaves the part for
        // onTabActiveChanged to play later.
        currentTimePart = timePart
        pendingPart = timePart
        setDownloadText(timePart.path)
        // With the timeline enabled and the tab inactive nothing starts, and no new path is
        // reported.
        if (timelineEnabled && !tabActive) {
            return
        }
        setCurrentPath(timePart.path)
        // The subclass hook decides which player handles the part.
        if (isIjkPath(timePart.path)) {
            pausedForTab = false
            tabPausePositionMs = 0L
            playIjkVideo(timePart)
            pendingPart = null
            val adapterData = timeAdapter.timeParts
            val nextIndex = adapterData.indexOf(timePart)
            if (nextIndex >= 0) {
                scrollPosition = nextIndex
            }
            return
        }
        // Switching to ExoPlayer drops any IJK resume point.
        releaseIjkPlayer("switchToExo")
        setPlayerViewsVisible(false)
        val mediaItem = MediaItem.fromUri(timePart.path)
        exoPlayer?.apply {
            if (timelineEnabled && !tabActive) {
                return
            }
            setMediaItem(mediaItem)
            prepare()
            play()
            pendingPart = null
            // Only YIZHI .ts sources drive the timeline helper.
            if (isYizhiTsPath()) {
                timelineHelper?.start()
            }
        }

        // Uses the last index equal to the part; a part missing from the adapter leaves
        // scrollPosition as it was.
        val adapterData = timeAdapter.timeParts
        adapterData.forEachIndexed { i, entity ->
            if (timePart == entity) {
                scrollPosition = i
            }
        }
    }

    private fun playIjkVideo(timePart: TimePart, seekMs: Long? = null) {
        // Explicit seekMs wins; otherwise lastPositionMs is used only when replaying resumePart.
        // For example, pausing part A at 42000 ms and replaying A gives a 42000 ms seek, while
        // playing B gives none. This must be read before releaseIjkPlayer below, which zeroes
        // lastPositionMs.
        val position = seekMs ?: if (lastPositionMs > 0L && timePart == resumePart) lastPositionMs else null
        releaseIjkPlayer("replaceMedia")
        // ExoPlayer is stopped and emptied so only one player produces output.
        exoPlayer?.stop()
        exoPlayer?.clearMediaItems()

        val binding = binding ?: return
        ijkPlaying = true
        resumeAvailable = false
        // Negative part durations are clamped to 0; 120 s gives 120000 ms.
        ijkDurationMs = timePart.duration.coerceAtLeast(0) * 1000L
        lastPositionMs = 0L
        pendingSeekMs = position

        setPlayerViewsVisible(true)

        val optionSet = createPlayerOptions(timePart.path)
        // A new IjkPlayer is built for each start and configured with the subclass's options for
        // this path.
        val ijkPlayer = IjkPlayer(requireContext()).apply {
            setOptionSet(optionSet)
        }
        binding.ijkVideoView.setPlayerConfig(
            PlayerConfig2.PlayerConfigBuilder()
                .setPlayer(ijkPlayer)
                .build()
        )
        binding.ijkVideoView.setUrl(timePart.path)
        AppLogger.logDebug(
            "Timeline player=IJK protocol=${getPlatformName()} option=$optionSet model=${getModelName()} durationSec=${timePart.duration} path=${timePart.path}"
        )
        binding.ijkVideoView.start()
        updateProgressUi()
    }

    /**
     * IJK is not paused but released with a resume point; ExoPlayer pauses in place.
     */
    fun pausePlayback() {
        if (ijkPlaying) {
            releaseIjkPlayer("videoPause", true)
        } else {
            exoPlayer?.pause()
        }
    }

    /**
     * Order of precedence: resume a live IJK view, then replay from an IJK resume point, then play
     * ExoPlayer if it is idle.
     */
    fun resumePlayback() {
        if (ijkPlaying) {
            binding?.ijkVideoView?.resume()
            return
        }
        if (resumeAvailable) {
            currentTimePart?.let { playTimePart(it) }
            return
        }
        exoPlayer?.let { player ->
            if (!player.isPlaying) {
                player.play()
            }
        }
    }

    private fun isIjkSource(): Boolean {
        // Counts a released IJK source with a resume point as IJK, so duration, position and
        // isPlaying keep reading IJK values.
        if (ijkPlaying) return true
        if (resumeAvailable) {
            val path = currentTimePart?.path
            if (path != null && isIjkPath(path)) return true
        }
        return false
    }

    /**
     * Default false, so the base class plays every part with ExoPlayer.
     */
    protected open fun isIjkPath(path: String): Boolean = false

    private fun setupRecyclerViews() {
        // Colour legend with four fixed entries, "0" to "3", each mapped to a dot colour and a
        // label.
        binding?.colorRecyclerView?.let { recyclerView ->
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = FlowLayoutManager()
            recyclerView.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.item_color_type,
                mutableListOf("0", "1", "2", "3")
            ) {
                override fun convert(holder: BaseViewHolder, item: String) {
                    val binding = ItemColorTypeBinding.bind(holder.itemView)
                    val bgUi = GradientDrawable()
                    bgUi.shape = GradientDrawable.OVAL
                    bgUi.setSize(8, 8)
                    bgUi.setColor(recyclerView.resources.getColor(R.color.blue_ff0078fa))
                    binding.vDot.background = bgUi
                    when (item) {
                        "0" -> {
                            bgUi.setColor(ContextCompat.getColor(context, R.color.color_04D075))
                            binding.tvColorText.text = getString(R.string.video_nornal)
                        }
                        "1" -> {
                            bgUi.setColor(ContextCompat.getColor(context, R.color.color_D00404))
                            binding.tvColorText.text = getString(R.string.video_emr)
                        }
                        "2" -> {
                            bgUi.setColor(ContextCompat.getColor(context, R.color.color_FCC801))
                            binding.tvColorText.text = getString(R.string.video_parking)
                        }
                        "3" -> {
                            bgUi.setColor(ContextCompat.getColor(context, R.color.color_9C62FF))
                            binding.tvColorText.text = getString(R.string.video_lapse)
                        }
                    }
                }
            }
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // 10 dp on each side and 20 dp below each legend entry.
                    outRect.left = DensityUtil2.dp2px(activity, 10f)
                    outRect.right = DensityUtil2.dp2px(activity, 10f)
                    outRect.bottom = DensityUtil2.dp2px(activity, 20f)
                }
            })
        }

        // Date chips: a day string equal to today's day shows the "today" text, other days show
        // "MM-dd", and text that cannot be parsed is shown as it is.
        dateAdapter = object : BaseQuickAdapter<DateTimePart, BaseViewHolder>(R.layout.item_select_time) {
            override fun convert(holder: BaseViewHolder, item: DateTimePart) {
                val binding = ItemSelectTimeBinding.bind(holder.itemView)
                runCatching {
                    val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val outputFormat = SimpleDateFormat("MM-dd", Locale.getDefault())
                    val date = inputFormat.parse(item.dateString)
                    // Comparing formatted day strings compares calendar days and ignores the time
                    // of day.
                    if (inputFormat.format(Calendar.getInstance().time) == inputFormat.format(date)) {
                        binding.tvTimeSelect1.text = requireActivity().getString(R.string.today)
                        binding.tvTimeSelect2.text = requireActivity().getString(R.string.today)
                    } else {
                        binding.tvTimeSelect1.text = outputFormat.format(date)
                        binding.tvTimeSelect2.text = outputFormat.format(date)
                    }
                }.onFailure {
                    binding.tvTimeSelect1.text = item.dateString
                    binding.tvTimeSelect2.text = item.dateString
                }
                // Without a theme, the selected chip shows the bold black second text view and
                // unselected chips show the grey first one; with a theme, TimelineThemeUiHelper
                // alone styles them.
                if (item.isSelect) {
                    TimelineThemeUiHelper.applyTimeItemSelection(binding, true, requireContext())
                    if (TimelineThemeUiHelper.getTheme(requireContext()) == null) {
                        binding.tvTimeSelect1.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                        binding.tvTimeSelect2.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                        binding.tvTimeSelect1.setTypeface(binding.tvTimeSelect1.typeface, Typeface.BOLD)
                        binding.tvTimeSelect2.setTypeface(binding.tvTimeSelect2.typeface, Typeface.BOLD)
                        binding.tvTimeSelect2.visibility = View.VISIBLE
                        binding.tvTimeSelect1.visibility = View.GONE
                    }
                } else {
                    TimelineThemeUiHelper.applyTimeItemSelection(binding, false, requireContext())
                    if (TimelineThemeUiHelper.getTheme(requireContext()) == null) {
                        binding.tvTimeSelect1.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_D9D9D9))
                        binding.tvTimeSelect2.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_D9D9D9))
                        binding.tvTimeSelect1.setTypeface(binding.tvTimeSelect1.typeface, Typeface.NORMAL)
                        binding.tvTimeSelect2.setTypeface(binding.tvTimeSelect2.typeface, Typeface.NORMAL)
                        binding.tvTimeSelect2.visibility = View.GONE
                        binding.tvTimeSelect1.visibility = View.VISIBLE
                    }
                }
            }
        }
        binding?.selectRecyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.right = DensityUtil2.dp2px(activity, 10f)
                }
            })
            adapter = dateAdapter
        }
        // Single selection: all flags are cleared, the tapped chip is marked, and its parts are
        // loaded and played.
        dateAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as DateTimePart
            dateAdapter!!.data.forEach { it.isSelect = false }
            (dateAdapter!!.data[position] as DateTimePart).isSelect = true
            dateAdapter!!.notifyDataSetChanged()
            selectedDate = item.dateString
            binding?.selectRecyclerView?.scrollToPosition(position)
            selectDatePart(item)
        }
    }

    /**
     * Replaces the timeline contents with the group's parts, plays the first part and records the
     * group's index. The group must not be empty, because its list is read at index 0.
     */
    private fun selectDatePart(dateTimePart: DateTimePart) {
        binding?.recyclerView?.visibility = View.VISIBLE
        selectedPart = dateTimePart
        dateKey = dateTimePart.dateString

        DateTimePartLogger.log(getPlatformName(), dateTimePart)

        timeAdapter.setTimeParts(dateTimePart.mTimePartList)
        timeAdapter.notifyDataSetChanged()

        // A second refresh after 50 ms, once items exist, then centres the first part.
        binding?.recyclerView?.postDelayed({
            timeAdapter.notifyDataSetChanged()
            centerTimelinePositionAfterLayout(0)
        }, 50L)

        val firstPart = dateTimePart.mTimePartList[0]
        playTimePart(firstPart)
        currentTimePart?.startTime?.let { updateTimeLabel(it) }
        // Finds the group by equality; on duplicates the last match is kept.
        dateGroups.forEachIndexed { index, part ->
            if (dateTimePart == part) {
                selectedIndex = index
            }
        }
    }

    /**
     * Aligns the timeline to the given position; if the RecyclerView has not been laid out yet,
     * the alignment is retried after the next layout pass.
     */
    private fun centerTimelinePositionAfterLayout(position: Int, alignToEnd: Boolean = false) {
        val recyclerView = binding?.recyclerView ?: return

        // Drops an older pending request so it cannot align later over this one.
        layoutChangeListener?.let {
            recyclerView.removeOnLayoutChangeListener(it)
        }
        layoutChangeListener = null

        if (postCenterIfLaidOut(recyclerView, position, alignToEnd)) {
            return
        }

        val listener = ScrollOnLayoutChangeListener(recyclerView, position, alignToEnd)
        layoutChangeListener = listener
        recyclerView.addOnLayoutChangeListener(listener)
        AppLogger.logDebug("Timeline align pending position=$position end=$alignToEnd width=${recyclerView.width}")
    }

    /**
     * Retries on each layout until postCenterIfLaidOut succeeds, then removes itself; the field is
     * cleared only if no newer listener has replaced it.
     */
    private inner class ScrollOnLayoutChangeListener(
        private val recyclerView: RecyclerView,
        private val position: Int,
        private val alignToEnd: Boolean
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            if (postCenterIfLaidOut(recyclerView, position, alignToEnd)) {
                recyclerView.removeOnLayoutChangeListener(this)
                if (layoutChangeListener === this) {
                    layoutChangeListener = null
                }
            }
        }
    }

    /**
     * Returns false while the view has no width or the position is outside the adapter's range,
     * for example position 5 with 5 items. Otherwise it posts the scroll and returns true.
     */
    private fun postCenterIfLaidOut(recyclerView: RecyclerView, position: Int, end: Boolean): Boolean {
        if (recyclerView.width <= 0 || position !in 0 until timeAdapter.itemCount) {
            return false
        }
        recyclerView.post { applyCenterScroll(recyclerView, position, end) }
        return true
    }

    private fun applyCenterScroll(recyclerView: RecyclerView, position: Int, end: Boolean) {
        if (!isAdded) return
        // A posted call may run after the view has been detached or replaced, so it is checked
        // again.
        if (binding?.recyclerView !== recyclerView || recyclerView.width <= 0) return
        val currentWidth = recyclerView.width
        // A width change makes the decorations compute their offsets again with the new width.
        if (decorationWidth != currentWidth) {
            decorationWidth = currentWidth
            recyclerView.invalidateItemDecorations()
            AppLogger.logDebug("Timeline decoration refreshed width=$currentWidth count=${recyclerView.itemDecorationCount}")
        }
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // Horizontal centre inside the padding; a width of 1080 with no padding gives 540.
        val padding = recyclerView.paddingLeft + (recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight) / 2
        // A coarse jump: position 0 without end goes to offset 0, any other case to the centre.
        // alignAfterAnimation then corrects it on a later frame.
        layoutManager.scrollToPositionWithOffset(position, if (position == 0 && end.not()) 0 else padding)
        recyclerView.postOnAnimation { postAnimationAlign(recyclerView, layoutManager, position, end, padding) }
    }

    /**
     * Waits one more animation frame so the layout from scrollToPositionWithOffset is in place
     * before measuring.
     */
    private fun postAnimationAlign(recyclerView: RecyclerView, layoutManager: LinearLayoutManager, position: Int, end: Boolean, target: Int) {
        recyclerView.postOnAnimation { alignAfterAnimation(recyclerView, layoutManager, position, end, target) }
    }

    /**
     * Scrolls by the gap between the child's left edge (right edge with end) and the target. For
     * example, a left edge at 500 with target 540 gives dx -40, which moves the content 40 px
     * right. A child that is not laid out is skipped with no retry.
     */
    private fun alignAfterAnimation(recyclerView: RecyclerView, layoutManager: LinearLayoutManager, position: Int, end: Boolean, target: Int) {
        if (!isAdded || binding?.recyclerView !== recyclerView) return
        val child = layoutManager.findViewByPosition(position)
        if (child == null) {
            AppLogger.logDebug("Timeline align skipped position=$position end=$end width=${recyclerView.width}")
            return
        }
        val current = if (end) child.right else child.left
        val dx = current - target
        if (dx != 0) {
            recyclerView.scrollBy(dx, 0)
        }
        recyclerView.postOnAnimation { logAlignApplied(recyclerView, layoutManager, position, end, target, current, dx) }
    }

    /**
     * Logging only, one frame after the correction.
     */
    private fun logAlignApplied(recyclerView: RecyclerView, layoutManager: LinearLayoutManager, position: Int, end: Boolean, target: Int, before: Int, dx: Int) {
        if (binding?.recyclerView !== recyclerView) return
        val child = layoutManager.findViewByPosition(position)
        AppLogger.logDebug(
            "Timeline align applied position=$position end=$end center=$target before=$before dx=$dx left=${child?.left} right=${child?.right} first=${layoutManager.findFirstVisibleItemPosition()} last=${layoutManager.findLastVisibleItemPosition()} canLeft=${recyclerView.canScrollHorizontally(-1)} canRight=${recyclerView.canScrollHorizontally(1)}"
        )
    }

    /**
     * Builds a diagnostic string of scroll state, visible range and pointer text for log lines.
     */
    private fun describeRecycler(recyclerView: RecyclerView): String {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return "layoutManager=null"
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        val firstView = layoutManager.findViewByPosition(first)
        val zeroView = layoutManager.findViewByPosition(0)
        return "state=${recyclerView.scrollState} canLeft=${recyclerView.canScrollHorizontally(-1)} canRight=${recyclerView.canScrollHorizontally(1)} first=$first last=$last firstLeft=${firstView?.left} firstRight=${firstView?.right} zeroLeft=${zeroView?.left} zeroRight=${zeroView?.right} pointer=${binding?.tvTime?.text}"
    }

    private fun updateTimeLabel(calculatedDate: Date) {
        // HH:mm in the default locale and time zone.
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val timeStr = timeFormat.format(calculatedDate)
        binding?.tvTime?.text = timeStr
    }

    private fun isYizhiTsPath(): Boolean {
        // True only for the YIZHI platform with a current path whose part before any "?" ends in
        // .ts in any case; "a.TS?x=1" matches.
        val platform = getPlatformName()
        if (platform.equals("YIZHI", ignoreCase = true)) {
            val url = currentTimePart?.path
            if (url != null && url.substringBefore('?').endsWith(".ts", ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    private fun setCurrentPath(path: String?) {
        // Repeats are dropped, so the listener hears each change once; null is reported for an
        // inactive tab or an empty result.
        if (currentPath == path) {
            return
        }
        currentPath = path
        AppLogger.logDebug("BaseTimeline media changed path=$path")
        pathListener?.invoke(path)
    }

    private fun initializePlayer() {
        try {
            // Extension renderers are preferred over the platform decoders when both can play a
            // format.
            val renderersFactory = DefaultRenderersFactory(requireContext())
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)

            // The custom media source factory is used only for YIZHI and a model the factory
            // supports; otherwise the builder's default is used.
            val yizhiTs = getPlatformName().equals("YIZHI", true) && YizhiTsMediaSourceFactory.isSupportedModel(getModelName())
            val factory: MediaSource.Factory? = if (yizhiTs) {
                YizhiTsMediaSourceFactory.create(requireContext())
            } else {
                null
            }
            AppLogger.logDebug("BaseTimeline initializePlayer platform=${getPlatformName()} model=${getModelName()} yizhiTsExtractor=$yizhiTs")

            // Any previous player is released before it is replaced.
            exoPlayer?.release()
            val player = if (factory != null) {
                ExoPlayer.Builder(requireContext(), renderersFactory, factory)
                    .build()
            } else {
                ExoPlayer.Builder(requireContext(), renderersFactory)
                    .build()
            }
            binding?.videoView?.player = player
            binding?.videoView?.let { playerView ->
                timelineHelper = PlayerTimelineHelper.PlaybackBinding(playerView, { exoPlayer }, { currentTimePart })
                TimelinePlayPauseUiHelper.bindPlayPauseButton(playerView, player)
            }

            player.addListener(object : Player.Listener {
                override fun onEvents(player: Player, events: Player.Events) {
                    // For YIZHI .ts sources the helper is refreshed on timeline, state and item
                    // changes.
                    if ((events.contains(Player.EVENT_TIMELINE_CHANGED) ||
                            events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED) ||
                            events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)) &&
                        isYizhiTsPath()
                    ) {
                        timelineHelper?.refresh()
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    playingCallback?.invoke(isPlaying)
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    HostLog.e("videoState:$playbackState")
                    when (playbackState) {
                        Player.STATE_IDLE -> {
                            binding?.progressBar?.visibility = View.GONE
                        }

                        Player.STATE_BUFFERING -> {
                            binding?.progressBar?.visibility = View.VISIBLE
                        }

                        Player.STATE_READY -> {
                            binding?.progressBar?.visibility = View.GONE
                            if (isYizhiTsPath()) {
                                timelineHelper?.start()
                                AppLogger.logDebug("BaseTimeline duration playerMs=${player.duration} fallbackSec=${currentTimePart?.duration} path=${currentTimePart?.path}")
                            }
                            binding?.let { TimelineThemeUiHelper.refreshBottomBarTheme(it, requireContext()) }
                        }

                        // The end of a part advances to the next one on the timeline.
                        Player.STATE_ENDED -> {
                            playNextPart()
                        }
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    AppLogger.logError("Timeline Exo error path=${currentTimePart?.path} message=${error.message}")
                    // Errors also advance instead of stopping playback.
                    playNextPart()
                }
            })

            binding?.let { TimelineThemeUiHelper.refreshBottomBarTheme(it, requireContext()) }
            exoPlayer = player
            player.prepare()
        } catch (e: ExoPlaybackException) {
            logDecoderError(e)
        }
    }

    /**
     * Sets and plays a URI without changing currentTimePart or scrollPosition.
     */
    private fun playUrl(path: String) {
        setDownloadText(path)
        val mediaItem = MediaItem.fromUri(path)
        exoPlayer?.let { player ->
            player.setMediaItem(mediaItem)
            player.prepare()
            player.play()
        }
    }

    /**
     * Prepares the item, then seeks and plays one second later on tvTime's handler; 150 seconds
     * becomes a 150000 ms seek.
     */
    private fun seekExoAfterPrepare(uri: String, seconds: Long) {
        startOffset = 0L
        val mediaItem = MediaItem.fromUri(uri)
        val player = exoPlayer ?: return
        player.setMediaItem(mediaItem)
        player.prepare()
        binding?.tvTime?.postDelayed({ seekAndPlay(player, seconds) }, 1000L)
    }

    private fun seekAndPlay(player: ExoPlayer, offsetSeconds: Long) {
        player.seekTo(offsetSeconds * 1000L)
        player.play()
    }

    /**
     * With resumeLater, the position and part are kept, for example 42300 ms, and resumeAvailable
     * is set when a part exists; without it, any resume point is dropped. This bookkeeping runs
     * even when there is nothing to release.
     */
    private fun releaseIjkPlayer(reason: String, resumeLater: Boolean = false) {
        val ijk = binding?.ijkVideoView
        if (resumeLater) {
            lastPositionMs = ijk?.let { it.currentPosition.coerceAtLeast(0L) } ?: 0L
            val part = currentTimePart
            resumePart = part
            resumeAvailable = part != null
            pendingPart = part
            AppLogger.logDebug("Timeline IJK resume positionMs=$lastPositionMs")
        } else {
            resumeAvailable = false
            lastPositionMs = 0L
        }
        // Nothing to release when IJK is not playing and its view is idle (state 0).
        if (!ijkPlaying && (ijk == null || ijk.currentPlayState == IjkVideoView.STATE_IDLE)) {
            return
        }
        stopProgressUpdates()
        // Stop and release are wrapped separately, so a throw from one still lets the other run
        // and the state below be reset.
        runCatching {
            ijk?.stopPaly()
        }.onFailure { e ->
            AppLogger.logError("Timeline IJK stop failed reason=$reason error=${e.message}")
        }
        runCatching {
            ijk?.release()
        }.onFailure { e ->
            AppLogger.logError("Timeline IJK release failed reason=$reason error=${e.message}")
        }
        // Also hides the IJK views; callers that want them visible show them again.
        ijkPlaying = false
        pendingSeekMs = null
        setPlayerViewsVisible(false)
        AppLogger.logDebug("Timeline IJK released reason=$reason resumeLater=$resumeLater")
    }

    private fun updateProgressUi() {
        val binding = binding ?: return
        // The live position while playing, otherwise the remembered resume position.
        val position = if (ijkPlaying) binding.ijkVideoView.currentPosition.coerceAtLeast(0L) else lastPositionMs
        // The view's duration when positive, else the fallback from the part's seconds.
        val duration = binding.ijkVideoView.duration.takeIf { it > 0L } ?: ijkDurationMs
        binding.ijkPosition.text = PlayerTimelineHelper.formatMs(position)
        binding.ijkDuration.text = if (duration > 0L) PlayerTimelineHelper.formatMs(duration) else "--:--"
        binding.ijkProgress.setDuration(duration.coerceAtLeast(0L))
        binding.ijkProgress.setPosition(position)
        // Buffered part of the bar: 120000 ms at 25 % gives 30000; it is 0 when IJK is not
        // playing.
        binding.ijkProgress.setBufferedPosition(duration.coerceAtLeast(0L) * (if (ijkPlaying) binding.ijkVideoView.bufferedPercentage else 0) / 100L)
    }

    // States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, 6 buffering, 7 buffered.
    private fun onIjkPlayState(playState: Int) {
        AppLogger.logDebug("Timeline IJK state=$playState path=${currentTimePart?.path}")
        when (playState) {
            // An error advances like a completed part does.
            IjkVideoView.STATE_ERROR -> {
                AppLogger.logError("Timeline IJK playback error path=${currentTimePart?.path}")
                playingCallback?.invoke(false)
                stopProgressUpdates()
                binding?.progressBar?.visibility = View.GONE
                playNextPart()
            }
            IjkVideoView.STATE_IDLE -> {
                playingCallback?.invoke(false)
                stopProgressUpdates()
                binding?.progressBar?.visibility = View.GONE
                setPlayIconState(false)
            }
            IjkVideoView.STATE_PREPARING, IjkVideoView.STATE_BUFFERING -> {
                binding?.progressBar?.visibility = View.VISIBLE
            }
            IjkVideoView.STATE_PREPARED -> {
                binding?.progressBar?.visibility = View.GONE
                // The position chosen in playIjkVideo is applied once, when the source is ready.
                pendingSeekMs?.let {
                    binding?.ijkVideoView?.seekTo(it)
                    pendingSeekMs = null
                }
                updateProgressUi()
            }
            IjkVideoView.STATE_PLAYING -> {
                binding?.progressBar?.visibility = View.GONE
                // Once playing, the resume point is void and isIjkSource relies on ijkPlaying.
                resumeAvailable = false
                playingCallback?.invoke(true)
                setPlayIconState(true)
                startProgressUpdates()
            }
            IjkVideoView.STATE_PAUSED -> {
                playingCallback?.invoke(false)
                setPlayIconState(false)
                stopProgressUpdates()
                updateProgressUi()
            }
            IjkVideoView.STATE_PLAYBACK_COMPLETED -> {
                playingCallback?.invoke(false)
                stopProgressUpdates()
                setPlayIconState(false)
                playNextPart()
            }
            IjkVideoView.STATE_BUFFERED -> {
                binding?.progressBar?.visibility = View.GONE
            }
        }
    }

    private fun setPlayIconState(isPlaying: Boolean) {
        binding?.ijkPlayPause?.setImageResource(if (isPlaying) R.drawable.timeline_ic_pause else R.drawable.timeline_ic_play_arrow)
    }

    private fun dispatchDownload() {
        // The panel is hidden but playback stays paused; only the cancel button resumes it.
        binding?.layoutDown?.visibility = View.GONE
        val part = currentTimePart ?: return
        // Exceptions from the host's download handler are logged and swallowed.
        runCatching {
            downloadListener?.onDownload(part)
        }.onFailure { e ->
            HostLog.e("timeline download click error: ${e.message}")
        }
    }

    private fun toggleFullscreen() {
        // Any exception is printed and swallowed; the flag changes only once the enter or exit
        // step reaches its assignment.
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

    private fun isDownloaded(path: String): Boolean {
        // An empty path falls back to the current part's path. The app's external Downloads folder
        // is searched, including subfolders, for a file with the URL's last segment as its name.
        val url = path.ifEmpty { currentTimePart?.path.toString() }
        val rootPath = requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/"
        return hasFileRecursive(File(rootPath), extractFileName(url))
    }

    private fun hasFileRecursive(dir: File, targetName: String): Boolean {
        // listFiles returns null for a folder that is missing or unreadable, and that counts as
        // not found.
        val children = dir.listFiles() ?: return false
        for (child in children) {
            if (child.isFile && child.name == targetName) {
                return true
            }
            if (child.isDirectory && hasFileRecursive(child, targetName)) {
                return true
            }
        }
        return false
    }

    private fun extractFileName(path: String): String {
        val parts = path.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (parts.size >= 5) parts[parts.size - 1] else ""
    }

    @Throws(ParseException::class)
    fun parseFileDate(filePath: String?): Date? {
        // Parses the first run of 14 digits as yyyyMMddHHmmss; without one it logs and returns the
        // current time. A null path makes the matcher throw.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss")
        val matcher = Pattern.compile("\\d{14}").matcher(filePath)
        if (matcher.find()) {
            return sdf.parse(matcher.group())
        }
        Log.i("bieji", "有问题的数据:$filePath")
        return Date()
    }

    /**
     * Finds the time part under the center pointer of the timeline and updates the time label.
     */
    fun updateScrollTime() {
        val layoutManager = binding?.recyclerView?.layoutManager as LinearLayoutManager?
        if (layoutManager != null) {
            // Walks the visible children from the first until one's right edge reaches the centre
            // of the view.
            var index = layoutManager.findFirstVisibleItemPosition()
            var child = layoutManager.findViewByPosition(index) as TimeRuleView?
            while (child != null) {
                if (child.left + child.width >= binding?.recyclerView!!.width / 2) {
                    break
                }
                index++
                child = layoutManager.findViewByPosition(index) as TimeRuleView?
            }
            if (child != null) {
                var position = child.timePart
                // Pixels from the child's left edge to the centre, turned into rule units. With
                // centre 540, left 300 and unitGap 12 this gives 240 px, 20 units and
                // getTimeAt(20), clamped to the part's end.
                val pos = binding?.recyclerView!!.width / 2 - child.left
                val units = (pos.toFloat() / child.unitGap).roundToInt()
                child.unitGap
                scrollIndex = index
                var calculatedDate = child.getTimeAt(units)
                if (calculatedDate.time > child.timePart.endTime.time) {
                    calculatedDate = child.timePart.endTime
                }
                // A centre past the rule lies in the gap. Before the gap's middle it shows this
                // part's end; past the middle it shows and selects the next part's start. With
                // ruleWidth 400 and gapWidth 60, pos 420 shows the end and pos 440 the next part.
                val xOffset = if (child.isGapEnabled && pos > child.ruleWidth) {
                    val pastGapMiddle = pos > child.ruleWidth + (child.gapWidth shr 1)
                    val width = if (pastGapMiddle) child.ruleWidthAndGap else child.ruleWidth
                    calculatedDate = child.timePart.endTime
                    if (pastGapMiddle) {
                        val nextIndex = index + 1
                        if (nextIndex < timeAdapter.itemCount) {
                            calculatedDate = timeAdapter.timeParts[nextIndex].startTime
                            position = timeAdapter.timeParts[nextIndex]
                            scrollIndex = nextIndex
                        }
                    }
                    width
                } else -1
                updateTimeLabel(calculatedDate)
                // The label hides inside a gap, and the idle-scroll handler plays only while the
                // label is visible.
                if (xOffset < 0) {
                    binding?.tvTime?.visibility = View.VISIBLE
                } else {
                    binding?.tvTime?.visibility = View.INVISIBLE
                }
                // Replaces the current part, so the scroll-idle handler plays the part under the
                // pointer.
                currentTimePart = position
                HostLog.log("scrollPosition", scrollIndex.toString())
                HostLog.log("scrollDate", calculatedDate.toString())
                HostLog.log("scrollBeam", position.toString())
            }
        }
    }

    /**
     * Hook called from onDestroyView before the superclass runs.
     */
    protected open fun onDestroyTimelineView() {}

    @Throws(ParseException::class)
    fun parseSlashDate(time: String): Date? {
        return SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).parse(time)
    }

    fun addSeconds(startDate: Date, secondsToAdd: Int): Date {
        // Negative values go back in time; adding 90 gives a moment 1.5 minutes later.
        val calendar = Calendar.getInstance()
        calendar.time = startDate
        calendar.add(Calendar.SECOND, secondsToAdd)
        return calendar.time
    }

    fun secondsBetween(date1: Date, date2: Date): Long {
        // Truncates toward zero and is negative when date2 comes first: 1999 ms gives 1 and -1999
        // ms gives -1.
        val diff = date2.time - date1.time
        return TimeUnit.MILLISECONDS.toSeconds(diff)
    }

    fun isGapOverMinutes(date1: Date, date2: Date, minutes: Long): Boolean {
        // Absolute difference in whole minutes, strictly greater: 5 min 59 s against 5 gives
        // false.
        val diff = Math.abs(date2.time - date1.time)
        return TimeUnit.MILLISECONDS.toMinutes(diff) > minutes
    }

    fun formatSizeMb(bytes: Long): String {
        // Binary megabytes in the default locale's number format; 1572864 bytes gives "1.50".
        val sizeInMb = bytes / (1024.0 * 1024.0)
        return String.format("%.2f", sizeInMb)
    }

    fun formatDay(date: Date?): String {
        // A null date formats today.
        val safeDate = date ?: Date()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return sdf.format(safeDate)
    }

    private fun logDecoderError(error: ExoPlaybackException) {
        // Only renderer failures caused by decoder initialisation are logged, serialised with
        // Gson.
        if (error.type == ExoPlaybackException.TYPE_RENDERER) {
            val e = error.rendererException
            if (e is MediaCodecRenderer.DecoderInitializationException) {
                HostLog.log("ExoPlayer", "Decoder init failed: " + Gson().toJson(e))
            }
        }
    }

    fun setDownloadText(path: String) {
        // With a host handler, the label resets to the download text at once and the asynchronous
        // answer applies only if no newer check started; without one, the local file search
        // answers synchronously.
        val handler = downloadHandler
        if (handler != null) {
            val binding = binding ?: return
            val requestId = ++downloadRequestId
            binding.tvVideoDownload.setText(R.string.down_load_video)
            handler(path) { downloaded ->
                // Ignore answers for requests that have been superseded.
                if (requestId == downloadRequestId) {
                    binding.tvVideoDownload.setText(if (downloaded) R.string.down_had_video else R.string.down_load_video)
                }
            }
            return
        }
        if (!isDownloaded(path)) {
            binding?.tvVideoDownload?.text = getString(R.string.down_load_video)
        } else {
            binding?.tvVideoDownload?.text = getString(R.string.down_had_video)
        }
    }

    private fun enterFullscreen() {
        // Landscape, with the player container stretched to the whole parent (-1 is MATCH_PARENT)
        // and all timeline chrome hidden.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        binding?.timelinePlayerContainer?.layoutParams = ConstraintLayout.LayoutParams(-1, -1)
        immersionBar {
            fullScreen(true)
            hideBar(BarHide.FLAG_HIDE_BAR)
        }
        fullscreen = true
        binding?.layoutDown?.visibility = View.GONE
        binding?.layoutDownloadVideo?.visibility = View.GONE
        binding?.layoutArSwitch?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.GONE
        binding?.selectRecyclerView?.visibility = View.GONE
        binding?.colorRecyclerView?.visibility = View.GONE

        fullscreenListener?.onFullscreenChanged(true)
    }

    private fun exitFullscreen() {
        // Back to portrait, with a 220 dp player container. After 500 ms the timeline is
        // re-centred on the playing part, because the layout changed, and after one second the
        // label is shown.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding?.timelinePlayerContainer?.layoutParams = ConstraintLayout.LayoutParams(
            -1, DensityUtil2.dp2px(
                requireContext(),
                220f
            )
        )
        immersionBar {
            fullScreen(false)
            hideBar(BarHide.FLAG_SHOW_BAR)
            statusBarDarkFont(false)
            statusBarColor(R.color.color_FF3344)
        }
        fullscreen = false
        binding?.layoutDownloadVideo?.visibility = View.VISIBLE
        updateArSwitchUi()
        binding?.recyclerView?.visibility = View.VISIBLE
        binding?.selectRecyclerView?.visibility = View.VISIBLE
        binding?.colorRecyclerView?.visibility = View.VISIBLE

        fullscreenListener?.onFullscreenChanged(false)

        HostLog.e("播放结束：切换回来竖屏")
        binding?.tvTime?.postDelayed({ refreshAfterFullscreenExit() }, 500L)
        binding?.tvTime?.postDelayed({ showTipAfterExit() }, 1000L)
    }

    private fun refreshAfterFullscreenExit() {
        // Posted from exitFullscreen, so the fragment may already be detached.
        if (!isAdded) {
            return
        }
        timeAdapter.notifyDataSetChanged()
        centerTimelinePositionAfterLayout(scrollPosition)
        currentTimePart?.startTime?.let { updateTimeLabel(it) }
    }

    private fun showTipAfterExit() {
        binding?.tvTime?.visibility = View.VISIBLE
    }

    private fun showTipView() {
        binding?.tvTime?.visibility = View.VISIBLE
    }

    private fun updateArSwitchUi() {
        val binding = binding ?: return
        // The switch shows only when the host made it visible and the screen is not fullscreen.
        binding.layoutArSwitch.visibility = if (arVisible && !fullscreen) View.VISIBLE else View.GONE
        binding.ivTimelineArSwitch.setImageResource(if (arEnabled) R.mipmap.timeline_ar_on else R.mipmap.timeline_ar_off)
        binding.tvTimelineArSwitch.setText(if (arEnabled) R.string.timeline_ar_close else R.string.timeline_ar_open)
        binding.ivTimelineArSwitch.contentDescription = binding.tvTimelineArSwitch.text
    }

    override fun setArSwitchClickListener(onClick: (() -> Unit)?) {
        arClickListener = onClick
        AppLogger.logDebug("BaseTimelineFragment AR switch callback bound=${onClick != null}")
    }

    override fun selectDate(dateString: String) {
        // The first group whose date string contains the argument as a substring is selected; an
        // already-selected match changes nothing, and no match shows a toast.
        var found = false
        dateAdapter?.data?.forEachIndexed { index, part ->
            if (!found && part.dateString.contains(dateString)) {
                if (!part.isSelect) {
                    selectedDate = dateString
                    dateAdapter?.data?.forEach { it.isSelect = false }
                    dateAdapter?.data?.get(index)?.isSelect = true
                    dateAdapter?.notifyDataSetChanged()
                    selectDatePart(part)
                    binding?.selectRecyclerView?.scrollToPosition(index)
                }
                found = true
            }
        }
        if (!found) {
            ToastUtil.showToast(this, getString(R.string.video_empty))
        }
    }

    override fun setLoopSeconds(seconds: Int) {
        Log.i("bieji", "设置setLoopSeconds :$seconds")
        setLoopDuration(seconds)
    }

    override fun onTabActiveChanged(active: Boolean) {
        // Tab changes are ignored unless the timeline is enabled.
        if (!timelineEnabled) {
            return
        }
        tabActive = active
        // An inactive tab reports no path, and an active one reports the current part's path.
        setCurrentPath(if (active) currentTimePart?.path else null)
        if (active) {
            loadDataIfNeeded()
            // On activation a blocked or pending part plays first; otherwise a stopped ExoPlayer
            // is restored, or normal resume runs.
            val pending = pendingPart
            if (pending != null) {
                pausedForTab = false
                tabPausePositionMs = 0L
                playTimePart(pending)
            } else {
                if (pausedForTab) {
                    val player = exoPlayer
                    if (player != null && player.mediaItemCount > 0) {
                        // stop() keeps the playlist, so after prepare the remembered position is
                        // sought and playback continues.
                        player.prepare()
                        player.seekTo(tabPausePositionMs)
                        player.play()
                        AppLogger.logDebug("BaseTimeline resume after tab switch positionMs=$tabPausePositionMs")
                    }
                    pausedForTab = false
                    tabPausePositionMs = 0L
                } else {
                    // resume() also replays from an IJK resume point.
                    resume()
                }
                if (isYizhiTsPath()) {
                    timelineHelper?.start()
                }
            }
        } else {
            timelineHelper?.stop()
            // IJK is released with a resume point. ExoPlayer with media records its position, then
            // pauses and stops to let go of decoding; with no media it only pauses.
            if (isIjkSource()) {
                pause()
            } else if (!pausedForTab) {
                val player = exoPlayer
                if (player != null && player.mediaItemCount > 0) {
                    tabPausePositionMs = player.currentPosition.coerceAtLeast(0L)
                    player.pause()
                    player.stop()
                    pausedForTab = true
                    AppLogger.logDebug("BaseTimeline stopped for tab switch positionMs=$tabPausePositionMs")
                } else {
                    pause()
                }
            }
        }
    }

    override fun setOnFullscreenChanged(callback: (Boolean) -> Unit) {
        // Wraps the callback; the host is told only by enterFullscreen and exitFullscreen, not by
        // configuration changes.
        fullscreenListener = object : FullscreenListener {
            override fun onFullscreenChanged(fullscreen: Boolean) {
                callback(fullscreen)
            }
        }
    }

    override fun setOnMediaPathChanged(onChanged: ((String?) -> Unit)?) {
        pathListener = onChanged
        // Reports at once: null for an inactive enabled tab, otherwise the current path.
        onChanged?.invoke(if (timelineEnabled && !tabActive) null else currentPath)
    }

    override fun pause() {
        pausePlayback()
    }

    override fun setTimelineEnabled(enable: Boolean) {
        timelineEnabled = enable
    }

    override fun refresh() {
        setData(true)
    }

    override fun setArSwitchEnabled(enabled: Boolean) {
        arEnabled = enabled
        updateArSwitchUi()
        AppLogger.logDebug("BaseTimelineFragment AR switch state enabled=$enabled")
    }

    override fun resume() {
        resumePlayback()
    }

    override fun setOnPlayingChanged(onChanged: ((Boolean) -> Unit)?) {
        playingCallback = onChanged
        // Reports the current playing state at once on registration.
        onChanged?.invoke(isPlaying())
    }

    protected fun applyTimelineResult(rawParts: List<TimePart>, refresh: Boolean) {
        AppLogger.logDebug("applyTimelineResult rawCount=${rawParts.size} refresh=$refresh dateString=$dateKey")
        // Only the first 20 raw parts are logged one by one.
        rawParts.forEachIndexed { index, part ->
            if (index < 20) {
                AppLogger.logDebug("applyTimelineResult raw[$index] type=${part.type} path=${part.path} date=${part.dateString} start=${part.startTime} end=${part.endTime}")
            }
        }
        if (rawParts.size > 20) {
            AppLogger.logDebug("applyTimelineResult raw truncated, total=${rawParts.size}")
        }
        rawTimeParts.clear()
        rawTimeParts.addAll(rawParts)
        val merged = mergeTimeParts(rawTimeParts)
        AppLogger.logDebug("applyTimelineResult mergedCount=${merged.size}")
        // Merged parts are grouped into days; the ready flag is set even when nothing was found,
        // so no automatic reload follows.
        dateGroups = merged.groupByDate().toMutableList()
        AppLogger.logDebug("applyTimelineResult dateGroupCount=${dateGroups.size}")
        markDateGroupsReady()
        if (dateGroups.isEmpty()) {
            // An empty result clears the date list, hides the timeline and reports no path.
            AppLogger.logDebug("applyTimelineResult empty timeList, hide recyclerView")
            setCurrentPath(null)
            dateAdapter?.setList(ArrayList())
            binding?.recyclerView?.visibility = View.INVISIBLE
            return
        }
        val dateStrings = ArrayList<String>()
        if (dateKey.isNotEmpty()) {
            for (part in dateGroups) {
                dateStrings.add(part.dateString)
            }
        }
        if (dateKey != "1111" && !dateStrings.contains(dateKey)) {
            AppLogger.logDebug("applyTimelineResult remove dateString=$dateKey not in $dateStrings")
            dateGroups.removeIf { it.dateString == dateKey }
        }
        if (dateGroups.isEmpty()) {
            AppLogger.logDebug("applyTimelineResult empty after date filter")
            binding?.recyclerView?.visibility = View.INVISIBLE
            return
        }
        binding?.recyclerView?.visibility = View.VISIBLE
        // yyyy-MM-dd strings sort in date order.
        dateGroups.sortBy { it.dateString }
        // On refresh, the group matching dateKey is kept; otherwise, or when it is missing, the
        // last group, which is the latest day, is used. With three days, a refresh on the second
        // picks index 1, while an initial load picks 2.
        val requested = if (refresh) dateGroups.indexOfFirst { it.dateString == dateKey } else -1
        val position = requested.takeIf { it >= 0 } ?: dateGroups.lastIndex
        if (position < 0) {
            AppLogger.logDebug("applyTimelineResult invalid position=$position")
            binding?.recyclerView?.visibility = View.INVISIBLE
            return
        }
        AppLogger.logDebug("applyTimelineResult show position=$position date=${dateGroups[position].dateString}")
        dateGroups[position].isSelect = true
        dateAdapter?.setList(dateGroups)
        binding?.selectRecyclerView?.scrollToPosition(position)
        // Marks, shows and scrolls to the chosen day, then loads and plays its first part.
        selectDatePart(dateGroups[position])
    }

    override fun getDuration(): Long {
        // Live IJK prefers the view's positive duration, and released IJK uses the part fallback.
        // ExoPlayer returns its own duration, which is C.TIME_UNSET while unknown.
        return if (isIjkSource()) {
            if (ijkPlaying) {
                binding?.ijkVideoView?.duration?.takeIf { it > 0L } ?: ijkDurationMs
            } else {
                ijkDurationMs
            }
        } else {
            exoPlayer?.duration ?: 0L
        }
    }

    override fun initView() {
        binding?.layoutVideoSize?.visibility = View.VISIBLE
        loadingDialog = LoadingDialog(requireContext(), "")
        // Setup order: theme, AR switch, the three lists, a controller that does not auto-show,
        // IJK listeners, then the ExoPlayer, all before any data load.
        binding?.let { TimelineThemeUiHelper.applyTheme(it, requireContext()) }
        updateArSwitchUi()
        setupRecyclerViews()
        binding?.videoView?.setControllerAutoShow(false)
        // A timeout of 0 means the controller does not hide on its own once shown.
        binding?.videoView?.setControllerShowTimeoutMs(0)
        setupIjkPlayer()
        initializePlayer()
        // Any exception from the first load is swallowed.
        runCatching {
            if (!autoShowEnabled) {
                loadDataIfNeeded()
            } else if (timelineEnabled && tabActive) {
                loadDataIfNeeded()
            }
        }
    }

    override fun setOnShowDateList(onShow: (String?, List<String>) -> Unit) {
        // Replaces any listener set by setOnShowDate; the last setter wins. Dates are distinct,
        // non-empty, exclude "1111" and follow the order of dateGroups.
        dateListener = object : DateListener {
            override fun onDateSelected(date: String?) {
                val dates = dateGroups
                    .mapNotNull { it.dateString }
                    .filter { it.isNotEmpty() && it != "1111" }
                    .distinct()
                onShow(date, dates)
            }
        }
    }

    override fun setOnShowDate(onShow: (String) -> Unit) {
        dateListener = object : DateListener {
            override fun onDateSelected(date: String?) {
                // A null date is passed on as an empty string.
                onShow(date ?: "")
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Theme and layout follow the new orientation; the download panel is hidden in landscape
        // and not re-shown in portrait.
        binding?.let { TimelineThemeUiHelper.applyTheme(it, requireContext()) }
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreen = true
            binding?.timelinePlayerContainer?.layoutParams = ConstraintLayout.LayoutParams(-1, -1)
            binding?.layoutDownloadVideo?.visibility = View.GONE
            binding?.layoutArSwitch?.visibility = View.GONE
            binding?.recyclerView?.visibility = View.GONE
            binding?.selectRecyclerView?.visibility = View.GONE
            binding?.colorRecyclerView?.visibility = View.GONE
            binding?.layoutDown?.visibility = View.GONE
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullscreen = false
            binding?.timelinePlayerContainer?.layoutParams =
                ConstraintLayout.LayoutParams(-1, DensityUtil2.dp2px(requireContext(), 220f))
            binding?.layoutDownloadVideo?.visibility = View.VISIBLE
            updateArSwitchUi()
            binding?.recyclerView?.visibility = View.VISIBLE
            binding?.selectRecyclerView?.visibility = View.VISIBLE
            binding?.colorRecyclerView?.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // Host callbacks are dropped before the players are released.
        playingCallback = null
        downloadHandler = null
        pathListener = null
        arClickListener = null
        releaseIjkPlayer("onDestroy")
        super.onDestroy()
        exoPlayer?.release()
        exoPlayer = null
    }

    override fun onDestroyView() {
        // Invalidates pending download checks, whose answers would write to this view binding.
        downloadRequestId += 1L
        // The helper and the layout listener hold view references, so they are dropped with the
        // view.
        timelineHelper?.stop()
        timelineHelper = null
        binding?.recyclerView?.let { recyclerView ->
            layoutChangeListener?.let { recyclerView.removeOnLayoutChangeListener(it) }
        }
        layoutChangeListener = null
        onDestroyTimelineView()
        super.onDestroyView()
        binding?.tvTime?.removeCallbacks(showTipRunnable)
    }

    /**
     * IJK is released with a resume point on pause. onResume replays only what onPause or onStop
     * released, and only while the tab is active; a part the user paused stays paused.
     */
    override fun onPause() {
        super.onPause()
        // IJK is torn down with a resume point and flagged so onResume replays it.
        if (ijkPlaying) {
            releaseIjkPlayer("onPause", true)
            resumeOnStart = true
        } else {
            exoPlayer?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        val replay = resumeOnStart
        // The flag is consumed even when the replay is skipped, so a later onResume will not
        // replay it.
        resumeOnStart = false
        if (replay && resumeAvailable && tabActive) {
            currentTimePart?.let { playTimePart(it) }
        }
    }

    override fun onStop() {
        super.onStop()
        // If onPause already released IJK, ijkPlaying is false here and the ExoPlayer branch runs.
        if (ijkPlaying) {
            releaseIjkPlayer("onStop", true)
            resumeOnStart = true
        } else {
            exoPlayer?.pause()
        }
    }

    override fun isPlaying(): Boolean {
        // A released IJK source with a resume point still counts as IJK and reports not playing.
        return if (isIjkSource()) {
            ijkPlaying && binding?.ijkVideoView?.isPlaying == true
        } else {
            exoPlayer?.isPlaying == true
        }
    }

    override fun setListener() {
        // Horizontal timeline with a centring decoration; decorationWidth is reset so the first
        // alignment invalidates the decorations.
        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = timeAdapter
        }
        decorationWidth = 0
        binding?.recyclerView?.addItemDecoration(AllCenterItemDecoration111())
        AppLogger.logDebug("Timeline decoration attached count=${binding?.recyclerView?.itemDecorationCount}")
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                AppLogger.logDebug("Timeline scroll state=$newState active=$touchActive contentDx=$contentOffset ${describeRecycler(recyclerView)}")
                // When scrolling stops with the pointer on a part rather than in a gap, that part
                // starts 200 ms later.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (binding?.tvTime?.visibility == View.VISIBLE) {
                        binding?.tvTime?.postDelayed({
                            currentTimePart?.let { playTimePart(it) }
                        }, 200L)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Content movement is counted only while a finger is down, for the touch log.
                if (touchActive) {
                    contentOffset += dx
                }
                // Every scroll, including programmatic alignment, recomputes the time under the
                // pointer.
                updateScrollTime()
            }
        }
        binding?.recyclerView?.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // Observes touches for logging only; returning false leaves gesture handling to the
            // RecyclerView.
            override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        touchActive = true
                        touchDownX = event.x
                        contentOffset = 0
                        AppLogger.logDebug("Timeline touch DOWN x=${event.x} ${describeRecycler(recyclerView)}")
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        val action = if (event.actionMasked == MotionEvent.ACTION_UP) "UP" else "CANCEL"
                        AppLogger.logDebug("Timeline touch $action x=${event.x} fingerDx=${event.x - touchDownX} contentDx=$contentOffset ${describeRecycler(recyclerView)}")
                        touchActive = false
                    }
                }
                return false
            }
        })
        binding?.recyclerView?.addOnScrollListener(scrollListener!!)
        binding?.layoutArSwitch?.setOnClickListener {
            AppLogger.logDebug("BaseTimelineFragment AR switch click enabled=$arEnabled")
            arClickListener?.invoke()
        }
        binding?.layoutDownloadVideo?.setOnClickListener {
            // Opening the panel pauses playback.
            showDownloadPanel()
        }
        binding?.tvVideoCancel?.setOnClickListener {
            binding?.layoutDown?.visibility = View.GONE
            // Cancelling closes the panel and resumes playback.
            resumePlayback()
        }
        binding?.tvVideoDownload?.setOnClickListener {
            dispatchDownload()
        }
        binding?.layoutSelectDate?.setOnClickListener {
            dateListener?.onDateSelected(selectedDate)
        }
        // The fullscreen button inside the ExoPlayer controller layout is found by id; IJK has its
        // own button below.
        binding?.videoView?.findViewById<ImageView>(R.id.btn_fullscreen)?.setOnClickListener {
            toggleFullscreen()
        }
        binding?.ijkFullscreen?.setOnClickListener {
            toggleFullscreen()
        }
    }

    override fun setOnDownloadClick(onClick: (TimePart) -> Unit) {
        // Wraps the host's callback; dispatchDownload calls it with the current part.
        downloadListener = object : DownloadListener {
            override fun onDownload(timePart: TimePart) {
                onClick(timePart)
            }
        }
    }

    override fun setArSwitchVisible(visible: Boolean) {
        arVisible = visible
        updateArSwitchUi()
        AppLogger.logDebug("BaseTimelineFragment AR switch visible=$visible")
    }

    protected open fun createPlayerOptions(path: String): PlayerOptionSet {
        // Default IJK options for every path; subclasses may choose per path.
        return PlayerOptionSet.RemotePlayback
    }

    override fun getCurrentPosition(): Long {
        // Live IJK gives the view position, released IJK the remembered resume position, and
        // otherwise ExoPlayer's position.
        return if (isIjkSource()) {
            if (ijkPlaying) {
                binding?.ijkVideoView?.currentPosition ?: 0L
            } else {
                lastPositionMs
            }
        } else {
            exoPlayer?.currentPosition ?: 0L
        }
    }

    fun restoreTimelinePosition() {
        val itemCount = timeAdapter.itemCount
        if (itemCount <= 0) {
            AppLogger.logDebug("Timeline restore skipped itemCount=$itemCount")
            return
        }
        // Clamped into range: scrollPosition 7 with 5 items gives 4.
        val position = scrollPosition.coerceIn(0, itemCount - 1)
        AppLogger.logDebug("Timeline restore requested position=$position itemCount=$itemCount")
        centerTimelinePositionAfterLayout(position)
        currentTimePart?.startTime?.let { updateTimeLabel(it) }
    }

    interface DownloadListener {
        /**
         * Receives the current part when the download button in the panel is tapped.
         */
        fun onDownload(timePart: TimePart)
    }

    interface FullscreenListener {
        /**
         * Called by enterFullscreen and exitFullscreen with the new state.
         */
        fun onFullscreenChanged(fullscreen: Boolean)
    }

    interface DateListener {
        /**
         * Called with selectedDate when the date button is tapped.
         */
        fun onDateSelected(date: String?)
    }
}
