/*
 * Lets the user pick a time window of a local video on a scrollable thumbnail strip with a range
 * bar, previews that window in a muted player, then cuts and shares it, optionally after burning
 * an AR overlay into the frames. Startup reads the duration (and sometimes a cover frame) off the
 * main thread, builds the range bar, extracts thumbnails and only then starts the player, while a
 * database lookup chooses between the LNA analysis backend and the template overlay backend fed
 * with GPS data. The scroll listener and range-bar listener write mLeftProgressPos,
 * mRightProgressPos, mStartPosition and startOffset, which the playback poll and the
 * position-marker animation read. Both compose paths end in cutAndShareWithAudioFix, whose success
 * callback either opens a publish screen or saves, records and offers the clip through a share
 * chooser.
 */
package cn.com.jalnenor.common_play

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.common_ar.ARCommUtil
import cn.com.jalnenor.common_ar.ARGpsConverter
import cn.com.jalnenor.common_ar.ARParseManager
import cn.com.jalnenor.common_ar.ARParseTask
import cn.com.jalnenor.common_ar.LnaArAnalysisQueue
import cn.com.jalnenor.common_ar.LnaArRuntime
import cn.com.jalnenor.common_ar.VideoGpsProvider
import cn.com.jalnenor.common_play.model.ArVideoSharedModel
import cn.com.jalnenor.common_sr.databinding.ActivityNewVideoShareBinding
import cn.com.jalnenor.common_sr.theme.SrThemedMVActivity
import cn.com.privemex.gps.GPSInfo
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_roomdb.VideoInfoEntity
import com.jalnenor.common_roomdb.VideoInfoRepository
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.impl.DeleteConfirmPopupView
import com.jalnenor.common_xpopup.impl.ShareMergeTipsPopupView
import com.jalnenor.indexplayer.edit.RxFFmpegUtil
import com.jalnenor.indexplayer.edit.VideoTrimmerAdapter
import com.jalnenor.indexplayer.edit.widgets.RangeSeekBarView
import com.jalnenor.indexplayer.videoplayer.player.ExoMediaPlayer
import com.jalnenor.indexplayer.videoplayer.player.IjkPlayer
import com.jalnenor.indexplayer.videoplayer.player.PlayerConfig2
import com.jalnenor.indexplayer.videoplayer.player.PlayerOptionSet
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.veltetia.engine.LnaArEngine
import com.veltetia.engine.LnaArView
import com.dalterex.libs.combine.media.VideoResamplerListener
import com.dalterex.libs.core.VideoWatermarkComposer
import com.dalterex.libs.gpstpl.datasource.TplDataSource
import com.dalterex.libs.ui.IPlayerDataSource
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import kotlin.math.abs
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ArBackendSelector
import unnamed.DeviceUtil
import unnamed.DownloadCallback
import unnamed.FileNameUtils
import unnamed.FileUtil
import unnamed.isS58Series
import unnamed.LogHelper
import unnamed.MediaFileUtil
import unnamed.PlayerEventListener
import unnamed.Request2
import unnamed.SegmentIndex
import unnamed.SegmentIndexBuilder
import unnamed.TaskRunner
import unnamed.TaskRunnerFactory
import unnamed.ShareChooser
import unnamed.FileProviderUtils
import unnamed.ToastUtil
import unnamed.VideoResolutionUtil
import unnamed.VideoSaver

/**
 * Opened through ARouter by this path; initView reads the file path, display name, AR-support
 * flag, community flag and GPS JSON from the intent extras.
 */
@Route(path = "/sr/new_shard_activity")
class NewVideoShareActivity : SrThemedMVActivity<ActivityNewVideoShareBinding, ArVideoSharedModel>() {

    companion object {
        private const val TAG = "biejiShare"
    }

    /**
     * Built in setupFfmpegAndHint and null before that, which is why every use goes through a safe
     * call.
     */
    private var mFfmpegUtil: RxFFmpegUtil? = null
    /**
     * Empty when the intent lacks the path extra; every player, AR and cut step uses this string
     * as the source.
     */
    private var mVideoPath: String = ""
    /**
     * Sibling file named with a "Merge_AR_" prefix; it is deleted before each compose and after
     * every successful cut.
     */
    private var mOutputPath: String = ""
    private var mRangeSeekBar: RangeSeekBarView? = null
    private var mTrimmerAdapter: VideoTrimmerAdapter? = null
    /**
     * Left and right edges of the selected window in milliseconds of the whole video, i.e.
     * range-bar values plus startOffset.
     */
    private var mLeftProgressPos: Long = 0
    private var mRightProgressPos: Long = 0
    /**
     * Where playback and the marker animation start from; reset to the left edge whenever the poll
     * reaches the right edge.
     */
    private var mStartPosition: Long = 0
    /**
     * Video length in ms, first from file metadata and then replaced by the player's duration when
     * that is positive.
     */
    private var mDuration: Int = 0
    /**
     * Number of thumbnails to extract, derived from the duration in setupRangeSeekBar.
     */
    private var mThumbsCount: Int = 0
    /**
     * Set by the range bar while a handle moves and by onScrolled; together with mIsScrolling it
     * tells the idle scroll state that playback should resume.
     */
    private var mIsDragging = false
    private var mIsScrolling = false
    private var mFileName: String? = null
    private var mIsCommunity = false
    /**
     * Scroll offset in px last acted on by onScrolled.
     */
    private var mScrollX = 0
    /**
     * Minimum change in scroll offset, in px, that onScrolled reacts to; smaller moves return
     * early.
     */
    private var mScrollThreshold = 0
    /**
     * Set once GPS data exists, either passed in the intent or loaded by fetchVideoGps; a finished
     * AR parse builds the data source only when this is true.
     */
    private var gpsDataReady = false
    /**
     * Conversion factors between strip pixels and video milliseconds. Example with a 900 px
     * thumbWidth, a 60000 ms cap and a 120000 ms video: 31 thumbs, a 1860 px strip, mMsPerPx about
     * 64.5 and mPxPerMs 900 / 60000 = 0.015.
     */
    private var mMsPerPx: Float = 0f
    private var mPxPerMs: Float = 0f
    /**
     * Filled by fetchVideoGps; it feeds both the formatted mGpsStrings and the LNA segment index.
     */
    private var mGpsInfoList: MutableList<GPSInfo> = mutableListOf()
    /**
     * The no-argument constructor binds to the looper of the creating thread, the main thread for
     * an activity, so the poll runnable runs on the UI thread.
     */
    private val mHandler = Handler()
    private var mProgressAnimator: ValueAnimator? = null
    private var mIsScrollCheckToggle = false
    private var mDeleteConfirmPopup: DeleteConfirmPopupView? = null
    /**
     * Taken from the stored record's mIsArMergeAfter; when true no AR backend is chosen in the
     * query callback.
     */
    private var isArAfter = false
    /**
     * Set when the user continues sharing without AR after a compose error; it forces the saved
     * record's mIsArMergeAfter to false and is cleared after each successful cut.
     */
    private var mContinueShare = false
    private val arParseManager = ARParseManager.getInstance()
    private var mVideoInfoEntity: VideoInfoEntity? = null
    /**
     * How far, in ms, the thumbnail strip is scrolled past its start; range-bar values are
     * relative to the visible strip and get this added.
     */
    private var startOffset = 0L
    /**
     * Keeps setupPlayer from adding the same state listener twice.
     */
    private var mPlayRegistered = false
    /**
     * One Rect reused for every overlay query, so it keeps its last values when the surface view
     * is missing.
     */
    private val mSurfaceRect = Rect()
    /**
     * Background scope for building TplDataSource; SupervisorJob keeps one failed child from
     * cancelling the others, and onDestroy cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Links strip scrolling to the selected window: settling pauses playback, idle resumes it, and
     * each scroll step moves the window by the scrolled time.
     */
    private val mScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            LogHelper.logDebug("newState = $newState")
            when (newState) {
                // A drag or fling just ended, so playback restarts if it is paused.
                RecyclerView.SCROLL_STATE_IDLE -> {
                    if (mIsDragging || mIsScrolling) {
                        Log.i("bieji", "460")
                        if (!binding.videoView.isPlaying) {
                            togglePlayPause()
                        }
                        mIsDragging = false
                        mIsScrolling = false
                    }
                }

                // A fling is running, so playback pauses and mIsScrolling marks it for resumption
                // at idle.
                RecyclerView.SCROLL_STATE_SETTLING -> {
                    if (binding.videoView.isPlaying) {
                        Log.i("bieji", "455")
                        pausePlayback()
                        mIsScrolling = true
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Offset in px of the strip's left edge, counting the leading margin as negative.
            val scrollXDistance = currentScrollOffset()
            // Too small a move since the last handled offset; nothing is recomputed.
            if (abs(mScrollX - scrollXDistance) < mScrollThreshold) {
                mIsScrollCheckToggle = false
                return
            }
            mIsScrollCheckToggle = true
            mIsDragging = true
            // At the left edge the strip has not moved into the video, so startOffset resets and
            // the window comes straight from the range bar.
            if (scrollXDistance <= -RxFFmpegUtil.edgeMargin + mScrollThreshold) {
                startOffset = 0
                mRangeSeekBar?.let { seekBar ->
                    val tmpLeft = seekBar.selectedMinValue
                    val tmpRight = seekBar.selectedMaxValue
                    mLeftProgressPos = tmpLeft
                    mRightProgressPos = tmpRight
                    mStartPosition = mLeftProgressPos
                    binding.positionIcon.visibility = View.GONE
                    seekToMs(mStartPosition)
                    seekBar.setStartEndTime(mLeftProgressPos, mRightProgressPos)
                    seekBar.invalidate()
                }
            } else {
                // Scrolled pixels converted to ms. Example: with mMsPerPx 64.5 and edgeMargin plus
                // offset equal to 500 px, rawOffset is 32250.
                val rawOffset = (mMsPerPx * (RxFFmpegUtil.edgeMargin + scrollXDistance)).toLong()
                var visibleRight = mDuration.toLong()
                val seekBar = mRangeSeekBar!!
                val baseLeft = seekBar.selectedMinValue
                // Window length kept constant while scrolling; negative spans are clamped to 0.
                val spanMs = (seekBar.selectedMaxValue - baseLeft).coerceAtLeast(0L)
                val maxLeft = visibleRight - spanMs
                // Clamps the offset so the window stays inside the video: for a 120000 ms video
                // and a 60000 ms span, maxLeft is 60000 and 32250 is kept.
                startOffset = rawOffset.coerceIn(0L, maxLeft.coerceAtLeast(0L))
                // With baseLeft 0 the window becomes 32250 to 92250 ms.
                var tmpLeft = (baseLeft + startOffset).coerceAtLeast(0L)
                var tmpRight = tmpLeft + spanMs
                // If the shifted window would pass the end it is pinned to end at mDuration.
                if (tmpRight > visibleRight) {
                    tmpLeft = maxLeft.coerceAtLeast(0L)
                    tmpRight = visibleRight
                }
                var visibleLeft = 0L
                // When the span fits inside the video the computed edges are used; otherwise the
                // window stays at 0 to mDuration.
                if (spanMs <= visibleRight) {
                    visibleLeft = tmpLeft
                    visibleRight = tmpRight
                }
                mLeftProgressPos = visibleLeft
                mRightProgressPos = visibleRight
                mStartPosition = mLeftProgressPos
                binding.positionIcon.visibility = View.GONE
                seekToMs(mStartPosition)
                seekBar.setStartEndTime(mLeftProgressPos, mRightProgressPos)
                seekBar.invalidate()
            }
            // Remembered so the next scroll step compares against this offset.
            mScrollX = scrollXDistance
        }
    }

    /**
     * Width in px that 15 thumbnails cover when the video fits under the duration cap; longer
     * videos scale the strip from it.
     */
    private var thumbWidth = RxFFmpegUtil.contentWidth

    /**
     * Parsed from the raw path, used for metadata reads and for the ffmpeg helper.
     */
    private var videoUri: Uri? = null

    private var mIsArSupport = false
    /**
     * Overlay toggle state; starts on and is switched off when no AR backend applies.
     */
    private var mIsArEnabled = true
    /**
     * True while AR data is being parsed because none existed locally; the switch is dimmed and
     * taps only show a toast until parsing completes.
     */
    private var mArImportedFromBt = false
    /**
     * Passed to plain cuts only; the compose paths always pass false.
     */
    private var mNeedsReencode = false
    private var mShouldSaveToAlbum = false
    /**
     * 5K files use the ijk player with its over-4K option and skip AR backend selection.
     */
    private var mIs5KVideo = false
    private var mIsAudioFixRequired = false
    /**
     * Chosen in the query callback; selects LNA analysis and the task-runner compose path instead
     * of the template overlay and watermark composer.
     */
    private var mUseLna = false
    private var mLnaEngine: LnaArEngine? = null
    private var mLnaView: LnaArView? = null
    /**
     * Guards startLnaAnalysis so the analysis is requested once, and marks that lifecycle hooks
     * must attach and detach it.
     */
    private var mLnaStarted = false
    private var mMergeTaskRunner: TaskRunner? = null
    /**
     * Which player was configured last, so a playback error can switch to the other one.
     */
    private var exoPlayerActive = true
    private var mLnaSegmentIndex: SegmentIndex? = null
    private var mTplDataSource: TplDataSource? = null
    private var mLocalArDataExists = false
    private var mWatermarkComposer: VideoWatermarkComposer? = null
    private var mArComposeTipsPopup: ShareMergeTipsPopupView? = null
    /**
     * Allows one player switch on error; re-armed when playback reaches state 3.
     */
    private var canSwitchPlayer = true
    /**
     * GPS points as strings, from the intent JSON or formatted from fetched GPS, fed to
     * TplDataSource.
     */
    private var mGpsStrings: List<String> = emptyList()

    @SuppressLint("CheckResult")
    private fun extractThumbs(
        thumbsTotalCount: Int,
        endPosition: Long,
        onDone: (() -> Unit)? = null
    ) {
        // Extracts thumbnails across 0 to endPosition; each bitmap is appended through
        // onThumbBitmap and the optional onDone is wrapped as a Runnable or passed as null.
        mFfmpegUtil?.extractThumbnailsAsync(
            thumbsTotalCount,
            0,
            endPosition,
            { bmp, _ -> onThumbBitmap(bmp) },
            onDone?.let { Runnable { it() } }
        )
    }

    /**
     * Example: "/a/b/v.mp4" gives "/a/b/Merge_AR_v.mp4"; an empty path is returned unchanged.
     */
    private fun buildMergedPath(filename: String): String {
        return if (filename.isNotEmpty()) {
            val file = File(filename)
            val folder = file.parent
            val name = file.name
            File(folder, "Merge_AR_$name").absolutePath
        } else {
            filename
        }
    }

    /**
     * Kept in a field so the same instance can be removed from the parse manager in onDestroy.
     */
    private val mParseListener: (ARParseTask) -> Unit = { task -> onArParseTask(task) }

    // 播放状态: -1 错误, 0 关闭, 4 暂停, 5 播放完成
    private val mPlayStateChangeListener = object : PlayerEventListener {
        // State 2 is where the player duration is read; state 3 re-arms the player switch and
        // hides the cover image.
        override fun onPlayStateChanged(state: Int) {
            when (state) {
                0 -> Log.i(TAG, "PlayState:关闭")
                2 -> onDurationReady()
                3 -> {
                    canSwitchPlayer = true
                    hideCover()
                }

                4 -> Log.i(TAG, "PlayState:暂停__________")
                5 -> Log.i(TAG, "PlayState:播放完成__________")
                -1 -> {
                    LogHelper.logInfo("$TAG NewVideoShare 播放错误:播放错误__________")
                    binding.videoView.release()
                    if (canSwitchPlayer) {
                        if (exoPlayerActive) {
                            useIjkPlayer()
                        } else {
                            useExoPlayer()
                        }
                        canSwitchPlayer = false
                    }
                }
            }
        }

        override fun onPlayerStateChanged(playerState: Int) = Unit
    }

    /**
     * Clearing the drawable drops the cover bitmap reference; the early return makes repeat calls
     * do nothing.
     */
    private fun hideCover() {
        if (binding.ivPreviewCover.visibility != View.VISIBLE) return
        binding.ivPreviewCover.visibility = View.GONE
        binding.ivPreviewCover.setImageDrawable(null)
        LogHelper.logInfo("$TAG Motorola B+: hide cover on play")
    }

    /**
     * Runs when the player reports state 2; setupRangeSeekBar does nothing if the bar already
     * exists.
     */
    private fun onDurationReady() {
        val videoDuration = binding.videoView.duration.toInt()
        if (videoDuration > 0) mDuration = videoDuration
        setupRangeSeekBar()
        LogHelper.logDebug("-------------->>>$mThumbsCount")
        // Thumbnails come from here only when launchThumbsThenPreview did not request them and the
        // adapter is empty; a null adapter compares unequal to 0 and skips extraction.
        if (!mThumbsRequested && mTrimmerAdapter?.bitmapCount == 0) {
            mThumbsRequested = true
            extractThumbs(mThumbsCount, mDuration.toLong())
        }
    }

    /**
     * Builds the range bar once and derives the thumb count and the px/ms factors from mDuration.
     */
    private fun setupRangeSeekBar() {
        if (mRangeSeekBar != null) return
        mLeftProgressPos = 0L
        // The selectable window is capped at the community or the standard limit.
        val maxShootDuration: Long =
            if (mIsCommunity) RxFFmpegUtil.NINETY_SECONDS_MS else RxFFmpegUtil.MINUTE_MS
        val rangeWidth: Int
        // Short video: 15 thumbs over thumbWidth and the whole video selected; e.g. 30000 ms with
        // a 900 px width gives mMsPerPx 33.3 and mPxPerMs 0.03.
        if (mDuration <= maxShootDuration) {
            mThumbsCount = 15
            rangeWidth = thumbWidth
            mRightProgressPos = mDuration.toLong()
        } else {
            // Long video: thumbs scale with length; 120000 ms against a 60000 ms cap gives
            // ceil(30) + 1 = 31 thumbs and a 31 × 60 = 1860 px strip when thumbWidth is 900.
            mThumbsCount = ceil(mDuration * 1.0 / maxShootDuration * 15).toInt() + 1
            rangeWidth = mThumbsCount * (thumbWidth / 15)
            mRightProgressPos = maxShootDuration
        }
        Log.i("bieji", "mThumbsTotalCount:$mThumbsCount")
        mRangeSeekBar = RangeSeekBarView(this, mLeftProgressPos, mRightProgressPos).apply {
            selectedMinValue = mLeftProgressPos
        }
        mRangeSeekBar?.selectedMaxValue = mRightProgressPos
        mRangeSeekBar?.setStartEndTime(mLeftProgressPos, mRightProgressPos)
        // Minimum window length the bar allows: 5000 ms for community posts, 3000 ms otherwise.
        mRangeSeekBar?.setMinShootTime(if (mIsCommunity) 5000L else 3000L)
        mRangeSeekBar?.setNotifyWhileDragging(true)
        mRangeSeekBar?.setOnRangeSeekBarChangeListener(mOnSeekBarChangeListener)
        binding.seekBarLayout.addView(mRangeSeekBar)
        // ms per strip pixel uses the full strip width, while px per ms maps the selected window
        // onto thumbWidth for the marker.
        mMsPerPx = mDuration * 1.0f / rangeWidth * 1.0f
        mPxPerMs = thumbWidth * 1.0f / (mRightProgressPos - mLeftProgressPos)
    }

    /**
     * Range-bar values are relative to the visible strip, so startOffset is added; e.g. minValue
     * 5000 with startOffset 32250 makes the left edge 37250 ms.
     */
    private val mOnSeekBarChangeListener =
        RangeSeekBarView.OnRangeSeekBarChangeListener { _, minValue, maxValue, action, _, _ ->
            LogHelper.logDebug("-----minValue----->>>>>>$minValue")
            LogHelper.logDebug("-----maxValue----->>>>>>$maxValue")
            mLeftProgressPos = minValue + startOffset
            mStartPosition = mLeftProgressPos
            mRightProgressPos = maxValue + startOffset
            LogHelper.logDebug("-----mLeftProgressPos----->>>>>>$mLeftProgressPos")
            LogHelper.logDebug("-----mRightProgressPos----->>>>>>$mRightProgressPos")
            LogHelper.logDebug("-----action----->>>>>>$action")
            when (action) {
                // Moving a handle pauses and seeks to follow the left edge; lifting it toggles
                // playback back on and seeks to the new start.
                MotionEvent.ACTION_DOWN -> mIsDragging = false
                MotionEvent.ACTION_UP -> {
                    Log.i("bieji", "435")
                    togglePlayPause()
                    mIsDragging = false
                    seekToMs(mLeftProgressPos)
                }

                MotionEvent.ACTION_MOVE -> {
                    pausePlayback()
                    mIsDragging = true
                    seekToMs(mLeftProgressPos)
                }
            }
            // The listener is only registered on mRangeSeekBar after that field is set.
            mRangeSeekBar!!.setStartEndTime(mLeftProgressPos, mRightProgressPos)
        }

    private val mProgressRunnable = Runnable { checkPlaybackPosition() }

    /**
     * Polls by re-posting itself until playback reaches the right edge, then resets the start,
     * stops the marker and pauses, which also seeks back to the left edge.
     */
    private fun checkPlaybackPosition() {
        if (isDestroyed) {
            Log.i("biejiShare", "已经销毁 不打印")
            return
        }
        if (binding.videoView.currentPosition >= mRightProgressPos) {
            mStartPosition = mLeftProgressPos
            stopProgressAnimation()
            pausePlayback()
        } else {
            mHandler.post(mProgressRunnable)
        }
    }

    /**
     * Null bitmaps from the extractor are dropped.
     */
    private fun onThumbBitmap(bmp: Bitmap?) {
        if (bmp != null) mTrimmerAdapter?.addBitmap(bmp)
    }

    /**
     * With local AR data the overlay is shown and its data source is built from passed-in GPS or
     * after fetching GPS; without it the overlay is hidden, the switch is dimmed and a parse task
     * is queued whose completion re-enables AR.
     */
    private fun initArState() {
        binding.tplDataView.visibility = View.VISIBLE
        mLocalArDataExists = arParseManager.hasArData(mVideoPath)
        mArImportedFromBt = false
        if (mLocalArDataExists) {
            binding.ivShareArSwitch.visibility = View.VISIBLE
            updateArButton()

            if (mGpsStrings.isNotEmpty()) {
                Log.i(TAG, "传递进来的数据有gps")
                initData(mVideoPath)
            } else {
                Log.i(TAG, "传递进来的数据没有gps,去获取")
                fetchVideoGps()
            }
        } else {
            mIsArEnabled = false
            if (mGpsStrings.isEmpty()) {
                Log.i(TAG, "传递进来的数据没有gps,去获取")
                fetchVideoGps()
            } else {
                // GPS strings were passed in, so no fetch is needed and a finished parse can build
                // the data source right away.
                gpsDataReady = true
            }
            binding.tplDataView.visibility = View.GONE
            binding.ivShareArSwitch.visibility = View.VISIBLE
            mIsArEnabled = false
            mArImportedFromBt = true
            updateArButton()
            mVideoInfoEntity?.let {
                // The parse task and listener are keyed by the file name string and need the
                // loaded record.
                arParseManager.addTask(mVideoPath, mFileName.toString(), it, true)
                arParseManager.addProgressListener(mFileName.toString(), mParseListener)
            }
        }
    }

    /**
     * Builds the data source on the background scope and binds it on the main thread unless the
     * activity has been destroyed meanwhile.
     */
    private fun initData(videoPath: String) {
        scope.launch {
            val dataSource = TplDataSource(videoPath).apply { updateGpsInfo(mGpsStrings) }
            withContext(Dispatchers.Main) {
                if (isDestroyed) return@withContext
                mTplDataSource = dataSource
                Log.i(TAG, "TplDataSource = $mTplDataSource")
                bindPlayerAndTpl()
            }
        }
    }

    /**
     * Runs on lifecycleScope; gpsDataReady becomes true even for an empty result, while
     * mGpsStrings is only replaced by a non-empty list.
     */
    private fun fetchVideoGps() {
        lifecycleScope.launch {
            val gpsList = VideoGpsProvider.loadGpsInfoList(
                mVideoPath,
                mFileName ?: "",
                mVideoInfoEntity?.protocolType
            )
            mGpsInfoList.clear()
            mGpsInfoList.addAll(gpsList)
            gpsDataReady = true
            if (mGpsInfoList.isNotEmpty()) {
                mGpsStrings = ARGpsConverter.formatList(mGpsInfoList)
            }
            // LNA uses a segment index built from the points instead of a template data source.
            if (mUseLna) {
                mLnaSegmentIndex = SegmentIndexBuilder.build(mGpsInfoList)
                mLnaEngine?.setGpsTrack(mLnaSegmentIndex)
            }
            if (!mUseLna) {
                initData(mVideoPath)
            }
        }
    }

    /**
     * ijk is chosen when ".MOV" or ".TS" appears anywhere in the path, ignoring case, for paths
     * containing "S17" (case-sensitive) and for 5K video; everything else uses ExoPlayer.
     */
    private fun setupPlayer() {
        if (!mPlayRegistered) {
            binding.videoView.addPlayerListener(mPlayStateChangeListener)
            mPlayRegistered = true
        }
        binding.videoView.setKeepScreenOn(true)
        when {
            mVideoPath.contains(".MOV", ignoreCase = true) ||
                mVideoPath.contains(".TS", ignoreCase = true) -> useIjkPlayer()
            mVideoPath.contains("S17") || mIs5KVideo -> useIjkPlayer()
            else -> useExoPlayer()
        }
    }

    /**
     * Shows a non-dismissable progress popup whose result callback cancels, deletes any stale
     * merged file, hides the overlay view and marks it for restore, then renders the overlay into
     * the video off the main thread; results arrive through the composer listener.
     */
    private fun startMergeArVideo() {
        mArComposeTipsPopup = ShareMergeTipsPopupView(this)
        mArComposeTipsPopup?.setTips(getString(cn.com.jalnenor.common_sr.R.string.share_content_tips))
        mArComposeTipsPopup?.setResultListener { _ ->
            LogHelper.logDebug("$TAG 取消合成")
            onMergeCancelled()
        }
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(mArComposeTipsPopup)
            .show()

        VideoSaver.deleteFile(mOutputPath)
        if (binding.tplDataView.visibility == View.VISIBLE) {
            restoreOverlayPending = true
            binding.tplDataView.visibility = View.GONE
        }

        lifecycleScope.launch(Dispatchers.Default) {
            Log.i(TAG, "mVideoPath:$mVideoPath")
            Log.i(TAG, "mOutputPath:$mOutputPath")
            getWatermarkComposer().synthesizeWithImageWatermark(mVideoPath, mOutputPath)
        }
    }

    /**
     * Set on a successful compose so the popup's dismissal, which also reaches onMergeCancelled,
     * does not stop work or delete the merged file.
     */
    private var composeFinished = false

    /**
     * Created lazily with the overlay view as the watermark source, and its listener is attached
     * only on first creation.
     */
    private fun getWatermarkComposer(): VideoWatermarkComposer {
        mWatermarkComposer?.let { return it }
        val tplView: View = binding.tplDataView
        val composer = VideoWatermarkComposer(tplView)
        mWatermarkComposer = composer
        composer.setVideoResamplerListener(object : VideoResamplerListener {
            // Compose failed: dismiss progress, restore the overlay, then ask whether to share
            // without AR.
            override fun onError(videoUri: Uri) {
                mArComposeTipsPopup?.dismiss()
                LogHelper.logInfo("$TAG onError :$videoUri")
                restoreAfterPopup()
                showDeletePopup()
            }

            // The merged file is cut to the same window on the main thread and shared.
            override fun onFinish(uri: Uri, outUri: Uri) {
                LogHelper.logInfo("$TAG 合成完成,开始剪切:$outUri")
                composeFinished = true
                lifecycleScope.launch(Dispatchers.Main) {
                    mArComposeTipsPopup?.dismiss()
                    mFfmpegUtil?.cutAndShareWithAudioFix(
                        false,
                        Uri.parse(mOutputPath),
                        resolveOutputPath(mVideoPath),
                        mLeftProgressPos, mRightProgressPos, mIsAudioFixRequired
                    )
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onProgressDetail(uri: Uri, percent: Int, frameCount: Long, timeMs: Long) {
                lifecycleScope.launch(Dispatchers.Main) {
                    mArComposeTipsPopup?.setCircleProgress(percent)
                }
            }
        })
        return mWatermarkComposer!!
    }

    /**
     * Confirming runs onDeleteConfirmed, which cuts the original file without AR.
     */
    private fun showDeletePopup() {
        val title = resources.getString(cn.com.jalnenor.common_sr.R.string.ar_merge_title_tips)
        val firstContent = resources.getString(cn.com.jalnenor.common_sr.R.string.continue_share_tips)
        mDeleteConfirmPopup = DeleteConfirmPopupView(this)
        mDeleteConfirmPopup?.setTitleAndContent(title, firstContent)
        mDeleteConfirmPopup?.setSaveText(resources.getString(cn.com.jalnenor.common_sr.R.string.dialog_activity_confirm))
        mDeleteConfirmPopup?.setCancelText(resources.getString(cn.com.jalnenor.common_sr.R.string.dialog_activity_cancel))
        mDeleteConfirmPopup?.setResultListener { name -> onDeleteConfirmed(name) }
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(mDeleteConfirmPopup)
            .show()
    }

    /**
     * The listener's argument is unused; the cut always reads the source file.
     */
    private fun onDeleteConfirmed(name: String) {
        mContinueShare = true
        mFfmpegUtil?.cutAndShareWithAudioFix(
            false, Uri.parse(mVideoPath), resolveOutputPath(mVideoPath),
            mLeftProgressPos, mRightProgressPos, mIsAudioFixRequired
        )
    }

    private fun checkAudioFix() {
        // A null entity makes toString produce "null", and that string is what isS58Series
        // checks.
        val firmwareTwo = mVideoInfoEntity?.videoInfoTwo.toString()
        val firmwareOne = mVideoInfoEntity?.videoInfoOne.toString()
        // Either firmware field matching is enough; the flag is passed to every cut.
        val trigger = isS58Series(firmwareTwo) || isS58Series(firmwareOne)
        mIsAudioFixRequired = trigger
        LogHelper.logDebug("$TAG audioFix=$trigger resolved=$firmwareTwo firmware=$firmwareOne")
    }

    /**
     * The audio-fix flag given to the builder is isArAfter as it stands when initView runs.
     */
    private fun setupFfmpegAndHint() {
        mFfmpegUtil = RxFFmpegUtil.Builder(this)
            .setUri(videoUri)
            .setAudioFix(isArAfter)
            .build()
        binding.videoShootTip.text =
            if (mIsCommunity) resources.getString(cn.com.jalnenor.common_sr.R.string.comm_video_shoot_tip)
            else resources.getString(cn.com.jalnenor.common_sr.R.string.comm_video_shoot_tip)
    }

    /**
     * 根据视频路径判断输出目录
     */
    private fun resolveOutputPath(videoPath: String): String {
        val outputPath = when {
            videoPath.contains("Parking", ignoreCase = true) -> RxFFmpegUtil.parkingDir
            videoPath.contains("Movie", ignoreCase = true) -> RxFFmpegUtil.movieDir
            else -> RxFFmpegUtil.roDir
        }
        LogHelper.logDebug("$TAG share output path source=$videoPath target=$outputPath")
        return outputPath!!
    }

    // 先读取时长和封面并抽取缩略图，再开始预览播放
    private fun launchThumbsThenPreview() {
        val needsCover = DeviceUtil.needsLocalCover()
        lifecycleScope.launch(Dispatchers.Default) {
            val durationMs: Int
            val coverFrame: Bitmap?
            if (needsCover) {
                val (duration, frame) = readDurationAndCoverFrame()
                durationMs = duration
                coverFrame = frame
            } else {
                durationMs = readVideoDurationMs()
                coverFrame = null
            }
            withContext(Dispatchers.Main) {
                if (isDestroyed) return@withContext
                showCover(coverFrame)
                if (durationMs > 0) {
                    mDuration = durationMs
                    setupRangeSeekBar()
                    // Marked before extracting so onDurationReady does not extract a second set.
                    mThumbsRequested = true
                    extractThumbs(mThumbsCount, mDuration.toLong()) {
                        // The completion callback may arrive off the main thread, so showPlayer is
                        // posted to it.
                        runOnUiThread { showPlayer() }
                    }
                } else {
                    showPlayer()
                }
            }
        }
    }

    /**
     * Tries frames at 0, 100 and 200 ms (the values are microseconds) at the nearest sync frame
     * and keeps the first non-null, non-recycled one; any exception yields (0, null) and release
     * errors are ignored.
     */
    private fun readDurationAndCoverFrame(): Pair<Int, Bitmap?> {
        var retriever: MediaMetadataRetriever? = null
        return try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(this, videoUri)
            val durationMs = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toIntOrNull() ?: 0
            var frame: Bitmap? = null
            for (timeUs in longArrayOf(0L, 100000L, 200000L)) {
                val candidate = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                if (candidate == null || candidate.isRecycled) continue
                LogHelper.logInfo(
                    "$TAG Motorola B+: cover frame at ${timeUs / 1000}ms ${candidate.width}x${candidate.height}"
                )
                frame = candidate
                break
            }
            if (frame == null) {
                LogHelper.logInfo("$TAG Motorola B+: local cover frame null")
            }
            durationMs to frame
        } catch (e: Exception) {
            LogHelper.logError("$TAG readDurationAndCoverFrame: ${e.message}")
            0 to null
        } finally {
            try {
                retriever?.release()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Returns 0 when the key is missing, the value is not an integer, or the read fails.
     */
    private fun readVideoDurationMs(): Int {
        var durationMs = 0
        var retriever: MediaMetadataRetriever? = null
        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(this, videoUri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toIntOrNull()
                ?.let { durationMs = it }
        } catch (e: Exception) {
            LogHelper.logError("$TAG readVideoDurationMs: ${e.message}")
        } finally {
            try {
                retriever?.release()
            } catch (_: Exception) {
            }
        }
        return durationMs
    }

    /**
     * Nothing changes for a null or recycled frame, leaving the cover hidden.
     */
    private fun showCover(frame: Bitmap?) {
        if (frame != null && !frame.isRecycled) {
            binding.ivPreviewCover.setImageBitmap(frame)
            binding.ivPreviewCover.visibility = View.VISIBLE
        }
    }

    /**
     * Progress for other videos is ignored by comparing the task id with the current file name.
     */
    private fun onArParseTask(task: ARParseTask) {
        Log.i(TAG, "mFileName:$mFileName  videoId:${task.videoId}")
        if (mFileName != task.videoId) {
            Log.i(TAG, " 返回的进度不是当前播放视频的 不显示")
            return
        }
        when (task.status) {
            ARParseTask.ParseStatus.COMPLETED -> {
                LogHelper.logDebug("$TAG ARParseTask 回调已经解析完成 ${task.videoPath}")
                binding.rclParserProgress.visibility = View.GONE
                // A parse that began because local data was missing turns the overlay on once it
                // completes.
                if (mArImportedFromBt) {
                    mArImportedFromBt = false
                    mIsArEnabled = true
                    binding.tplDataView.visibility = View.VISIBLE
                    updateArButton()
                }
                // If GPS is still loading, fetchVideoGps calls initData itself on the non-LNA path
                // when it finishes.
                if (gpsDataReady) {
                    initData(mVideoPath)
                } else {
                    Log.i(TAG, "GPS数据没有回来,不初始化 TplDataSource")
                }
            }

            ARParseTask.ParseStatus.PARSING -> {
                if (binding.rclParserProgress.visibility == View.GONE)
                    binding.rclParserProgress.visibility = View.VISIBLE
                binding.tvParserProgress.text =
                    getString(cn.com.jalnenor.common_sr.R.string.wifi_ar_progress, task.progress)
            }

            ARParseTask.ParseStatus.FAILED -> {
                LogHelper.logDebug("$TAG ARParseTask 解析失败 ${task.videoPath}")
                binding.rclParserProgress.visibility = View.GONE
                ToastUtil.show(
                    this,
                    getString(cn.com.jalnenor.common_sr.R.string.wifi_ar_parse_failed)
                )
            }

            else -> {}
        }
    }

    /**
     * Gives the overlay view its template data, a live view of player time, duration and surface
     * bounds, and the AR view; restoreAfterPopup calls it again after compose.
     */
    private fun bindPlayerAndTpl() {
        binding.tplDataView.bindTplDataSource(mTplDataSource)

        binding.tplDataView.bindPlayerDataSource(object : IPlayerDataSource {

            override fun getCurTime(): Long {
                return if (binding.videoView != null) {
                    binding.videoView.currentPosition
                } else 0
            }

            override fun getDuration(): Long {
                return if (binding.videoView != null) {
                    binding.videoView.duration
                } else 0
            }

            /**
             * 实时计算并更新 SurfaceView 的矩形位置：
             * 父容器是 ViewGroup 时使用其相对坐标，否则回退到屏幕坐标
             */
            override fun getSurfaceViewRect(): Rect {
                val surfaceView: View? = binding.videoView.videoSurfaceView
                // With a ViewGroup parent the parent's own bounds are used, otherwise screen
                // coordinates; a null surface leaves the previous values, all zero before the
                // first success.
                surfaceView?.let { sv ->
                    val parentContainer = sv.parent

                    if (parentContainer is ViewGroup) {
                        mSurfaceRect.left = parentContainer.left
                        mSurfaceRect.top = parentContainer.top
                        mSurfaceRect.right = parentContainer.right
                        mSurfaceRect.bottom = parentContainer.bottom
                    } else {
                        val location = IntArray(2)
                        sv.getLocationOnScreen(location)
                        mSurfaceRect.left = location[0]
                        mSurfaceRect.top = location[1]
                        mSurfaceRect.right = location[0] + sv.width
                        mSurfaceRect.bottom = location[1] + sv.height
                    }
                } ?: Log.w(TAG, "SurfaceView is null, returning previous rect")

                return mSurfaceRect
            }
        })
        binding.tplDataView.setTplView(ARCommUtil.getArView(this))
    }

    /**
     * Set when compose hides the overlay; restoreAfterPopup acts only while it is true and then
     * clears it.
     */
    private var restoreOverlayPending = false

    /**
     * Restores the overlay in the backend's own way: LNA follows the toggle, the template view is
     * shown and rebound.
     */
    private fun restoreAfterPopup() {
        if (!restoreOverlayPending) return
        if (mUseLna) {
            mLnaView?.visibility = if (mIsArEnabled) View.VISIBLE else View.GONE
            mLnaEngine?.setOverlayEnabled(mIsArEnabled)
        } else {
            binding.tplDataView.visibility = View.VISIBLE
            bindPlayerAndTpl()
        }
        restoreOverlayPending = false
    }

    /**
     * Animates the marker's left margin from the start to the right edge in real time. Example:
     * edgeMargin 40, startOffset 32250, start 37250, right 67250 and mPxPerMs 0.015 give 115 to
     * 565 px over 30000 ms.
     */
    private fun startProgressAnimation() {
        if (binding.positionIcon.visibility == View.GONE) {
            binding.positionIcon.visibility = View.VISIBLE
        }
        val params = binding.positionIcon.layoutParams as FrameLayout.LayoutParams
        val left = RxFFmpegUtil.edgeMargin + (mStartPosition - startOffset) * mPxPerMs
        val right = RxFFmpegUtil.edgeMargin + (mRightProgressPos - startOffset) * mPxPerMs

        val progressLeftValues = intArrayOf(left.toInt(), right.toInt())
        mProgressAnimator = ValueAnimator.ofInt(*progressLeftValues)
            .setDuration((mRightProgressPos - startOffset) - (mStartPosition - startOffset))
        mProgressAnimator!!.interpolator = LinearInterpolator()
        mProgressAnimator!!.addUpdateListener { animation ->
            updateProgressMargin(params, animation)
        }
        mProgressAnimator?.start()
    }

    /**
     * Reassigning layoutParams requests a new layout so the margin change shows.
     */
    private fun updateProgressMargin(params: FrameLayout.LayoutParams, animation: ValueAnimator) {
        val value: Int = animation.animatedValue as Int
        params.leftMargin = value
        binding.positionIcon.layoutParams = params
    }

    /**
     * The poll callback is removed only when the animator is running.
     */
    private fun stopProgressAnimation() {
        binding.positionIcon.clearAnimation()
        if (mProgressAnimator != null && mProgressAnimator!!.isRunning) {
            mHandler.removeCallbacks(mProgressRunnable)
            mProgressAnimator?.cancel()
        }
    }

    /**
     * Playing only: seeks back to the window start, pauses and hides the marker; the animation
     * itself is not stopped here.
     */
    fun pausePlayback() {
        if (binding.videoView.isPlaying) {
            seekToMs(mLeftProgressPos)
            binding.videoView.pause()
            binding.positionIcon.visibility = View.GONE
        }
    }

    /**
     * The current position is captured first so a resumed marker starts where playback is.
     */
    private fun togglePlayPause() {
        mStartPosition = binding.videoView.currentPosition
        if (binding.videoView.isPlaying) {
            Log.i("bieji", "275")
            binding.videoView.pause()
            stopProgressAnimation()
        } else {
            Log.i("bieji", "279")
            binding.videoView.start()
            resumeProgress()
        }
    }

    private fun onBackClick(view: View) {
        pauseAndRelease()
        finish()
    }

    private fun seekToMs(msec: Long) {
        binding.videoView.seekTo(msec)
        LogHelper.logDebug("seekTo = $msec")
    }

    /**
     * Muted ExoPlayer configuration, then the shared start sequence.
     */
    private fun useExoPlayer() {
        exoPlayerActive = true
        Log.i(TAG, "Use exoPlayer")
        val exoPlayer = ExoMediaPlayer(this)
        val builder = PlayerConfig2.PlayerConfigBuilder()
            .setMute()
        binding.videoView.setPlayerConfig(builder.setPlayer(exoPlayer).build())
        startPlayerAndScheduleSeek()
    }

    private fun useIjkPlayer() {
        exoPlayerActive = false
        Log.i(TAG, "Use ijkPlayer")
        val ijkPlayer = IjkPlayer(this)
        // 5K video gets the over-4K option set.
        if (mIs5KVideo) ijkPlayer.setOptionSet(PlayerOptionSet.OVER4K_VIDEO)
        val builder = PlayerConfig2.PlayerConfigBuilder().setMute()
        binding.videoView.setPlayerConfig(builder.setPlayer(ijkPlayer).build())
        startPlayerAndScheduleSeek()
    }

    /**
     * Sets the file URL, starts playback after 500 ms and starts the marker and poll after 1000
     * ms, each skipped once the activity is destroyed.
     */
    private fun startPlayerAndScheduleSeek() {
        binding.videoView.setScreenScale(0)
        binding.videoView.setUrl("file://$mVideoPath")
        lifecycleScope.launch {
            delay(500)
            if (!isDestroyed) {
                binding.videoView.start()
            }
        }
        lifecycleScope.launch {
            delay(1000)
            if (!isDestroyed && screenActive) {
                resumeProgress()
            }
        }
    }

    /**
     * Stops any running animator first, so only one marker animation and one poll run at a time.
     */
    private fun resumeProgress() {
        stopProgressAnimation()
        startProgressAnimation()
        mHandler.post(mProgressRunnable)
    }

    /**
     * Starts LNA here when the query callback already chose it; the callback does the same when
     * the player is already visible, and mLnaStarted keeps it to one start.
     */
    private fun showPlayer() {
        binding.videoView.visibility = View.VISIBLE
        setupPlayer()
        if (mUseLna && !mLnaStarted) {
            startLnaAnalysis()
        }
    }

    /**
     * Assumes equal-width items: first visible item 3, width 60 and left -20 gives 200 px; throws
     * if no item is laid out.
     */
    private fun currentScrollOffset(): Int {
        val lm: LinearLayoutManager = binding.videoFramesRecyclerView.layoutManager as LinearLayoutManager
        val firstItem: Int = lm.findFirstVisibleItemPosition()
        val firstVisibleView: View = lm.findViewByPosition(firstItem)!!
        return firstItem * firstVisibleView.width - firstVisibleView.left
    }

    /**
     * Applies the dark colors to the root, bars, texts and back icon, then the system bar colors
     * and the AR button.
     */
    private fun applyDarkTheme() {
        val bg = getColor(cn.com.jalnenor.common_sr.R.color.black)
        val textColor = getColor(cn.com.jalnenor.common_sr.R.color.share_tv_complete_text)
        binding.root.setBackgroundColor(bg)
        binding.clBottom.setBackgroundColor(bg)
        binding.clSharedTitle.setBackgroundColor(bg)
        binding.ijkPathName.setTextColor(textColor)
        binding.tvComplete.setTextColor(textColor)
        binding.videoShootTip.setTextColor(
            getColor(cn.com.jalnenor.common_sr.R.color.share_video_tip_text)
        )
        binding.ivBack.clearColorFilter()
        binding.ivBack.setImageResource(cn.com.jalnenor.common_sr.R.mipmap.wifi_icon_back_dark)
        findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.run {
            setBackgroundColor(bg)
        }
        applyImmersion(bg)
        updateArButton()
    }

    /**
     * Runs once now and again after the pending layout pass.
     */
    fun applyDarkUi() {
        applyDarkTheme()
        // 布局完成后再应用一次
        scheduleDecorCheck()
    }

    /**
     * Posted to both the root and the decor view so the colors are re-applied after each gets laid
     * out.
     */
    private fun scheduleDecorCheck() {
        binding.root.post { applyDarkTheme() }
        window.decorView.post { applyDarkTheme() }
    }

    private fun applyImmersion(@ColorInt color: Int) {
        ImmersionBar.with(this)
            .statusBarColorInt(color)
            .navigationBarColorInt(color)
            .statusBarDarkFont(false)
            .navigationBarDarkIcon(false)
            .titleBar(binding.clSharedTitle)
            .init()
    }

    /**
     * Does nothing while the switch is hidden; the open icon shows when AR is on or still
     * importing, and importing dims it to 0.45.
     */
    private fun updateArButton() {
        if (binding.ivShareArSwitch.visibility != View.VISIBLE) return
        binding.ivShareArSwitch.clearColorFilter()
        val active = mArImportedFromBt || mIsArEnabled
        binding.ivShareArSwitch.setImageResource(
            if (active) cn.com.jalnenor.common_sr.R.mipmap.share_ar_open else cn.com.jalnenor.common_sr.R.mipmap.share_ar_close
        )
        binding.ivShareArSwitch.alpha = if (mArImportedFromBt) 0.45f else 1.0f
    }

    /**
     * Blocked while AR is importing; otherwise flips the flag and shows or hides the overlay of
     * the active backend.
     */
    private fun onArToggle(view: View) {
        if (mArImportedFromBt) {
            ToastUtil.show(this, getString(cn.com.jalnenor.common_sr.R.string.share_ar_imported_tips))
            return
        }
        mIsArEnabled = !mIsArEnabled
        if (mIsArEnabled) {
            if (mUseLna) {
                mLnaView?.visibility = View.VISIBLE
                mLnaEngine?.setOverlayEnabled(true)
            } else {
                binding.tplDataView.visibility = View.VISIBLE
            }
        } else {
            if (mUseLna) {
                mLnaView?.visibility = View.GONE
                mLnaEngine?.setOverlayEnabled(false)
            } else {
                binding.tplDataView.visibility = View.GONE
            }
        }
        updateArButton()
    }

    /**
     * Records that thumbnail extraction has been requested so it runs once.
     */
    private var mThumbsRequested = false

    override fun initView() {
        // The callback disables itself before calling onBackPressed so the dispatcher skips it
        // instead of looping back here, then re-enables itself.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isEnabled = false
                try {
                    onBackPressed()
                } finally {
                    isEnabled = true
                }
            }
        })

        super.initView()
        getTitleBar().getTitleView().visibility = View.GONE
        FileUtil.createDir(AppHolder.application, RxFFmpegUtil.videoShareDir, "VideoShare")
        mVideoPath = intent.getStringExtra("arg_key_file_browse_url") ?: ""
        mIsArSupport = intent.getBooleanExtra("is_support_ar", false)

        mIs5KVideo = VideoResolutionUtil.is5KVideo(mVideoPath)
        LogHelper.logInfo("$TAG mIs5KVideo:$mIs5KVideo")

        // The GPS extra is a JSON list of strings; malformed JSON is caught and leaves mGpsStrings
        // empty.
        try {
            val gpsJson = intent.getStringExtra("video_gps_info_json")
            if (!gpsJson.isNullOrEmpty()) {
                val gson = Gson()
                val type = object : TypeToken<List<String>>() {}.type
                val list: List<String> =
                    gson.fromJson(gpsJson, type) ?: emptyList()
                mGpsStrings = list
                LogHelper.logDebug("$TAG 接收到 ${list.size} 条GPS数据")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        videoUri = Uri.parse(mVideoPath)
        mOutputPath = buildMergedPath(mVideoPath)
        mIsCommunity = intent.getBooleanExtra("arg_key_community", false)
        mFileName = intent.getStringExtra("arg_key_file_browse_name") ?: ""
        // Without a name extra the name comes from the path.
        if (mFileName == "") mFileName = FileNameUtils.getNameFromPath(mVideoPath)

        Log.i(TAG, "开始查询")
        // Backend choice waits for the stored record: an already merged file, 5K video or no AR
        // support turns the overlay off; otherwise LNA or the template backend is chosen.
        VideoInfoRepository.getInstance().querySingleVideo(mFileName.toString()) { it ->
            Log.i(TAG, "查询回来:$it")
            mVideoInfoEntity = it
            checkAudioFix()
            isArAfter = mVideoInfoEntity?.mIsArMergeAfter == true
            if (!isArAfter && !mIs5KVideo && mIsArSupport) {
                mUseLna = ArBackendSelector.useLna(this, arParseManager)
                LogHelper.logDebug("$TAG selectedArBackend=${if (mUseLna) "LNA" else "DALTEREX"}")
                if (mUseLna) {
                    // LNA hides both overlay views until analysis delivers an engine and fetches
                    // GPS for its segment index.
                    mLocalArDataExists = true
                    binding.ivShareArSwitch.visibility = View.VISIBLE
                    binding.lnaArView.visibility = View.GONE
                    binding.tplDataView.visibility = View.GONE
                    updateArButton()
                    fetchVideoGps()
                    if (binding.videoView.visibility == View.VISIBLE && !mLnaStarted) {
                        startLnaAnalysis()
                    }
                } else {
                    initArState()
                }
            } else {
                mIsArEnabled = false
            }
        }
        Log.i("bieji", "mFileName:$mFileName")
        Log.i("bieji", "mVideoPath:$mVideoPath")
        // Community mode shows the "next" label and the shooting tip instead of the completion
        // label.
        if (mIsCommunity) {
            val leftMargin = resources.getDimensionPixelSize(com.jalnenor.common_dp.R.dimen.dp_24)
            val rightMargin = resources.getDimensionPixelSize(com.jalnenor.common_dp.R.dimen.dp_24)
            binding.tvComplete.text =
                resources.getString(cn.com.jalnenor.common_sr.R.string.comm_shared_next)
            binding.videoShootTip.visibility = View.VISIBLE
        } else {
            val leftMargin = resources.getDimensionPixelSize(com.jalnenor.common_dp.R.dimen.dp_18)
            val rightMargin = resources.getDimensionPixelSize(com.jalnenor.common_dp.R.dimen.dp_18)
            binding.tvComplete.text =
                resources.getString(cn.com.jalnenor.common_sr.R.string.hi_dash_setting_complete)
        }
        applyDarkUi()
        setupFfmpegAndHint()
        binding.videoFramesRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mTrimmerAdapter = VideoTrimmerAdapter(this)
        binding.videoFramesRecyclerView.adapter = mTrimmerAdapter
        binding.videoFramesRecyclerView.addOnScrollListener(mScrollListener)
        // The shared end of every cut: plain, after watermark compose and after LNA compose.
        mFfmpegUtil?.setCallback(object : RxFFmpegUtil.FFmpegCallback {
            override fun onError(message: String) {
                ToastUtil.show(this@NewVideoShareActivity, message)
            }

            override fun onSuccess(outputPath: String) {
                // Restores the overlay and removes the intermediate merged file before routing the
                // result.
                restoreAfterPopup()
                VideoSaver.deleteFile(mOutputPath)
                if (mIsCommunity) {
                    mFfmpegUtil?.dismissProgress()
                    // Community results go to one of two publish routes, depending on the global
                    // car-life flag, and the screen closes.
                    if (CommonController.mIsCarLife) {
                        ARouter.getInstance().build("/post/dynamic")
                            .withInt("post_photos", 1)
                            .withString("arg_key_file_browse_url", outputPath)
                            .navigation()
                    } else {
                        ARouter.getInstance().build("/community/community_publish")
                            .withString("arg_key_file_name", mFileName)
                            .withInt("arg_key_publish_type", 1)
                            .withString("arg_key_publish_file_path", outputPath)
                            .navigation()
                    }
                    finish()
                } else {
                    MediaFileUtil.saveVideoToAlbum(
                        AppHolder.application,
                        outputPath,
                        mShouldSaveToAlbum
                    )
                    Log.i(TAG, "mVideoInfo:$mVideoInfoEntity")
                    // Saves a record for the shared file that copies the source's metadata with
                    // the new name.
                    mVideoInfoEntity?.let { original ->
                        val shareName = FileNameUtils.getNameFromPath(outputPath)
                        // Copies the source record with id 0, the shared file's name and base
                        // name; mIsArMergeAfter is false after a continue-share, unchanged when AR
                        // is off, and true when AR was burned in.
                        val share = original.copy(
                            id = 0,
                            videoName = shareName,
                            videoNameBase = VideoInfoRepository.getInstance().getBaseName(shareName),
                            mIsArMergeAfter = if (mContinueShare) false else {
                                if (!mIsArEnabled) original.mIsArMergeAfter
                                else true
                            }
                        )
                        Log.i(TAG, "insertVideoInfo:.....")
                        VideoInfoRepository.getInstance().insertVideoInfo(share)
                    }
                    // The file is scanned into the media store and a cut broadcast sent before the
                    // share chooser opens with a FileProvider Uri.
                    insertCutVideo(outputPath)
                    sendBroadcast(Intent("com.cn.ld.video.cut"))
                    ShareChooser.Builder(this@NewVideoShareActivity)
                        .setType("video/*")
                        .setStream(
                            FileProviderUtils.getFileProviderUri(
                                AppHolder.application,
                                File(outputPath)
                            )
                        )
                        .setTitle(resources.getString(cn.com.jalnenor.common_sr.R.string.settings_video_settings))
                        .build()
                        .show()
                }
                mContinueShare = false
            }

            override fun onCancel() {
                // Cancelling the cut stops the running RxFFmpeg command.
                RxFFmpegInvoke.getInstance().exit()
            }
        })
        launchThumbsThenPreview()
    }


    /**
     * Keeps the text before the first dot: "a.b.mp4" gives "a".
     */
    private fun stripExtension(fileName: String): String =
        if (fileName.contains(".")) fileName.split(".")[0] else fileName

    /**
     * Requests analysis once and keeps both overlay views hidden until state arrives.
     */
    private fun startLnaAnalysis() {
        if (mLnaStarted) return
        mLnaStarted = true
        binding.lnaArView.visibility = View.GONE
        binding.tplDataView.visibility = View.GONE
        LnaArAnalysisQueue.request(applicationContext, mVideoPath, mVideoInfoEntity, lnaListener)
    }

    /**
     * Kept in a field so the same instance can be removed; states are handled on the UI thread.
     */
    private val lnaListener: (LnaArAnalysisQueue.ViewState) -> Unit = { state ->
        runOnUiThread { onLnaState(state) }
    }

    /**
     * A failure falls back to the parse manager backend when it is authenticated and ready,
     * otherwise hides AR entirely; other states store the engine and attach it to the player only
     * while resumed.
     */
    private fun onLnaState(state: LnaArAnalysisQueue.ViewState) {
        if (!mUseLna || isDestroyed) return
        if (state.phase == LnaArAnalysisQueue.Phase.FAILED) {
            LnaArAnalysisQueue.removeListener(mVideoPath, lnaListener)
            mLnaStarted = false
            mLnaEngine = null
            mLnaView = null
            mUseLna = false
            binding.lnaArView.visibility = View.GONE
            binding.rclParserProgress.visibility = View.GONE
            LogHelper.logError("$TAG LNA analysis failed path=$mVideoPath")
            if (arParseManager.isAuthenticated() && arParseManager.isReady()) {
                initArState()
            } else {
                mIsArEnabled = false
                mLocalArDataExists = false
                binding.ivShareArSwitch.visibility = View.GONE
                binding.tplDataView.visibility = View.GONE
                updateArButton()
                LogHelper.logError("$TAG no AR backend available after LNA init failure")
            }
            return
        }
        val previous = mLnaEngine
        mLnaEngine = state.engine
        mLnaView = state.view
        val engine = state.engine
        if (engine != null && resumed) {
            LnaArAnalysisQueue.attach(mVideoPath, binding.videoView, mIsArEnabled)
            // The GPS track is handed over only when a different engine instance arrives.
            if (previous !== engine) {
                mLnaSegmentIndex?.let { engine.setGpsTrack(it) }
            }
        }
        onLnaProgress(state.percent, state.phase)
    }

    private fun onLnaProgress(percent: Int, phase: LnaArAnalysisQueue.Phase) {
        // runOnUiThread runs immediately when already on the UI thread, as it is from onLnaState.
        runOnUiThread { showLnaProgress(phase, percent) }
    }

    private fun showLnaProgress(phase: LnaArAnalysisQueue.Phase, percent: Int) {
        if (phase == LnaArAnalysisQueue.Phase.COMPLETE) {
            binding.rclParserProgress.visibility = View.GONE
            return
        }
        binding.rclParserProgress.visibility = View.VISIBLE
        // Percent is clamped to 0..100 before display; the complete phase hides the progress row.
        binding.tvParserProgress.text =
            getString(cn.com.jalnenor.common_sr.R.string.wifi_ar_progress, percent.coerceIn(0, 100))
    }

    /**
     * Ready only with a seek-point source and vehicle, lane and plate analysis all complete.
     */
    private fun isLnaReady(): Boolean {
        val engine = mLnaEngine
        val progress = mLnaEngine?.getProgress()
        return engine?.getSeekPointSource() != null &&
            progress != null &&
            progress.vehicleComplete &&
            progress.laneComplete &&
            progress.plateComplete
    }

    /**
     * With LNA overlay on, compose waits for analysis; playback is released before composing, and
     * AR compose needs both the toggle and AR support, else a plain cut runs.
     */
    private fun onComposeClick(view: View) {
        if (mUseLna && mIsArEnabled && !isLnaReady()) {
            LogHelper.logDebug("$TAG LNA compose rejected: analysis not ready")
            return
        }
        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
            binding.videoView.release()
            stopProgressAnimation()
        }
        if (mIsArEnabled && mIsArSupport) {
            composeFinished = false
            if (mUseLna) {
                composeLnaVideo()
            } else {
                startMergeArVideo()
            }
        } else {
            mFfmpegUtil?.cutAndShareWithAudioFix(
                mNeedsReencode, Uri.parse(mVideoPath), resolveOutputPath(mVideoPath),
                mLeftProgressPos, mRightProgressPos, mIsAudioFixRequired
            )
        }
    }

    /**
     * Same popup and cancel flow as the watermark path, but the overlay is drawn by the task
     * runner from the engine's analysis and crop bitmaps; the runner is created once and reused.
     */
    private fun composeLnaVideo() {
        mArComposeTipsPopup = ShareMergeTipsPopupView(this)
        mArComposeTipsPopup?.setTips(getString(cn.com.jalnenor.common_sr.R.string.share_content_tips))
        mArComposeTipsPopup?.setResultListener { _ -> onMergeCancelled() }
        XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .asCustom(mArComposeTipsPopup).show()
        VideoSaver.deleteFile(mOutputPath)
        restoreOverlayPending = true
        mLnaView?.visibility = View.GONE
        val engine = mLnaEngine ?: return
        val analysisResult = engine.getSeekPointSource() ?: return
        val runner = mMergeTaskRunner ?: TaskRunnerFactory.create(this).also { mMergeTaskRunner = it }
        LogHelper.logDebug("$TAG LNA compose start input=$mVideoPath output=$mOutputPath")
        runner.start(
            Request2(
                Uri.fromFile(File(mVideoPath)),
                mOutputPath,
                analysisResult,
                mLnaSegmentIndex,
                cropBitmapProvider = { cropRef, anchorTime, time ->
                    engine.getCropBitmap(cropRef, anchorTime, time)
                },
                hudSkin = LnaArRuntime.createHudSkin()
            ),
            object : DownloadCallback {
                // The composed file is cut to the selected window on the UI thread and shared.
                override fun onSuccess(filePath: String) {
                    composeFinished = true
                    runOnUiThread {
                        mArComposeTipsPopup?.dismiss()
                        mFfmpegUtil?.cutAndShareWithAudioFix(
                            false, Uri.parse(filePath), resolveOutputPath(mVideoPath),
                            mLeftProgressPos, mRightProgressPos, mIsAudioFixRequired
                        )
                    }
                }

                override fun onCancelled() {
                    runOnUiThread {
                        mArComposeTipsPopup?.dismiss()
                        VideoSaver.deleteFile(mOutputPath)
                    }
                }

                override fun onError(message: String) {
                    runOnUiThread {
                        LogHelper.logDebug("$TAG LNA compose failed=$message")
                        mArComposeTipsPopup?.dismiss()
                        VideoSaver.deleteFile(mOutputPath)
                        ToastUtil.show(this@NewVideoShareActivity, message)
                    }
                }

                override fun onProgress(value: Int) {
                    runOnUiThread { mArComposeTipsPopup?.setCircleProgress(value) }
                }
            }
        )
    }

    /**
     * Also reached when the popup closes after success, so composeFinished stops it from
     * cancelling or deleting then.
     */
    private fun onMergeCancelled() {
        Log.i(TAG, "监听到取消合成,可能是取消也可能是弹窗消失了触发的:$composeFinished 2:${mArComposeTipsPopup != null}")
        if (composeFinished) return
        if (mUseLna) {
            mMergeTaskRunner?.cancel()
        } else {
            getWatermarkComposer().stopSynthesize()
        }
        mArComposeTipsPopup?.dismiss()
        VideoSaver.deleteFile(mOutputPath)
        restoreAfterPopup()
    }

    // 将剪切后的视频加入本地相册
    private fun insertCutVideo(filePath: String) {
        lifecycleScope.launch(Dispatchers.Default) {
            MediaScannerConnection.scanFile(applicationContext, arrayOf(filePath), arrayOf("video/*"), null)
        }
    }

    /**
     * The default handling runs first, then the player is paused and released.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        pauseAndRelease()
    }

    /**
     * Stops polling and animation, detaches listeners, cancels the runner and analysis hooks,
     * releases the player and cancels the background scope.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogHelper.logInfo("$TAG New Share onDestroy releasePlay()")
        screenActive = false
        hideCover()
        mHandler.removeCallbacksAndMessages(null)
        mProgressAnimator?.cancel()
        mHandler.removeCallbacksAndMessages(null)
        arParseManager.removeProgressListener(mFileName.toString(), mParseListener)
        mMergeTaskRunner?.cancel()
        mMergeTaskRunner?.release()
        mMergeTaskRunner = null
        if (mLnaStarted) {
            LnaArAnalysisQueue.detach(mVideoPath, binding.videoView)
            LnaArAnalysisQueue.removeListener(mVideoPath, lnaListener)
        }
        mLnaEngine = null
        mLnaView = null
        binding.lnaArView.visibility = View.GONE
        binding.tplDataView.destroy()
        pauseAndRelease()
        scope.cancel()
        Log.i("bieji", localClassName + " onDestroy")
    }

    /**
     * False between onStop and onResume; LNA state only attaches to the player while this is true.
     */
    private var resumed = true

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    /**
     * Reattaches LNA analysis and its GPS track, and re-applies the dark theme after the return.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        if (mLnaStarted) {
            LnaArAnalysisQueue.setForeground(mVideoPath)
            LnaArAnalysisQueue.attach(mVideoPath, binding.videoView, mIsArEnabled)
            mLnaSegmentIndex?.let { mLnaEngine?.setGpsTrack(it) }
        }
        scheduleDecorCheck()
        Log.i("bieji", localClassName + " onResume")
    }

    /**
     * Moves LNA analysis to the background and detaches it from the player.
     */
    override fun onStop() {
        super.onStop()
        resumed = false
        if (mLnaStarted) {
            LnaArAnalysisQueue.releaseForeground(mVideoPath)
            LnaArAnalysisQueue.detach(mVideoPath, binding.videoView)
            LogHelper.logDebug("$TAG LNA background path=$mVideoPath")
        }
    }

    override fun setListener() {
        super.setListener()
        binding.tvComplete.setOnClickListener { onComposeClick(it) }
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.ivShareArSwitch.setOnClickListener { onArToggle(it) }
    }

    /**
     * Cleared in onDestroy so the delayed marker start does not run afterwards.
     */
    private var screenActive = true // 页面是否仍处于活跃状态

    /**
     * Paused and released; the player is set up again only through setupPlayer.
     */
    private fun pauseAndRelease() {
        binding.videoView.pause()
        binding.videoView.release()
    }
}
