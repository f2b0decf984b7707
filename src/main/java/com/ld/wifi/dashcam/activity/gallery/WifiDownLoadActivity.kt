/*
 * Shows the download tasks held by DownloadManager in a RecyclerView and keeps that list in step
 * with the manager's listener events. initView builds the adapter, registers the activity as a
 * DownloadTaskListener and loads the first snapshot. After that, most callbacks edit entries of
 * the shared taskList in place and notify only the affected row, while removal and the
 * pause/resume actions reload the whole list. updateButtonState sets the single pause/resume
 * button from the statuses in taskList, and pauseEnabled records which action that button will
 * take. The listener is removed again in onDestroy.
 */
package com.ld.wifi.dashcam.activity.gallery

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.impl.DeleteConfirmPopupView
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.DashcamThemedMVActivity
import com.ld.wifi.dashcam.adapter.VideoDownLoadAdapter
import com.ld.wifi.dashcam.databinding.ActivityWifiDownloadBinding
import com.ld.wifi.dashcam.download.DownloadManager
import com.ld.wifi.dashcam.download.DownloadStatus
import com.ld.wifi.dashcam.model.WifiDownloadModel
import unnamed.DownloadTaskListener
import unnamed.DownloadLog
import unnamed.DownloadTaskInfo
import unnamed.LogHelper
import unnamed.PreferenceStore
import unnamed.ToastUtil

/**
 * Tasks are kept in the order returned by DownloadManager.allTasks(); manager callbacks then
 * patch single rows by taskIdentifier.
 */
@Route(path = "/wifi/wifi_download")
class WifiDownLoadActivity :
    DashcamThemedMVActivity<ActivityWifiDownloadBinding, WifiDownloadModel>(), DownloadTaskListener {

    companion object {
        /**
         * Only this value selects the pause texts in showPauseConfirmDialog; any other type leaves
         * title, content and button text empty.
         */
        private const val REQUEST_PAUSE_CODE = 1001
    }

    /**
     * Handed to VideoDownLoadAdapter in initView, so every change here mutates this list in place
     * (clear/addAll, set, removeAt) and is followed by an adapter notification for the matching
     * position.
     */
    private val taskList = mutableListOf<DownloadTaskInfo>()
    private var adapter: VideoDownLoadAdapter? = null
    /**
     * Row index found by the last start, progress or complete callback; -1 when the task id is not
     * in taskList. onTaskResumed only logs it.
     */
    private var  mCurrentIndex = 0
    /**
     * True makes a button tap open the pause dialog; false makes it resume all tasks. It is set by
     * updateButtonState and by the resume branch of the click handler.
     */
    private var pauseEnabled = true
    private var tipsShown = true

    /**
     * Unlike reloadTasks this does not touch the button, so initView calls updateButtonState right
     * after it.
     */
    private fun refreshTaskList() {
        taskList.clear()
        taskList.addAll(DownloadManager.allTasks())
        taskList.forEach {
            Log.i("bieji", "这是列表的顺序这是列表的顺序")
            Log.i("bieji", "这是列表的顺序:${it.displayName}")
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * 更新按钮状态
     * 按钮隐藏、继续、暂停
     */
    private fun updateButtonState() {
        // An empty list hides the button and returns before pauseEnabled is changed.
        if (taskList.isEmpty()) {
            binding.rtvRecoverBtn.visibility = View.GONE
            return
        }
        val hasActive =
            taskList.any { it.status == DownloadStatus.DOWNLOADING }
        val hasPending =
            taskList.any { it.status == DownloadStatus.PENDING }
        val hasPaused =
            taskList.any { it.status == DownloadStatus.PAUSED }
        val hasFailed =
            taskList.any { it.status == DownloadStatus.FAILED }

        taskList.forEach {
            Log.i("bieji", "taskId:${it.taskIdentifier} status:${it.status} ")
        }
        Log.i("bieji", "hasDownloading:$hasActive hasPending:$hasPending hasPaused:$hasPaused hasFailed:$hasFailed")
        // Active or pending rows take priority, so one PAUSED row plus one PENDING row gives the
        // pause text with pauseEnabled true. Paused or failed rows make it a resume button only
        // when nothing is downloading or pending.
        if (hasActive || hasPending) {
            binding.rtvRecoverBtn.visibility = View.VISIBLE
            binding.rtvRecoverBtn.text = getString(R.string.download_btn_pause)
            pauseEnabled = true
        } else if (hasPaused || hasFailed) {
            binding.rtvRecoverBtn.visibility = View.VISIBLE
            binding.rtvRecoverBtn.text = getString(R.string.download_btn_recover)
            pauseEnabled = false
        } else {
            // Rows only in other states, for example all COMPLETED, hide the button; pauseEnabled
            // keeps its previous value.
            binding.rtvRecoverBtn.visibility = View.GONE
        }
    }

    /**
     * Used after resume-all, pause-all and removal, where many rows or positions can change at
     * once and single-row patches would not be enough.
     */
    private fun reloadTasks() {
        taskList.clear()
        taskList.addAll(DownloadManager.allTasks())
        adapter?.notifyDataSetChanged()
        updateButtonState()
    }

    override fun setListener() {
        super.setListener()
        binding.rtvRecoverBtn.setOnClickListener {
            if (pauseEnabled) {
                showPauseConfirmDialog(REQUEST_PAUSE_CODE)
            } else {
                // Set before resuming so that a second tap opens the pause dialog. reloadTasks
                // then recomputes it whenever some row is active, pending, paused or failed.
                pauseEnabled = true
                DownloadManager.resumeAllTasks()
                reloadTasks()
            }
        }
        binding.ivErrorTipsClose.setOnClickListener {
            binding.clDownloadTips.visibility = View.GONE
            PreferenceStore.putValue("wifi_download_tips_key", false)
        }
    }

    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.gallery_download_title))
        val tips = PreferenceStore.getWifiDownloadTips()
        // Comparing with true shows the banner only when the stored flag is exactly true.
        tipsShown = tips == true
        if (tipsShown) {
            binding.clDownloadTips.visibility = View.VISIBLE
        } else {
            binding.clDownloadTips.visibility = View.GONE
        }
        // A tap on a DOWNLOADING row cancels the task but leaves the row in taskList; FAILED and
        // any other status do nothing here.
        adapter = VideoDownLoadAdapter(taskList) { task ->
            when (task.status) {
                DownloadStatus.DOWNLOADING -> {
                    DownloadManager.cancelTask(task.taskIdentifier)
                }

                DownloadStatus.FAILED -> {
                }

                else -> {
                    Log.i("bieji", "其他状态,不处理")
                }
            }
        }
        binding.rvDownloadList.layoutManager = LinearLayoutManager(this)
        binding.rvDownloadList.adapter = adapter
        // Progress events call notifyItemChanged very often; with no animator, rows redraw without
        // change animations.
        binding.rvDownloadList.itemAnimator = null
        adapter?.setListener { viewType, taskId ->
            val position = taskList.indexOfFirst { it.taskIdentifier == taskId }
            when (viewType) {
                0 -> {
//取消按钮
                    Log.i("biejiD", "取消下载")
                    if (position < 0) return@setListener
                    // The row is removed locally before the manager cancels it, and
                    // notifyItemRemoved uses the position it had before removal. Only an empty
                    // list hides the button; otherwise the button state is not recomputed.
                    taskList.removeAt(position)
                    DownloadManager.cancelTask(taskId)
                    adapter?.notifyItemRemoved(position)
                    if (taskList.isEmpty()) {
                        binding.rtvRecoverBtn.visibility = View.GONE
                    }
                }

                1 -> {
//重试的按钮
                    DownloadManager.requeueFailedTask(taskId)
                    taskList.firstOrNull { it.taskIdentifier == taskId }?.status = DownloadStatus.PENDING
                    adapter?.notifyItemChanged(position)
                }
            }
        }
        // Registered before the first load; onTaskAdded skips any id that is already present, so
        // an early event does not duplicate a row.
        DownloadManager.addListener(this)
        refreshTaskList()
        updateButtonState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addListener in initView so the manager stops calling back into this activity
        // after it is destroyed.
        DownloadManager.removeListener(this)
    }

    private fun showPauseConfirmDialog(type: Int) {
        val titleText: String
        val contentText: String
        val saveText: String
        if (type == REQUEST_PAUSE_CODE) {
            titleText = resources.getString(R.string.wifi_tips_title)
            contentText = resources.getString(R.string.wifi_pause_downloading_tips)
            saveText = resources.getString(R.string.download_btn_pause)
        } else {
            titleText = ""
            contentText = ""
            saveText = ""
        }
        val customView = DeleteConfirmPopupView(this)
        customView.setTitleAndContent(titleText, contentText)
        customView.setSaveText(saveText)
        // Confirming pauses every task and then reloads the list, which also turns the button into
        // a resume button when some rows are paused.
        customView.setResultListener {
            DownloadManager.pauseAll()
            reloadTasks()
        }
        // Back press and outside touches are disabled, so the popup closes only through its own
        // controls.
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(customView)
            .show()
    }

    override fun onTaskAdded(taskInfo: DownloadTaskInfo) {
        // A task already listed is ignored. New tasks are appended, so notifyItemInserted uses
        // lastIndex.
        if (taskList.any { it.taskIdentifier == taskInfo.taskIdentifier }) {
            return
        }
        taskList.add(taskInfo)
        adapter?.notifyItemInserted(taskList.lastIndex)
        LogHelper.logDebug("DownloadList task added taskId=${taskInfo.taskIdentifier} size=${taskList.size}")
        updateButtonState()
    }

    override fun onTaskStarted(taskId: String) {
        // An unknown id leaves mCurrentIndex at -1 and the event is ignored, with no button
        // update.
        val index = taskList.indexOfFirst { it.taskIdentifier == taskId }
        mCurrentIndex = index
        if (mCurrentIndex >= 0) {
            // Progress is set to 0 and the status to DOWNLOADING until progress events arrive.
            taskList[mCurrentIndex].status = DownloadStatus.DOWNLOADING
            taskList[mCurrentIndex].progress = 0
            adapter?.notifyItemChanged(mCurrentIndex)
            updateButtonState()
        }
    }

    override fun onTaskResumed(taskId: String) {
        Log.i("bieji", "DownloadListener4 mCurrentIndex:$mCurrentIndex")
        // Unlike onTaskStarted, the button state is recomputed even when the id is not found.
        val pos = taskList.indexOfFirst { it.taskIdentifier == taskId }
        if (pos >= 0) {
            taskList[pos].status = DownloadStatus.DOWNLOADING
            taskList[pos].progress = 0
            adapter?.notifyItemChanged(pos)
        }
        updateButtonState()
    }

    override fun onTaskFailed(taskId: String, errorMsg: String) {
        // The entry is looked up before its status changes so the log can include url and path;
        // for an unknown id these print as null.
        val task = taskList.firstOrNull { taskId == it.taskIdentifier }
        DownloadLog.error(
            "DownLoadActivity onTaskFailed taskId=" +
                    taskId +
                    " errorMsg=" +
                    errorMsg +
                    " url=" +
                    task?.downloadUrl +
                    " path=" +
                    task?.savePath +
                    "/" +
                    task?.displayName
        )
        val index = taskList.indexOfFirst { taskId == it.taskIdentifier }
        taskList.firstOrNull { taskId == it.taskIdentifier }?.run {
            this.status = DownloadStatus.FAILED
            this.progress = 0
            this.errorMsg = errorMsg
        }
        if (index >= 0) {
            adapter?.notifyItemChanged(index)
        }
        // The toast and the button update run even when the failed id is not in taskList.
        ToastUtil.show(this, getString(R.string.wifi_download_state_fail))
        updateButtonState()
    }

    override fun onTaskCompleted(taskId: String) {
        val index = taskList.indexOfFirst { it.taskIdentifier == taskId }
        mCurrentIndex = index
        if (mCurrentIndex >= 0) {
            // The row is replaced with the manager's current copy of the task; only when the
            // manager no longer has it is the local status set to COMPLETED.
            val latest = DownloadManager.allTasks().firstOrNull { it.taskIdentifier == taskId }
            if (latest != null) {
                taskList[mCurrentIndex] = latest
            } else {
                taskList[mCurrentIndex].status = DownloadStatus.COMPLETED
            }
            LogHelper.logDebug(
                "DownloadList task completed taskId=" +
                        taskId +
                        " local=" +
                        taskList[mCurrentIndex].savePath +
                        "/" +
                        taskList[mCurrentIndex].displayName
            )
            adapter?.notifyItemChanged(mCurrentIndex)
            updateButtonState()
        }
    }

    override fun onTaskProgress(taskId: String, progress: Int, current: Long, total: Long) {
        // Progress is logged only once some bytes have arrived; the row update below runs
        // regardless.
        if (current > 0) {
            DownloadLog.debug(
                "DownLoadActivity onTaskProgress taskId=" +
                        taskId +
                        " progress=" +
                        progress +
                        "%" +
                        " current=" +
                        current +
                        " total=" +
                        total
            )
        }
        val index = taskList.indexOfFirst { it.taskIdentifier == taskId }
        mCurrentIndex = index
        if (mCurrentIndex < 0) {
            return
        }
        // Late progress events for PAUSED or PROCESSING rows are dropped so they cannot flip the
        // row back to DOWNLOADING. A row paused at 40% that gets a 42% event stays PAUSED at 40.
        if (taskList[mCurrentIndex].status == DownloadStatus.PAUSED ||
            taskList[mCurrentIndex]
                .status == DownloadStatus.PROCESSING
        ) {
            return
        }
        taskList.firstOrNull { it.taskIdentifier == taskId }?.progress = progress
        taskList
            .firstOrNull { it.taskIdentifier == taskId }
            ?.run {
                this.progress = progress
                this.status = DownloadStatus.DOWNLOADING
            }
        adapter?.notifyItemChanged(mCurrentIndex)
    }

    /**
     * The counts are only logged; the list and button are not changed.
     */
    override fun onCountChanged(currentCount: Int, totalCount: Int) {
        Log.i("bieji", "DownLoadActivity onCountChanged:$currentCount $totalCount")
    }

    override fun onTaskRemoved(taskId: String) {
        Log.i("bieji", "DownLoadActivity onTaskRemoved")
        // Removal shifts positions, so the whole list is reloaded instead of patched by index.
        reloadTasks()
    }

    fun onTypeChanged(type: Int) {
    }
}
