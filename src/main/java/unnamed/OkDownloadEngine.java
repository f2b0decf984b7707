/*
 * Adapts OkDownload to the DownloadEngine interface. enqueue resets the store, builds a listener
 * bound to one task's info and its BreakpointStore, enqueues the DownloadTask and returns a
 * TaskHandle that cancel uses later. The listener turns download events into log lines and into
 * updated DownloadTaskInfo records in the store, with status, offset, total and percent. Each
 * listener keeps its own last logged percent, resolved total length and first-byte flag. taskEnd
 * flushes the store and closes it before it returns.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.ld.wifi.dashcam.download.DownloadStatus;
import com.jalnenor.common_constant.AppHolder;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.listener.DownloadListener4;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class OkDownloadEngine implements DownloadEngine {
    /**
     * taskInfo is the snapshot taken at enqueue time. taskId is read from it once, and every
     * callback uses that value.
     */
    private DownloadListener4 createListener(DownloadTaskInfo taskInfo, BreakpointStore store) {
        String taskId = taskInfo.getTaskIdentifier();
        return new DownloadListener4() {
            // Starts at -1 so that the first positive percent differs from it and is logged.
            private int lastPercent = -1;
            // Set in infoReady and reused by progress and taskEnd; it stays 0 if infoReady never
            // gets past its guards.
            private long totalLength;
            // Shared by progressBlock and progress, so the first-byte log is written once, by
            // whichever callback fires first.
            private boolean firstByteSeen;

            @Override
            public void taskStart(@NonNull DownloadTask task) {
                NullChecks.checkNotNullParameter(task, "task");
                // removeFileRecord is called only when the store is not paused, because the ||
                // stops at the first true value.
                if (store.isPaused() || store.removeFileRecord(taskId)) {
                    DownloadLog.INSTANCE.info("taskStart ignored after pause: " + taskId);
                } else {
                    // Marks the record DOWNLOADING and copies all other fields from the enqueue
                    // snapshot. This happens before removeInfo is called with that snapshot.
                    store.replaceInfo(taskId, taskInfo.copy(taskInfo.getTaskId(), taskInfo.getUrl(), taskInfo.getFilePath(), taskInfo.getFileName(), taskInfo.getVideoEntity(), DownloadStatus.DOWNLOADING, taskInfo.getProgress(), taskInfo.getCurrentSize(), taskInfo.getTotalSize(), taskInfo.getErrorMsg()));
                    store.removeInfo(taskInfo);
                    DownloadLog.INSTANCE.debug("taskStart taskId=" + taskId + " okDownloadId=" + task.getId());
                }
            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBp, @NonNull Listener4Assist.Listener4Model model) {
                NullChecks.checkNotNullParameter(task, "task");
                NullChecks.checkNotNullParameter(info, "info");
                NullChecks.checkNotNullParameter(model, "model");
                if (store.isPaused() || store.removeFileRecord(taskId)) {
                    DownloadLog.INSTANCE.info("infoReady ignored after pause: " + taskId);
                    return;
                }
                // The total comes from the reported length and offset through resolveOffset and is
                // kept in the field for later callbacks.
                long total = store.resolveOffset(taskInfo, info.getTotalLength(), info.getTotalOffset());
                this.totalLength = total;
                DownloadLog.INSTANCE.debug("infoReady taskId=" + taskId + " totalLength=" + total + " offset=" + info.getTotalOffset() + " fromBp=" + fromBp);
                DownloadTaskInfo current = store.findInfo(taskId);
                // Without a stored record, the progress updates are skipped, but totalLength has
                // already been set.
                if (current == null) {
                    return;
                }
                // Keeps the stored status and progress and sets the current size to the offset and
                // the total size to the resolved total.
                DownloadTaskInfo update = current.copy(current.getTaskId(), current.getUrl(), current.getFilePath(), current.getFileName(), current.getVideoEntity(), current.getStatus(), current.getProgress(), info.getTotalOffset(), this.totalLength, current.getErrorMsg());
                store.replaceInfo(taskId, update);
                // The result is treated as a percentage by updateBlock and reportProgress.
                int percent = store.computeBlockCount(info.getTotalOffset(), this.totalLength);
                store.updateBlock(taskId, percent, info.getTotalOffset(), this.totalLength);
                reportProgress(taskId, percent, info.getTotalOffset(), this.totalLength);
                store.saveResponseHeaders(task, taskId, 20000L, "await body after infoReady");
            }

            // Logs progress without changing any record.
            private void reportProgress(String taskId2, int percent, long offset, long total) {
                // Example: offset 0 and percent 0 return here, while offset 512 and percent 0 get
                // past this check and are logged on every call because percent ≤ 0.
                if (offset <= 0 && percent <= 0) {
                    return;
                }
                // Values of 100 or more are never logged here and are left to taskEnd.
                if (percent >= 100) {
                    return;
                }
                if (percent <= 0 || percent != this.lastPercent) {
                    this.lastPercent = MathUtils4.atLeast(percent, 1);
                    DownloadLog.INSTANCE.debug("progress taskId=" + taskId2 + " " + percent + "% offset=" + offset + " total=" + total);
                }
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                NullChecks.checkNotNullParameter(task, "task");
                NullChecks.checkNotNullParameter(requestHeaderFields, "requestHeaderFields");
                DownloadLog.INSTANCE.debug("connectStart taskId=" + taskId + " blockIndex=" + blockIndex);
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                NullChecks.checkNotNullParameter(task, "task");
                NullChecks.checkNotNullParameter(responseHeaderFields, "responseHeaderFields");
                DownloadLog.INSTANCE.debug("connectEnd taskId=" + taskId + " blockIndex=" + blockIndex + " responseCode=" + responseCode);
                // Codes outside 200 to 299 only produce a warning; the download is not stopped
                // here.
                if (200 > responseCode || responseCode >= 300) {
                    DownloadLog.INSTANCE.warn("connectEnd bad response taskId=" + taskId + " code=" + responseCode);
                } else {
                    store.saveResponseHeaders(task, taskId, 20000L, "await first byte after connectEnd");
                }
            }

            // Block completion is not handled here; records change only in progress and taskEnd.
            @Override
            public void blockEnd(@Nullable DownloadTask task, int blockIndex, @Nullable BlockInfo info) {
            }

            @Override
            public void progressBlock(@Nullable DownloadTask task, int blockIndex, long currentBlockOffset) {
                // Only the first positive block offset is logged and passed to recordTaskError.
                // The task may be null here, so it is checked before use.
                if (currentBlockOffset > 0 && !this.firstByteSeen) {
                    this.firstByteSeen = true;
                    DownloadLog.INSTANCE.debug("firstByte progressBlock taskId=" + taskId + " blockIndex=" + blockIndex + " offset=" + currentBlockOffset);
                    if (task != null) {
                        store.recordTaskError(task, taskId, currentBlockOffset);
                    }
                }
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset) {
                NullChecks.checkNotNullParameter(task, "task");
                // Uses the same pause and removeFileRecord guard as taskStart, so nothing is
                // recorded once it trips.
                if (store.isPaused() || store.removeFileRecord(taskId)) {
                    return;
                }
                DownloadTaskInfo current = store.findInfo(taskId);
                if (current == null) {
                    return;
                }
                if (currentOffset > 0 && !this.firstByteSeen) {
                    this.firstByteSeen = true;
                    DownloadLog.INSTANCE.debug("firstByte progress taskId=" + taskId + " offset=" + currentOffset);
                }
                // Called on every progress event, unlike in progressBlock.
                store.recordTaskError(task, taskId, currentOffset);
                // The total is resolved again from the stored length and the current offset, and
                // that value feeds the percent, the record and the log.
                long total = store.resolveOffset(taskInfo, this.totalLength, currentOffset);
                int percent = store.computeBlockCount(currentOffset, total);
                // Status stays unchanged; only progress, current size and total size are replaced.
                store.replaceInfo(taskId, current.copy(current.getTaskId(), current.getUrl(), current.getFilePath(), current.getFileName(), current.getVideoEntity(), current.getStatus(), percent, currentOffset, total, current.getErrorMsg()));
                store.updateBlock(taskId, percent, currentOffset, total);
                reportProgress(taskId, percent, currentOffset, total);
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener4Assist.Listener4Model model) {
                NullChecks.checkNotNullParameter(task, "task");
                NullChecks.checkNotNullParameter(cause, "cause");
                NullChecks.checkNotNullParameter(model, "model");
                // Flushed first, whatever the cause.
                store.flushAll();
                DownloadTaskInfo current = store.findInfo(taskId);
                if (current == null) {
                    DownloadLog.INSTANCE.warn("taskEnd taskInfo missing taskId=" + taskId + " url=" + task.getUrl() + " cause=" + cause);
                    store.close();
                    return;
                }
                // The file's length drives the completion paths below; the log shows -1 when the
                // file does not exist.
                File target = new File(current.getSavePath(), current.getDisplayName());
                DownloadLog.INSTANCE.debug("taskEnd taskId=" + taskId + " cause=" + cause + " realCause=" + (realCause != null ? realCause.getClass().getSimpleName() : null) + " msg=" + (realCause != null ? realCause.getMessage() : null) + " targetLen=" + (target.exists() ? target.length() : -1L));
                if (realCause != null) {
                    DownloadLog.INSTANCE.error("taskEnd stack", realCause);
                }
                // COMPLETED saves progress using the file length on disk. CANCELED is split by
                // hasFileRecord. Every other cause first asks onTaskEnd whether to count the abort
                // as completed.
                switch (cause) {
                    case COMPLETED:
                        store.saveBlockProgress(taskId, current, store.resolveOffset(taskInfo, this.totalLength, target.length()));
                        break;
                    case CANCELED:
                        // With a file record present, the cancel is only logged and the stored
                        // record is left as it is.
                        if (store.hasFileRecord(taskId)) {
                            DownloadLog.INSTANCE.info("taskEnd canceled after stall timeout: " + taskId);
                            break;
                        } else {
                            DownloadLog.INSTANCE.info("任务被移除:" + taskId);
                            store.updateInfo(taskId, current);
                            break;
                        }
                    default:
                        if (store.onTaskEnd(task, current, target, this.totalLength, realCause)) {
                            DownloadLog.INSTANCE.debug("taskEnd treat abort as completed taskId=" + taskId + " targetLen=" + target.length());
                            store.saveBlockProgress(taskId, current, target.length());
                            break;
                        } else {
                            // Example: cause ERROR with the message "timeout" gives "ERROR:
                            // timeout", and a null message or null realCause gives just "ERROR".
                            String msg = cause.name();
                            if (realCause != null) {
                                CharSequence message = realCause.getMessage();
                                if (message != null) {
                                    msg = msg + ": " + message;
                                }
                            }
                            String errorMsg = msg.toString();
                            DownloadLog.INSTANCE.warn("taskFailed taskId=" + taskId + " errorMsg=" + errorMsg);
                            store.updateFilenameAndEtag(taskId, current, errorMsg);
                            break;
                        }
                }
                // Reached after each switch branch, so the store is closed on both the
                // missing-record path and this one.
                store.close();
            }
        };
    }

    @Override
    public void onTaskInfo(@NonNull DownloadTaskInfo taskInfo) {
        NullChecks.checkNotNullParameter(taskInfo, "taskInfo");
    }

    @Override
    @NonNull
    public DownloadHandle enqueue(@NonNull DownloadEngineRequest request, @NonNull BreakpointStore host) {
        NullChecks.checkNotNullParameter(request, "request");
        NullChecks.checkNotNullParameter(host, "host");
        DownloadTaskInfo taskInfo = request.getTask();
        DownloadTask queue = request.getQueue();
        String taskId = taskInfo.getTaskIdentifier();
        String sourceName = request.getSourceName();
        // The store is reset before the new task's listener starts using it.
        host.clear();
        DownloadLog.INSTANCE.debug(sourceName + " engine=OkDownload okDownloadTaskId=" + queue.getId() + " taskId=" + taskId + " wifi=" + NetworkInfoHelper.INSTANCE.isWifiConnected(AppHolder.application));
        host.saveResponseHeaders(queue, taskId, 20000L, sourceName + " enqueue");
        // A fresh listener for each enqueue keeps its percent, total and first-byte state separate
        // from other tasks.
        DownloadListener4 listener = createListener(taskInfo, host);
        queue.enqueue(listener);
        // The handle wraps the same DownloadTask so that cancel can reach it.
        return new DownloadHandle.TaskHandle(queue);
    }

    @Override
    public void cancel(@NonNull DownloadHandle handle) {
        NullChecks.checkNotNullParameter(handle, "handle");
        // Handles of any other type, or handles with a null task, are ignored without error.
        DownloadHandle.TaskHandle taskHandle = handle instanceof DownloadHandle.TaskHandle ? (DownloadHandle.TaskHandle) handle : null;
        if (taskHandle == null) {
            return;
        }
        DownloadTask task = taskHandle.getTask();
        if (task == null) {
            return;
        }
        task.cancel();
    }
}
