/*
 * Callbacks that a download task reports through: the start and end of a task, a trial connection,
 * breakpoint info becoming ready or a resume failing, and per-block connect, fetch and progress
 * events.
 */
package unnamed;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.List;
import java.util.Map;

public interface DownloadListener2 {
   void taskStart(@NonNull DownloadTask task);

   /**
    * realCause may be null, while cause is marked non-null.
    */
   void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause);

   /**
    * bytes is a count for the given block, and both values are annotated non-negative.
    */
   void progress(@NonNull DownloadTask task, @IntRange(from = 0L) int blockIndex, @IntRange(from = 0L) long bytes);

   void resumeFailed(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause);

   void connectEnd(@NonNull DownloadTask task, @IntRange(from = 0L) int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaders);

   void fetchStart(@NonNull DownloadTask task, @IntRange(from = 0L) int blockIndex, @IntRange(from = 0L) long contentLength);

   void fetchEnd(@NonNull DownloadTask task, @IntRange(from = 0L) int blockIndex, @IntRange(from = 0L) long contentLength);

   /**
    * The trial-connection callbacks carry no block index, unlike connectStart and connectEnd.
    */
   void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaders);

   void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info);

   void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaders);

   void connectStart(@NonNull DownloadTask task, @IntRange(from = 0L) int blockIndex, @NonNull Map<String, List<String>> requestHeaders);
}
