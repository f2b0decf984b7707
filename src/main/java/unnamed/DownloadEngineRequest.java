package unnamed;

/**
 * Immutable value holding a task, its queue task and a source label.
 */
public final class DownloadEngineRequest {
    @NeverNull
    private final DownloadTaskInfo taskInfo;
    @NeverNull
    private final com.liulishuo.okdownload.b queueTask;
    @NeverNull
    private final String source;

    public DownloadEngineRequest(@NeverNull DownloadTaskInfo taskInfo, @NeverNull com.liulishuo.okdownload.b queueTask, @NeverNull String source) {
        Intrinsics.p(taskInfo, "taskInfo");
        Intrinsics.p(queueTask, "queueTask");
        Intrinsics.p(source, "source");
        this.taskInfo = taskInfo;
        this.queueTask = queueTask;
        this.source = source;
    }

    // Each set bit in mask keeps the request's current value for that field.
    public static DownloadEngineRequest copy$default(DownloadEngineRequest request, DownloadTaskInfo taskInfo, com.liulishuo.okdownload.b queueTask, String source, int mask, Object marker) {
        // Unset bits take the passed argument as given. For example, mask 5 keeps taskInfo and
        // source and takes the new queueTask.
        if ((mask & 1) != 0) {
            taskInfo = request.taskInfo;
        }

        if ((mask & 2) != 0) {
            queueTask = request.queueTask;
        }

        if ((mask & 4) != 0) {
            source = request.source;
        }

        // Goes through copyWith, so a partial copy is built exactly like a full one.
        return request.copyWith(taskInfo, queueTask, source);
    }

    @NeverNull
    public final DownloadTaskInfo getTaskInfo() {
        return this.taskInfo;
    }

    @NeverNull
    public final com.liulishuo.okdownload.b getQueueTask() {
        return this.queueTask;
    }

    @NeverNull
    public final String getSource() {
        return this.source;
    }

    @NeverNull
    public final DownloadEngineRequest copyWith(@NeverNull DownloadTaskInfo taskInfo, @NeverNull com.liulishuo.okdownload.b queueTask, @NeverNull String source) {
        Intrinsics.p(taskInfo, "taskInfo");
        Intrinsics.p(queueTask, "queueTask");
        Intrinsics.p(source, "source");
        return new DownloadEngineRequest(taskInfo, queueTask, source);
    }

    @Override
    public boolean equals(@MaybeNull Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof DownloadEngineRequest)) {
            return false;
        } else {
            DownloadEngineRequest other = (DownloadEngineRequest) obj;
            if (!Intrinsics.g(this.taskInfo, other.taskInfo)) {
                return false;
            } else if (!Intrinsics.g(this.queueTask, other.queueTask)) {
                return false;
            } else {
                return Intrinsics.g(this.source, other.source);
            }
        }
    }

    /**
     * getQueue, getSourceName and getTask return the same fields as the getters above.
     */
    @NeverNull
    public final com.liulishuo.okdownload.b getQueue() {
        return this.queueTask;
    }

    @NeverNull
    public final String getSourceName() {
        return this.source;
    }

    @NeverNull
    public final DownloadTaskInfo getTask() {
        return this.taskInfo;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 in declaration order. Each field is dereferenced
        // directly, so all three must be non-null.
        return (this.taskInfo.hashCode() * 31 + this.queueTask.hashCode()) * 31 + this.source.hashCode();
    }

    @Override
    @NeverNull
    public String toString() {
        DownloadTaskInfo taskInfo = this.taskInfo;
        com.liulishuo.okdownload.b queueTask = this.queueTask;
        String source = this.source;
        return "DownloadEngineRequest(taskInfo=" + taskInfo + ", queueTask=" + queueTask + ", source=" + source + ")";
    }
}
