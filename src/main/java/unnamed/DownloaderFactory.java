/*
 * Single-method factory turning an ExoPlayer DownloadRequest into a Downloader.
 */
package unnamed;

import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.Downloader;

public interface DownloaderFactory {
    Downloader a(DownloadRequest downloadRequest);
}
