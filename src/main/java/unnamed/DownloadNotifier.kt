/*
 * refresh reads DownloadManager's queue each time it is called and rebuilds a single notification
 * under a fixed id on a low-importance channel. Repeated calls therefore update that notice in
 * place instead of stacking new ones.
 */
package unnamed

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.download.DownloadManager

/**
 * The status-bar notice of DownloadManager's queue: "completed/total" while tasks are still to
 * do, removed once none are. Without the notification permission nothing is shown.
 */
object DownloadNotifier {
    private const val CHANNEL_ID = "ld_dashcam_download"
    private const val NOTIFICATION_ID = 0x1d0a

    fun refresh(context: Context) {
        val manager = NotificationManagerCompat.from(context)
        // This runs before the permission test, so a finished or empty queue removes the notice
        // even when posting is not allowed.
        if (!DownloadManager.hasNonCompletedTasks()) {
            manager.cancel(NOTIFICATION_ID)
            return
        }
        // From Android 13, posting needs POST_NOTIFICATIONS; without it the call returns and
        // leaves any existing notice untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Channels exist from Android 8; creating one with an existing id leaves it in place, so
        // this step runs on every refresh.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val system = context.getSystemService(NotificationManager::class.java)
            system?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.ldset8_download_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val total = DownloadManager.allTasks().size
        val completed = DownloadManager.countCompleted()
        // The bar's maximum is the task count, so 3 of 5 done reads 3/5 with the bar at 60%. The
        // notice can be swiped away unless a task is active.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(context.getString(R.string.ldset8_download_progress, completed, total))
            .setProgress(total, completed, false)
            .setOnlyAlertOnce(true)
            .setOngoing(DownloadManager.hasActiveTasks())
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }
}
