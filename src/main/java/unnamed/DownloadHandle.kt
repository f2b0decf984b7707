package unnamed

import com.liulishuo.okdownload.DownloadTask
import okhttp3.Call

/** What a DownloadEngine gives back for one started task, so DownloadManager can cancel it. */
sealed class DownloadHandle {
    /** A task run by OkDownload. */
    class TaskHandle(val task: DownloadTask?) : DownloadHandle()

    /** A request run by OkHttp. */
    class CallHandle(val call: Call?) : DownloadHandle()
}
