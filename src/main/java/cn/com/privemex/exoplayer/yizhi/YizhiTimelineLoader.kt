/*
 * Fetches the file list from config.hostUrl plus a fixed path on a background thread. It parses
 * the JSON with Gson into YzFileListResponse and delivers a Result on the UI thread. State is kept
 * per Activity instance: a generation counter that each load or cancel raises, and the progress
 * dialog currently shown. A callback runs only if its generation is still the latest and the
 * Activity is alive, so a late reply from a superseded request is dropped.
 */
package cn.com.privemex.exoplayer.yizhi

import android.app.Activity
import cn.com.privemex.exoplayer.view.ProgressDialog
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object YizhiTimelineLoader {

    private val FILE_LIST_PATH = "/app/getfilelist"

    private val gson = Gson()
    /** 每个页面独立版本号，避免连续加载时旧请求污染当前页。 */
    private val loadGeneration = ConcurrentHashMap<Int, AtomicLong>()
    /**
     * Holds at most one dialog per Activity key; it is removed on a new load, on cancel, on finish
     * or when show fails.
     */
    private val activeDialogs = ConcurrentHashMap<Int, ProgressDialog>()

    /**
     * Uses the identity hash rather than equals, so state follows the Activity instance.
     */
    private fun activityKey(activity: Activity): Int = System.identityHashCode(activity)

    /**
     * Any in-flight load for this Activity now finds its generation stale and skips its callback,
     * although its network thread keeps running.
     */
    fun cancel(activity: Activity) {
        val key = activityKey(activity)
        nextGeneration(activity)
        dismissDialogForKey(key)
    }

    fun load(
        activity: Activity,
        config: YizhiTimelineConfig,
        showDialog: Boolean,
        callback: (Result<YzFileListResponse>) -> Unit
    ) {
        val key = activityKey(activity)
        // Closes a dialog left by an earlier load before starting this one.
        dismissDialogForKey(key)

        val generation = nextGeneration(activity)
        // A host with trailing slashes gives the same URL as one without.
        val url = config.hostUrl.trimEnd('/') + FILE_LIST_PATH

        YizhiTimelineLog.d(
            "load start url=$url showDialog=$showDialog generation=$generation"
        )

        var dialog: ProgressDialog? = null
        if (showDialog && isActivityAlive(activity)) {
            dialog = ProgressDialog(activity)
        }

        if (showDialog && dialog != null) {
            val d = dialog
            // Showing is deferred to the UI thread; if cancel or a newer load ran in between, the
            // dialog is dismissed instead of shown.
            activity.runOnUiThread {
                if (!isGenerationCurrent(activity, generation)) {
                    safeDismiss(d)
                    return@runOnUiThread
                }
                safeShow(activity, d)
            }
        }

        Thread {
            val result = runCatching {
                // runCatching turns connection, HTTP and parse errors into a failed Result.
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.useCaches = false
                connection.connectTimeout = 10_000
                connection.readTimeout = 15_000
                connection.requestMethod = "GET"
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                try {
                    val code = connection.responseCode
                    // Any status other than 200, including other 2xx codes, fails with the message
                    // "HTTP <code>".
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw IllegalStateException("HTTP $code")
                    }
                    val body = BufferedReader(InputStreamReader(connection.inputStream)).use { it.readText() }
                    YizhiTimelineLog.d("load httpOk bodyLength=${body.length}")
                    // Bodies up to 4000 chars are logged whole; a 10000-char body logs only chars
                    // 0–1999 and 9000–9999.
                    if (body.length <= 4000) {
                        YizhiTimelineLog.d("load body=$body")
                    } else {
                        YizhiTimelineLog.d("load bodyHead=${body.take(2000)}")
                        YizhiTimelineLog.d("load bodyTail=${body.takeLast(1000)}")
                    }
                    // Gson returns null for an empty body, and that becomes a failure here.
                    gson.fromJson(body, YzFileListResponse::class.java)
                        ?: throw IllegalStateException("empty response")
                } finally {
                    // Runs whether reading and parsing succeeded or threw.
                    connection.disconnect()
                }
            }
            result.fold(
                onSuccess = { response ->
                    YizhiTimelineLog.d(
                        "load success result=${response.result} folderCount=${response.info?.size ?: 0}"
                    )
                    finishOnMainThread(activity, generation, dialog) {
                        callback(Result.success(response))
                    }
                },
                onFailure = { e ->
                    YizhiTimelineLog.e("load fail msg=${e.message}")
                    finishOnMainThread(activity, generation, dialog) {
                        callback(Result.failure(e))
                    }
                }
            )
        }.start()
    }

    private fun nextGeneration(activity: Activity): Long {
        val key = activityKey(activity)
        // A new key starts at 0, so the first load or cancel for an Activity gets generation 1.
        return loadGeneration.computeIfAbsent(key) { AtomicLong(0L) }.incrementAndGet()
    }

    private fun isGenerationCurrent(activity: Activity, generation: Long): Boolean {
        val key = activityKey(activity)
        // An Activity with no counter is treated as not current.
        val current = loadGeneration[key]?.get() ?: return false
        return current == generation
    }

    private fun dismissDialogForKey(key: Int) {
        // remove hands back the dialog, so it is untracked and dismissed once.
        activeDialogs.remove(key)?.let { safeDismiss(it) }
    }

    private fun safeShow(activity: Activity, dialog: ProgressDialog) {
        if (!isActivityAlive(activity)) {
            safeDismiss(dialog)
            return
        }
        try {
            // Registered before show so that a later load or cancel can close it; on failure the
            // entry is rolled back.
            activeDialogs[activityKey(activity)] = dialog
            dialog.show()
        } catch (e: Exception) {
            YizhiTimelineLog.e("load showDialog fail msg=${e.message}")
            activeDialogs.remove(activityKey(activity))
            safeDismiss(dialog)
        }
    }

    private fun safeDismiss(dialog: ProgressDialog?) {
        if (dialog == null) return
        try {
            // Only a showing dialog is dismissed; exceptions are logged, not rethrown.
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: IllegalArgumentException) {
            YizhiTimelineLog.e("load dismissDialog fail msg=${e.message}")
        } catch (e: Exception) {
            YizhiTimelineLog.e("load dismissDialog fail msg=${e.message}")
        }
    }

    private fun isActivityAlive(activity: Activity): Boolean {
        return !activity.isFinishing && !activity.isDestroyed
    }

    private fun finishOnMainThread(
        activity: Activity,
        generation: Long,
        dialog: ProgressDialog?,
        block: () -> Unit
    ) {
        activity.runOnUiThread {
            val key = activityKey(activity)
            // Reference check, so a finishing old request untracks only its own dialog, not one
            // that a newer load registered.
            if (activeDialogs[key] === dialog) {
                activeDialogs.remove(key)
            }
            // Runs even for a stale generation, so a superseded request never leaves its dialog
            // up.
            safeDismiss(dialog)

            // A stale or dead-Activity result invokes no callback at all, not even a failure.
            if (!isGenerationCurrent(activity, generation)) {
                return@runOnUiThread
            }
            if (!isActivityAlive(activity)) {
                return@runOnUiThread
            }
            block()
        }
    }

}
