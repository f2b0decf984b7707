/*
 * Immutable value holder pairing a DownloadTaskInfo with an okdownload DownloadTask and a source
 * string, all three required to be non-null when built. Equality, hashing and toString all cover
 * the same three fields, so two requests match only when every field matches. copyWith and
 * copy$default build new instances and never change an existing one. Each field is exposed through
 * two getters under different names that return the same stored reference.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DownloadEngineRequest {
    @NotNull
    private final DownloadTaskInfo taskInfo;
    @NotNull
    private final com.liulishuo.okdownload.DownloadTask queueTask;
    @NotNull
    private final String source;

    public DownloadEngineRequest(@NotNull DownloadTaskInfo taskInfo, @NotNull com.liulishuo.okdownload.DownloadTask queueTask, @NotNull String source) {
        // Each null argument is rejected at once with an exception naming the parameter, before
        // any field is assigned.
        Intrinsics.checkNotNullParameter(taskInfo, "taskInfo");
        Intrinsics.checkNotNullParameter(queueTask, "queueTask");
        Intrinsics.checkNotNullParameter(source, "source");
        this.taskInfo = taskInfo;
        this.queueTask = queueTask;
        this.source = source;
    }

    // Each set bit in mask keeps the request's current value for that field.
    public static DownloadEngineRequest copy$default(DownloadEngineRequest request, DownloadTaskInfo taskInfo, com.liulishuo.okdownload.DownloadTask queueTask, String source, int mask, Object marker) {
        // Bit 1 is taskInfo, bit 2 queueTask and bit 4 source; for example, mask 5 keeps taskInfo
        // and source from the request and takes only the passed queueTask.
        if ((mask & 1) != 0) {
            taskInfo = request.taskInfo;
        }

        if ((mask & 2) != 0) {
            queueTask = request.queueTask;
        }

        if ((mask & 4) != 0) {
            source = request.source;
        }

        // The result goes through copyWith, so a field still null after the mask is applied fails
        // its non-null check there.
        return request.copyWith(taskInfo, queueTask, source);
    }

    @NotNull
    public final DownloadTaskInfo getTaskInfo() {
        return this.taskInfo;
    }

    @NotNull
    public final com.liulishuo.okdownload.DownloadTask getQueueTask() {
        return this.queueTask;
    }

    @NotNull
    public final String getSource() {
        return this.source;
    }

    @NotNull
    public final DownloadEngineRequest copyWith(@NotNull DownloadTaskInfo taskInfo, @NotNull com.liulishuo.okdownload.DownloadTask queueTask, @NotNull String source) {
        Intrinsics.checkNotNullParameter(taskInfo, "taskInfo");
        Intrinsics.checkNotNullParameter(queueTask, "queueTask");
        Intrinsics.checkNotNullParameter(source, "source");
        return new DownloadEngineRequest(taskInfo, queueTask, source);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // After the identity shortcut, fields are compared in the order taskInfo, queueTask,
        // source, and the first mismatch returns false.
        if (this == obj) {
            return true;
        } else if (!(obj instanceof DownloadEngineRequest)) {
            return false;
        } else {
            DownloadEngineRequest other = (DownloadEngineRequest) obj;
            if (!Intrinsics.areEqual(this.taskInfo, other.taskInfo)) {
                return false;
            } else if (!Intrinsics.areEqual(this.queueTask, other.queueTask)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.source, other.source);
            }
        }
    }

    @NotNull
    public final com.liulishuo.okdownload.DownloadTask getQueue() {
        // Same field as getQueueTask; both accessors return the one stored reference.
        return this.queueTask;
    }

    @NotNull
    public final String getSourceName() {
        return this.source;
    }

    @NotNull
    public final DownloadTaskInfo getTask() {
        return this.taskInfo;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiplier 31 in the same order that equals compares
        // them, so equal requests get equal hashes.
        return (this.taskInfo.hashCode() * 31 + this.queueTask.hashCode()) * 31 + this.source.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        DownloadTaskInfo taskInfo = this.taskInfo;
        com.liulishuo.okdownload.DownloadTask queueTask = this.queueTask;
        String source = this.source;
        return "DownloadEngineRequest(taskInfo=" + taskInfo + ", queueTask=" + queueTask + ", source=" + source + ")";
    }
}
