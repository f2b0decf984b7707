/*
 * Runs AR video analysis on the main thread for one video at a time, keyed by file path, and hands
 * callers ViewState snapshots through their listeners. request registers a listener and calls
 * startNextAnalysis, which picks the foreground task or the oldest waiting one and builds an
 * engine and view for it. Progress then flows through applyProgress, and at 100 percent
 * finalizeTask polls until the task is marked complete or failed, reports it once and starts the
 * next. While another video is being analyzed, a requested video may get a cache probe with its
 * own engine, which can complete it without a full run. attach and detach move a task's view and
 * data source between players, and removeTask and evictCompleted release engines of tasks that
 * nobody observes.
 */
package cn.com.jalnenor.common_ar

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.jalnenor.common_roomdb.VideoInfoEntity
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView
import com.veltetia.engine.AnalysisCallback
import com.veltetia.engine.LnaArEngine
import com.veltetia.engine.LnaArView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.ArAnalysisProgress
import unnamed.ArPlaybackRequest
import unnamed.DrivingModel
import unnamed.ArPlaybackSource
import unnamed.ArViewBounds
import unnamed.IjkPlaybackSource
import unnamed.LogHelper
import java.io.File

/**
 * All queue state lives in this singleton and is not locked. The shown engine callbacks post back
 * to mainHandler before they touch it.
 */
object LnaArAnalysisQueue {
    /**
     * In the shown code, COMPLETE and FAILED are never left again. A task stays WAITING during a
     * cache probe and returns to it after a miss.
     */
    enum class Phase { WAITING, ANALYZING, COMPLETE, FAILED }

    /**
     * Immutable snapshot given to listeners. engine and view are null until a run or probe creates
     * them, and again after they are released.
     */
    data class ViewState(
        val phase: Phase,
        val percent: Int,
        val engine: LnaArEngine?,
        val view: LnaArView?,
    ) {
        override fun toString(): String = "State(phase=$phase, percent=$percent, engine=$engine, view=$view)"
    }

    /**
     * Callbacks compare tasks[path] === task, so a task that was removed and then requested again
     * under the same path ignores callbacks from the old run.
     */
    private class AnalysisTask(val path: String) {
        var phase = Phase.WAITING
        var progress = 0
        var engine: LnaArEngine? = null
        var view: LnaArView? = null
        var player: IjkVideoView? = null
        /**
         * elapsedRealtime at the moment progress first reached 100. finalizeTask measures its 10
         * second limit from here.
         */
        var finalizeStartedAt = 0L
        /**
         * Non-null while a finalize poll is pending. applyProgress checks it so that it never
         * schedules a second poll chain.
         */
        var finalizeRunnable: Runnable? = null
        /**
         * Used only to rank completed tasks, so that evictCompleted keeps the newest one.
         */
        var updatedAt = 0L
        var videoInfo: VideoInfoEntity? = null
        /**
         * Makes reportResult upload at most once per task, even if both the failure path and the
         * completion path reach it.
         */
        var reported = false
        /**
         * Once set, only stopCacheProbe clears this. After a probe finishes or fails to start,
         * startCacheProbe skips the task.
         */
        var probing = false
        /**
         * True while a probe is in flight. It stops startNextAnalysis from choosing this task for
         * a full run.
         */
        var probeStarted = false
        var probeTimeout: Runnable? = null
        /**
         * Keeps insertion order. Adding the same lambda instance twice stores it once.
         */
        val listeners = linkedSetOf<(ViewState) -> Unit>()

        fun toState() = ViewState(phase, progress, engine, view)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Shared by every engine. The SupervisorJob keeps one failing child coroutine from cancelling
     * the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Insertion order makes the fallback pick in startNextAnalysis first-requested-first.
     */
    private val tasks = LinkedHashMap<String, AnalysisTask>()
    /**
     * Path of the single ANALYZING task. Null means a new analysis may start.
     */
    private var activePath: String? = null
    private var foregroundPath: String? = null
    /**
     * Captured on each request. Until it is set, startNextAnalysis and startCacheProbe return
     * without doing anything.
     */
    private var appContext: Context? = null

    /**
     * The listener is called right away with the current state, so a caller of an already COMPLETE
     * path sees it without waiting. Probes of other paths are stopped first; those tasks stay
     * WAITING and can later be picked normally.
     */
    fun request(context: Context, path: String, entity: VideoInfoEntity?, listener: (ViewState) -> Unit) {
        appContext = context.applicationContext
        foregroundPath = path
        tasks.values
            .filter { it.path != path && it.probeStarted }
            .forEach(::stopCacheProbe)
        val task = tasks.getOrPut(path) { AnalysisTask(path) }
        // A null entity keeps the videoInfo stored by an earlier request.
        entity?.let { task.videoInfo = it }
        task.updatedAt = SystemClock.elapsedRealtime()
        task.listeners.add(listener)
        listener(task.toState())
        LogHelper.logDebug("LNA queue request path=$path phase=${task.phase} percent=${task.progress} active=$activePath")
        if (task.phase == Phase.COMPLETE) {
            LogHelper.logDebug("LNA queue reuse complete path=$path")
        }
        // While another video is being analyzed, check whether this one already has cached results.
        activePath?.takeIf { it != path && task.phase == Phase.WAITING }?.let { startCacheProbe(task) }
        // Returns at once while activePath is set. For example, with A active and B newly
        // requested, B only gets the probe started above.
        startNextAnalysis()
    }

    /**
     * When the last listener leaves, a FAILED task is dropped, and a COMPLETE one becomes a
     * candidate for eviction. WAITING and ANALYZING tasks stay queued.
     */
    fun removeListener(path: String, listener: (ViewState) -> Unit) {
        val task = tasks[path] ?: return
        task.listeners.remove(listener)
        if (task.listeners.isEmpty()) {
            if (task.phase == Phase.FAILED) {
                removeTask(task)
            }
            if (task.phase == Phase.COMPLETE) {
                evictCompleted()
            }
        }
    }

    /**
     * Only changes which task is preferred. It takes effect at the next startNextAnalysis call.
     */
    fun setForeground(path: String) {
        foregroundPath = path
    }

    /**
     * If the released task was being probed, the probe is stopped. The task can then be chosen as
     * an ordinary waiting task.
     */
    fun releaseForeground(path: String) {
        if (foregroundPath != path) return
        foregroundPath = null
        val task = tasks[path] ?: return
        if (task.probeStarted) {
            stopCacheProbe(task)
            startNextAnalysis()
        }
    }

    fun cancel(path: String) {
        val task = tasks[path] ?: return
        // Cleared before removeTask so that the following startNextAnalysis is free to begin
        // another task.
        if (activePath == path) activePath = null
        removeTask(task)
        LogHelper.logDebug("LNA queue cancel path=$path")
        startNextAnalysis()
    }

    /**
     * Returns null for an unknown path, and returns the plain state while there is no engine or
     * view yet. The overlay is shown only while paused and hidden during playback.
     */
    fun attach(path: String, player: IjkVideoView, paused: Boolean): ViewState? {
        val task = tasks[path] ?: return null
        val engine = task.engine ?: return task.toState()
        val view = task.view ?: return task.toState()
        if (task.player !== player) {
            task.player?.let { detach(path, it) }
            player.addOverlay(view)
            // The bounds lambda reads the view size each time it is called, so later layout
            // changes are picked up.
            engine.bindDataSource(IjkPlaybackSource(player) { Rect(0, 0, view.width, view.height) })
            task.player = player
            LogHelper.logDebug("LNA queue attach path=$path percent=${task.progress}")
        } else {
            // addOverlay does nothing if the view is still a child of this player, and adds it
            // back if it was removed.
            player.addOverlay(view)
        }
        engine.setPlaybackPaused(paused)
        view.visibility = if (paused) View.VISIBLE else View.GONE
        return task.toState()
    }

    /**
     * Ignored unless the given player is the one bound to the task. Binding NullPlayer makes the
     * engine read zero position and duration and empty bounds.
     */
    fun detach(path: String, player: IjkVideoView) {
        val task = tasks[path] ?: return
        if (task.player !== player) return
        task.view?.let { view ->
            view.visibility = View.GONE
            (view.parent as? ViewGroup)?.removeView(view)
        }
        task.engine?.apply {
            setPlaybackPaused(false)
            bindDataSource(NullPlayer)
        }
        task.player = null
        LogHelper.logDebug("LNA queue detach path=$path percent=${task.progress}")
    }

    /**
     * Priority: the foreground task if it is WAITING, otherwise the first WAITING task without a
     * probe. For example, with A and B waiting and B in the foreground, B starts.
     */
    private fun startNextAnalysis() {
        if (activePath != null) return
        val foregroundTask = foregroundPath?.let(tasks::get)?.takeIf { it.phase == Phase.WAITING }
        // A waiting foreground task that is still being probed keeps the queue idle until the probe ends.
        if (foregroundTask != null && foregroundTask.probeStarted) return
        val next = foregroundTask
            ?: tasks.values.firstOrNull { it.phase == Phase.WAITING && !it.probeStarted }
            ?: return
        val context = appContext ?: return
        // Set before any engine work, so a call that comes back in from inside this block returns
        // early.
        activePath = next.path
        next.phase = Phase.ANALYZING
        try {
            LnaArRuntime.initialize(context)
            val view = LnaArView(context)
            val engine = LnaArEngine(context, scope, view, listener = object : AnalysisCallback {
                override fun onProgressChanged(progress: ArAnalysisProgress) {
                    // This callback may arrive off the main thread. applyProgress posts itself
                    // back to it.
                    applyProgress(next, progress.totalPercent)
                }
            })
            LnaArRuntime.applyToEngine(engine)
            next.view = view
            next.engine = engine
            // Listeners are notified after engine and view are set, so they can attach them right
            // away.
            notifyListeners(next)
            // Differs from the probe request only in the last flag, which is false here and true
            // there.
            engine.startRequest(ArPlaybackRequest(next.path, null, DrivingModel.DEFAULT, false, false))
            LogHelper.logDebug("LNA queue start path=${next.path} waiting=${tasks.values.count { it.phase == Phase.WAITING }}")
        } catch (e: Exception) {
            // The failed task is no longer WAITING, so the recursive call below moves on to the
            // next candidate.
            next.phase = Phase.FAILED
            activePath = null
            reportResult(next, false)
            notifyListeners(next)
            LogHelper.logError("LNA queue start failed path=${next.path} error=${e.javaClass.simpleName}")
            if (tasks[next.path] === next && next.listeners.isEmpty()) {
                removeTask(next)
            }
            startNextAnalysis()
        }
    }

    /**
     * Builds a separate engine that only answers through onCacheCheckComplete. A missing answer is
     * treated as a miss after 15 seconds.
     */
    private fun startCacheProbe(task: AnalysisTask) {
        if (task.probing) return
        val context = appContext ?: return
        task.probing = true
        task.probeStarted = true
        try {
            LnaArRuntime.initialize(context)
            val view = LnaArView(context)
            val engine = LnaArEngine(context, scope, view, listener = object : AnalysisCallback {
                    override fun onCacheCheckComplete(hit: Boolean) {
                        mainHandler.post { finishCacheProbe(task, hit) }
                    }
                })
            LnaArRuntime.applyToEngine(engine)
            task.view = view
            task.engine = engine
            engine.startRequest(ArPlaybackRequest(task.path, null, DrivingModel.DEFAULT, false, true))
            task.probeTimeout = Runnable { onCacheProbeTimeout(task) }.also { mainHandler.postDelayed(it, 15_000) }
            LogHelper.logDebug("LNA queue cache probe start path=${task.path} active=$activePath")
        } catch (e: Exception) {
            LogHelper.logError("LNA queue cache probe failed path=${task.path} error=${e.javaClass.simpleName}")
            // Lets startNextAnalysis pick the task for a full run. probing stays set, so no second
            // probe starts.
            task.probeStarted = false
            task.engine?.release()
            task.engine = null
            task.view = null
        }
    }

    private fun onCacheProbeTimeout(task: AnalysisTask) {
        LogHelper.logError("LNA queue cache probe timeout path=${task.path}")
        finishCacheProbe(task, false)
    }

    /**
     * Leaves phase untouched, so the task remains WAITING.
     */
    private fun stopCacheProbe(task: AnalysisTask) {
        task.probeStarted = false
        task.probing = false
        task.probeTimeout?.let(mainHandler::removeCallbacks)
        task.probeTimeout = null
        task.engine?.release()
        task.engine = null
        task.view = null
        LogHelper.logDebug("LNA queue cache probe stopped path=${task.path} foreground=$foregroundPath")
    }

    private fun finishCacheProbe(task: AnalysisTask, hit: Boolean) {
        // Drops results for removed or replaced tasks, and for probes already ended. This covers a
        // timeout arriving after the callback, or the reverse.
        if (tasks[task.path] !== task || !task.probeStarted) return
        task.probeStarted = false
        task.probeTimeout?.let(mainHandler::removeCallbacks)
        task.probeTimeout = null
        // A hit counts only if the engine also has an AR view and reports all three parts
        // complete. A ready probe keeps its engine as the task's result and reports no upload.
        val ready = hit && task.engine?.arView != null
            && task.engine?.getProgress()?.run { vehicleComplete && laneComplete && plateComplete } == true
        LogHelper.logDebug("LNA queue cache probe result path=${task.path} hit=$hit ready=$ready active=$activePath")
        if (ready) {
            task.phase = Phase.COMPLETE
            task.progress = 100
            task.updatedAt = SystemClock.elapsedRealtime()
            notifyListeners(task)
            evictCompleted()
        } else {
            task.engine?.release()
            task.engine = null
            task.view = null
        }
        // A foreground probe may have held the queue idle, so it is restarted here.
        startNextAnalysis()
    }

    /**
     * Listeners get every update, including repeated values. For example, 103 is stored as 100,
     * and only changed multiples of 5 are logged.
     */
    private fun applyProgress(task: AnalysisTask, percent: Int) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { applyProgress(task, percent) }
            return
        }
        if (tasks[task.path] !== task || task.phase != Phase.ANALYZING) return
        val oldProgress = task.progress
        task.progress = percent.coerceIn(0, 100)
        if (task.progress != oldProgress && task.progress % 5 == 0) {
            LogHelper.logDebug("LNA queue progress path=${task.path} percent=${task.progress} foreground=$foregroundPath")
        }
        notifyListeners(task)
        // Checking finalizeRunnable means repeated 100 updates do not start a second finalize
        // chain.
        if (task.progress == 100 && task.finalizeRunnable == null) {
            task.finalizeStartedAt = SystemClock.elapsedRealtime()
            LogHelper.logDebug("LNA queue finalizing path=${task.path}")
            scheduleFinalize(task)
        }
    }

    private fun notifyListeners(task: AnalysisTask) {
        val state = task.toState()
        // The listener set is copied first, so a listener may remove itself during the call.
        // Failures are logged so that the remaining listeners still run.
        task.listeners.toList().forEach { listener ->
            runCatching { listener(state) }.onFailure {
                LogHelper.logError("LNA queue listener failed path=${task.path} error=${it.javaClass.simpleName}")
            }
        }
    }

    private fun scheduleFinalize(task: AnalysisTask) {
        val runnable = Runnable { finalizeTask(task) }
        task.finalizeRunnable = runnable
        mainHandler.postDelayed(runnable, 100)
    }

    // Polls until the frame data is ready, failing after 10 seconds.
    private fun finalizeTask(task: AnalysisTask) {
        // Cleared first so that scheduleFinalize can set a fresh runnable for the next poll.
        task.finalizeRunnable = null
        if (tasks[task.path] !== task || task.phase != Phase.ANALYZING) return
        val engine = task.engine ?: return
        val frameDataReady = engine.arView != null
            && engine.getProgress().run { vehicleComplete && laneComplete && plateComplete }
        // Completes only when frame data is ready and isCacheReady returns false.
        if (frameDataReady && !engine.isCacheReady()) {
            task.phase = Phase.COMPLETE
            task.updatedAt = SystemClock.elapsedRealtime()
            activePath = null
            LogHelper.logDebug("LNA queue complete path=${task.path} frameDataReady=true")
            reportResult(task, true)
            notifyListeners(task)
            evictCompleted()
            startNextAnalysis()
            return
        }
        // Polls every 100 ms while isCacheReady is true or less than 10 seconds have passed. For
        // example, started at 5000 ms: at 14900 it polls again, and at 15000 with the cache not
        // ready it fails.
        if (engine.isCacheReady() || SystemClock.elapsedRealtime() - task.finalizeStartedAt < 10_000) {
            scheduleFinalize(task)
            return
        }
        task.phase = Phase.FAILED
        activePath = null
        LogHelper.logError("LNA queue finalize failed path=${task.path} frameDataReady=$frameDataReady")
        reportResult(task, false)
        notifyListeners(task)
        if (task.listeners.isEmpty()) {
            removeTask(task)
        }
        startNextAnalysis()
    }

    private fun reportResult(task: AnalysisTask, success: Boolean) {
        if (task.reported) return
        task.reported = true
        // Without stored info, an entity is built from the path. For example, /v/trip.mp4 gives
        // videoName trip.mp4 and videoNameBase trip.
        val video = task.videoInfo ?: run {
            val file = File(task.path)
            LogHelper.logError("LNA queue report missing video info path=${task.path}")
            VideoInfoEntity(videoName = file.name, videoNameBase = file.nameWithoutExtension)
        }
        ARParseManager.getInstance().arUpload(success, video, 1)
        LogHelper.logDebug("LNA queue report result path=${task.path} success=$success channel=1")
    }

    /**
     * The identity guard keeps a stale task object from removing its successor. Pending runnables
     * are cancelled and the player is detached before the engine is released.
     */
    private fun removeTask(task: AnalysisTask) {
        if (tasks[task.path] !== task) return
        task.probeTimeout?.let(mainHandler::removeCallbacks)
        task.probeTimeout = null
        task.finalizeRunnable?.let(mainHandler::removeCallbacks)
        task.finalizeRunnable = null
        task.player?.let { detach(task.path, it) }
        task.engine?.release()
        task.engine = null
        task.view = null
        tasks.remove(task.path)
    }

    private fun evictCompleted() {
        // Keeps one unobserved completed task: the one with the largest updatedAt. With updatedAt
        // 10, 20 and 30, the tasks at 10 and 20 are removed.
        val completedTasks = tasks.values.filter { it.phase == Phase.COMPLETE && it.listeners.isEmpty() }
        // Tasks that still have listeners are never evicted, so several observed completed tasks
        // can coexist.
        completedTasks
            .sortedByDescending { it.updatedAt }
            .drop(1)
            .forEach {
                LogHelper.logDebug("LNA queue evict complete path=${it.path}")
                removeTask(it)
            }
    }

    /** Adds the AR view over the player's video, once. */
    private fun IjkVideoView.addOverlay(view: View) {
        if (view.parent === this) return
        (view.parent as? ViewGroup)?.removeView(view)
        addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Zero-valued source bound to an engine that is not attached to any player.
     */
    private object NullPlayer : ArPlaybackSource {
        override val position: Long get() = 0
        override val duration: Long get() = 0
        override val isPlaying: Boolean get() = false
        override val bounds: ArViewBounds get() = ArViewBounds(0, 0, 0, 0)
    }
}
