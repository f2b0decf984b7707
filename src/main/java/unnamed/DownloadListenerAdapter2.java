/*
 * Abstract listener that gives empty bodies to the connection, fetch, progress, info-ready and
 * resume-failed callbacks of DownloadListener2. A subclass overrides only the events it cares
 * about, and every other event listed here is silently ignored. Being abstract, it must be
 * subclassed before use.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.List;
import java.util.Map;

public abstract class DownloadListenerAdapter2 implements DownloadListener2 {
    /**
     * Empty, so progress updates are dropped unless overridden.
     */
    @Override
    public void progress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
    }

    /**
     * Empty, so a failed resume goes unreported to subclasses that don't override it.
     */
    @Override
    public void resumeFailed(@NonNull DownloadTask task, @NonNull BreakpointInfo breakpointInfo, @NonNull ResumeFailedCause resumeFailedCause) {
    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> map) {
    }

    @Override
    public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
    }

    @Override
    public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
    }

    @Override
    public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> map) {
    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo breakpointInfo) {
    }

    @Override
    public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> map) {
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> map) {
    }
}
