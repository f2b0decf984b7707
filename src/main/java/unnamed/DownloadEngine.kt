package unnamed

/**
 * One way of downloading a DownloadManager task (OkDownloadEngine, OkHttpEngine; chosen by
 * DownloadEngineFactory). The engine reports through the host, DownloadManager's BreakpointStore.
 */
interface DownloadEngine {
    fun onTaskInfo(taskInfo: DownloadTaskInfo)

    fun enqueue(request: DownloadEngineRequest, host: BreakpointStore): DownloadHandle

    fun cancel(handle: DownloadHandle)
}
