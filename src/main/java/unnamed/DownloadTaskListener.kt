package unnamed

/**
 * Listener of DownloadManager's queue (download list, gallery screens). Events a screen does not
 * need have empty defaults. onTaskFinished comes when a task is saved (COMPLETED) and is passed on
 * to onTaskCompleted, the name the screens implement.
 */
interface DownloadTaskListener {
    fun onTaskAdded(taskInfo: DownloadTaskInfo) {}

    fun onTaskStarted(taskId: String) {}

    fun onTaskResumed(taskId: String) {}

    fun onTaskProgress(taskId: String, progress: Int, current: Long, total: Long) {}

    /** Progress of the running task only (0 when it is reset). */
    fun onCurrentProgress(progress: Int) {}

    /** The file is downloaded; it is still being converted and saved. */
    fun onTaskDownloaded(taskId: String) {}

    fun onTaskFinished(taskId: String) {
        onTaskCompleted(taskId)
    }

    fun onTaskCompleted(taskId: String) {}

    fun onTaskFailed(taskId: String, errorMsg: String) {}

    fun onTaskCancelled(taskId: String) {}

    fun onTaskRemoved(taskId: String) {}

    /** completed/total tasks; (-1, -1) when every task is complete. */
    fun onCountChanged(completed: Int, total: Int) {}
}
