/*
 * Extracts a video's frames into a per-video folder and, while playback runs, reads plates from
 * the frame nearest the current position and draws them on the player's overlay. prepareFrames
 * sets folderName, frameDir and plateOffset and starts extraction when the folder is absent.
 * onCreate builds the main-looper Handler, so it must run before startRecognition. The runnable
 * then reposts itself every 1000/frameRate ms, rounds the position and queues processFrame on a
 * single-thread executor. onResume starts the loop once playerView is set; onPause and onDestroy
 * remove it and clear the overlay.
 */
package cn.com.jalnenor.dashcam.ui.activity.video.recog

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.com.jalnenor.dashcam.global.DashCamApplication
import cn.com.jalnenor.dashcam.ui.activity.video.NewIjkPlayerActivity
import com.dueeeke.videoplayer.player.IjkVideoView
import com.hyperai.hyperlpr3.HyperLPR3
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import unnamed.DebugLog3
import unnamed.VideoFrameExtractor

/**
 * Lifecycle observer that, while the video is playing, runs licence plate recognition
 * on the frames extracted for the current video and shows the results on the player's overlay.
 */
class PlateRecogObserver(val activity: NewIjkPlayerActivity) : DefaultLifecycleObserver {

    private val tag = "PlateRecogObserver"

    private lateinit var progressHandler: Handler
    private var updateProgressRunnable: Runnable? = null
    /**
     * Being single-threaded, it runs queued frames one at a time in order. onCreate replaces it,
     * and onDestroy shuts it down with shutdownNow.
     */
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Frames per second, used both for the extraction rate and for the 500 ms polling interval
     * (1000 / 2).
     */
    private val frameRate = 2

    /**
     * Only its size is read, as a count of frames with no plate since the overlay was last
     * cleared.
     */
    private val emptyFrameCounts: MutableList<Int> = mutableListOf()

    // 必须传入 videoPath
    var videoPath: String? = null
    var playerView: IjkVideoView? = null
    /**
     * Filled only by prepareFrames from computePlateOffset, then passed as the two offsets to
     * setPlates.
     */
    private var plateOffset: Pair<Int, Int>? = null

    // 记录暂停时的播放位置
    var savedPosition: Long = 0L

    // 抽帧输出目录，以视频文件名(不含后缀)命名
    var frameDir: String? = null

    var folderName: String? = null;

    private fun createUpdateRunnable() {
        val interval = (1000 / frameRate).toLong()
        updateProgressRunnable = object : Runnable {
            override fun run() {
                playerView?.let {
                    if (it.isPlaying) {
                        val pos = it.currentPosition
                        // Rounds to the nearest multiple of the interval, e.g. pos 1260 gives
                        // (1260 + 250) / 500 * 500 = 1500.
                        val roundedTime = (pos + interval / 2) / interval * interval
                        executor.execute {
                            processFrame(roundedTime,interval,this@PlateRecogObserver)
                        }
                    }
                }
                // Reposted whether or not the player is playing, so the loop keeps polling until
                // removeCallbacks is called.
                progressHandler.postDelayed(this, interval)
            }
        }
    }

    fun startRecognition() {
        if (updateProgressRunnable == null) {
            createUpdateRunnable()
        }
        // Removing first keeps a second copy of the runnable from being queued when this is called
        // again while the loop is running.
        progressHandler.removeCallbacks(updateProgressRunnable!!)
        progressHandler.post(updateProgressRunnable!!)
    }

    private fun stopProgressUpdates() {
        if (updateProgressRunnable != null) {
            progressHandler.removeCallbacks(updateProgressRunnable!!)
        }
        playerView?.plateOverlayView?.clearPlates()
    }

    fun clearPlates(){
        playerView?.plateOverlayView?.clearPlates()
    }

    private fun processFrame(currentTime: Long,interval:Long,videoPlateRecogObserver: PlateRecogObserver) {
        // Frame files are numbered from 1, so time 0 maps to frame_1 and 1500 ms maps to 1500 /
        // 500 + 1 = frame_4.
        val frameIndex = (currentTime / interval).toInt() + 1

        // Fallback when prepareFrames has not set frameDir. A null folderName is written into the
        // path as the text "null".
        if (videoPlateRecogObserver.frameDir.isNullOrEmpty()) {
            val name = videoPlateRecogObserver.folderName?.split(".")?.first()
            this@PlateRecogObserver.frameDir =
                "/storage/emulated/0/Android/data/" + DashCamApplication.getInstance()
                    .packageName + "/files/framePhoto/${name}"
        }

        val framePath = "${videoPlateRecogObserver.frameDir}/frame_${frameIndex+0}.jpg"
        val file = File(framePath)

        if (file.exists()) {
            // decodeFile gives null for an unreadable file; that frame is then skipped without
            // touching the overlay.
            val bitmap = BitmapFactory.decodeFile(framePath) ?: run {
                DebugLog3.log("BitmapDecode", "Failed to decode bitmap from $framePath")
                return
            }

            try {
                val hyperlpr3 = HyperLPR3.getInstance()
                val plates = hyperlpr3.plateRecognition(bitmap, 0, 2)

                if (plates.isNotEmpty()) {
                    // Plates found: draw them on the overlay
                    videoPlateRecogObserver.playerView?.plateOverlayView?.setPlates(
                        plates.toList(),
                        videoPlateRecogObserver.plateOffset!!.first,
                        videoPlateRecogObserver.plateOffset!!.second
                    )
                } else {
                    // No plate found, increment the empty frame counter
                    videoPlateRecogObserver.emptyFrameCounts.add(1)

                    // After 6 frames without plates, clear the overlay
                    if (videoPlateRecogObserver.emptyFrameCounts.size == 6) {
                        videoPlateRecogObserver.emptyFrameCounts.clear()
                        videoPlateRecogObserver.playerView?.plateOverlayView?.clearPlates()
                    }
                }
            } catch (e: Exception) {
                // Any failure in recognition or drawing is only logged; the finally block still
                // frees the bitmap.
                DebugLog3.logError("Error during plate recognition or bitmap processing: ${e.message}")
            } finally {
                // IMPORTANT: Always recycle the bitmap to free up memory
                bitmap.recycle()
            }

        } else {
            DebugLog3.log("FrameFile", "Frame file not found: $framePath")
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        DebugLog3.log(tag, "onCreate: New feature initialized.")
        progressHandler = Handler(Looper.getMainLooper())
        executor = Executors.newSingleThreadExecutor()

        DebugLog3.log("videoPath:" + videoPath)

    }

    override fun onStart(owner: LifecycleOwner) {
        DebugLog3.log(tag, "onStart: New feature started.")
    }

    override fun onResume(owner: LifecycleOwner) {
        DebugLog3.log(tag, "onResume: New feature resumed.")

        if (playerView != null) {
            startRecognition()
        }

    }

    override fun onPause(owner: LifecycleOwner) {
        DebugLog3.log(tag, "onPause: New feature paused.")
        // Save the playback position
        savedPosition = playerView?.currentPosition ?: 0L

        // Stop the updates when paused
        stopProgressUpdates()
    }

    override fun onStop(owner: LifecycleOwner) {
        DebugLog3.log(tag, "onStop: New feature stopped.")
        RxFFmpegInvoke.getInstance().exit()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        DebugLog3.log(tag, "onDestroy: New feature destroyed. Releasing resources.")
        stopProgressUpdates()
        // Interrupts a frame in progress and rejects later tasks; only another onCreate creates a
        // usable executor.
        executor.shutdownNow()
        RxFFmpegInvoke.getInstance().onCancel()
    }


    /**
     * The video file must exist. Otherwise plateOffset and frameDir stay as they were, but
     * folderName is still stored.
     */
    fun prepareFrames(folderName: String) {
        // 先确认 videoPath 已传入且文件存在
        this.folderName = folderName
        videoPath?.let { path ->
            val videoFile = File(path)
            if (!videoFile.exists()) {
                DebugLog3.log("视频文件未找到：$videoPath")
                return
            }

            // 计算车牌偏移
            plateOffset = VideoFrameExtractor.computePlateOffset(activity, path)

            // 构造输出目录并检查是否已经抽过帧
            val name = folderName.split(".").first()
            this@PlateRecogObserver.frameDir =
                "/storage/emulated/0/Android/data/" + DashCamApplication.getInstance()
                    .packageName + "/files/framePhoto/${name}"
            val outputDir = File(this@PlateRecogObserver.frameDir!!)
            // Extraction runs only when the folder is missing, so an existing folder, even a
            // partly filled one, is reused as is.
            if (!outputDir.exists()) {
                VideoFrameExtractor.extractFrames(
                    path,
                    this@PlateRecogObserver.frameDir!!,
                    frameRate
                )
            }
        }
    }


}
