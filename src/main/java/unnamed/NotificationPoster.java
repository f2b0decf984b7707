/*
 * Calls startForeground at once when DownloadManager2 is ready, otherwise queues the call. The
 * return value tells whether it ran at once.
 */
package unnamed;

import android.app.Notification;

public class NotificationPoster {
	public boolean postNotification(final int id, final Notification notification) {
		if (DownloadManager2.getInstance().isReady()) {
			//直接立即执行
			DownloadManager2.getInstance().startForeground(id, notification);
			return true;
		} else {
			//尚未就绪，稍后执行
			DownloadManager2.getInstance().runWhenReady(new Runnable() {
				@Override
				public void run() {
					DownloadManager2.getInstance().startForeground(id, notification);
				}
			});
			return false;
		}
	}
}
