/*
 * Holds the state of one download: its source URL, save path, display name and linked
 * DeviceVideoEntity, plus a status, progress and error message that the setters change in place,
 * while the two sizes stay fixed once built. The second group of getters (getDownloadUrl,
 * getSavePath and the rest) are aliases that return the same fields as the first group. New
 * variants are made through copy, and copy$default lets a caller give only some values by marking
 * the rest in a bitmask to be taken from an existing task. Equality and hashing cover all ten
 * fields, the mutable ones included.
 */
package unnamed;

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity;
import com.ld.wifi.dashcam.download.DownloadStatus;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DownloadTaskInfo {
    @NotNull
    private final String taskId;

    @NotNull
    private final String url;

    @NotNull
    private final String filePath;

    @NotNull
    private final String fileName;

    @NotNull
    private final DeviceVideoEntity videoEntity;

    /**
     * Mutable through setStatus; callers move a task between states by changing this object rather
     * than by copying it.
     */
    @NotNull
    private DownloadStatus status;

    /**
     * No range is enforced here or in setProgress, so any int is stored as given.
     */
    private int progress;

    /**
     * Has no setter, so it keeps its constructor value while progress changes; a new byte count
     * needs copy.
     */
    private final long currentSize;

    private final long totalSize;

    /**
     * Null means no error is recorded; the defaulting constructor sets null when bit 512 is set.
     */
    @Nullable
    private String errorMsg;

    /**
     * The six reference parameters are checked before any field is assigned, so a null among them
     * throws and no object is built; the numeric values are stored without checks.
     */
    public DownloadTaskInfo(@NotNull String taskId, @NotNull String url, @NotNull String filePath, @NotNull String fileName, @NotNull DeviceVideoEntity videoEntity, @NotNull DownloadStatus status, int progress, long currentSize, long totalSize, @Nullable String errorMsg) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(videoEntity, "videoEntity");
        Intrinsics.checkNotNullParameter(status, "status");
        this.taskId = taskId;
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.videoEntity = videoEntity;
        this.status = status;
        this.progress = progress;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.errorMsg = errorMsg;
    }

    // Uses default values for the parameters whose bit is set in mask.
    public DownloadTaskInfo(String taskId, String url, String filePath, String fileName, DeviceVideoEntity videoEntity, DownloadStatus status, int progress, long currentSize, long totalSize, String errorMsg, int mask, DefaultConstructorMarker marker) {
        // Only bits 32 to 512 are tested, so the first five arguments are always used as passed;
        // for example, mask 96 (32 + 64) gives status PENDING and progress 0 and keeps the given
        // sizes and error message.
        this(taskId, url, filePath, fileName, videoEntity, (mask & 32) != 0 ? DownloadStatus.PENDING : status, (mask & 64) != 0 ? 0 : progress, (mask & 128) != 0 ? 0L : currentSize, (mask & 256) != 0 ? 0L : totalSize, (mask & 512) != 0 ? null : errorMsg);
    }

    @NotNull
    public final String getTaskId() {
        return this.taskId;
    }

    @NotNull
    public final String getUrl() {
        return this.url;
    }

    @NotNull
    public final String getFilePath() {
        return this.filePath;
    }

    @NotNull
    public final String getFileName() {
        return this.fileName;
    }

    @NotNull
    public final DeviceVideoEntity getVideoEntity() {
        return this.videoEntity;
    }

    @NotNull
    public final DownloadStatus getStatus() {
        return this.status;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final long getCurrentSize() {
        return this.currentSize;
    }

    public final long getTotalSize() {
        return this.totalSize;
    }

    @Nullable
    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final void setStatus(@NotNull DownloadStatus status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public final void setErrorMsg(@Nullable String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Same value as getUrl; each alias below likewise returns the field named by its counterpart
     * getter.
     */
    @NotNull
    public final String getDownloadUrl() {
        return this.url;
    }

    @NotNull
    public final String getSavePath() {
        return this.filePath;
    }

    @NotNull
    public final String getDisplayName() {
        return this.fileName;
    }

    @NotNull
    public final DeviceVideoEntity getVideoData() {
        return this.videoEntity;
    }

    @NotNull
    public final DownloadStatus getDownloadStatus() {
        return this.status;
    }

    public final int getProgressValue() {
        return this.progress;
    }

    public final long getCurrentSizeBytes() {
        return this.currentSize;
    }

    public final long getTotalSizeBytes() {
        return this.totalSize;
    }

    @Nullable
    public final String getErrorMessage() {
        return this.errorMsg;
    }

    @NotNull
    public final String getTaskIdentifier() {
        return this.taskId;
    }


    /**
     * Builds a new instance from the arguments; the same videoEntity reference is passed on, so
     * both tasks point to one entity object.
     */
    @NotNull
    public final DownloadTaskInfo copy(@NotNull String taskId, @NotNull String url, @NotNull String filePath, @NotNull String fileName, @NotNull DeviceVideoEntity videoEntity, @NotNull DownloadStatus status, int progress, long currentSize, long totalSize, @Nullable String errorMsg) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(videoEntity, "videoEntity");
        Intrinsics.checkNotNullParameter(status, "status");
        return new DownloadTaskInfo(taskId,url,filePath,fileName,videoEntity,status,progress,currentSize,totalSize,errorMsg);
    }

    // Copies the task, taking the current value for each parameter whose bit is set in mask.
    public static DownloadTaskInfo copy$default(DownloadTaskInfo info, String taskId, String url, String filePath, String fileName, DeviceVideoEntity videoEntity, DownloadStatus status, int progress, long currentSize, long totalSize, String errorMsg, int mask, Object marker) {
        // Bit 1 << i stands for the i-th parameter, from taskId (1) through errorMsg (512); for
        // example, mask 959 (1023 - 64) takes every value from info except progress, which comes
        // from the argument.
        if ((mask & 1) != 0) {
            taskId = info.taskId;
        }

        if ((mask & 2) != 0) {
            url = info.url;
        }

        if ((mask & 4) != 0) {
            filePath = info.filePath;
        }

        if ((mask & 8) != 0) {
            fileName = info.fileName;
        }

        if ((mask & 16) != 0) {
            videoEntity = info.videoEntity;
        }

        if ((mask & 32) != 0) {
            status = info.status;
        }

        if ((mask & 64) != 0) {
            progress = info.progress;
        }

        if ((mask & 128) != 0) {
            currentSize = info.currentSize;
        }

        if ((mask & 256) != 0) {
            totalSize = info.totalSize;
        }

        if ((mask & 512) != 0) {
            errorMsg = info.errorMsg;
        }

        // Going through copy runs its null checks again on the final values.
        return info.copy(taskId, url, filePath, fileName, videoEntity, status, progress, currentSize, totalSize, errorMsg);
    }

    @NotNull
    @Override
    public String toString() {
        // A null errorMsg is printed as the text "null" by string concatenation.
        return "DownloadTaskInfo(taskId=" + this.taskId + ", url=" + this.url + ", filePath=" + this.filePath + ", fileName=" + this.fileName + ", videoEntity=" + this.videoEntity + ", status=" + this.status + ", progress=" + this.progress + ", currentSize=" + this.currentSize + ", totalSize=" + this.totalSize + ", errorMsg=" + this.errorMsg + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with factor 31; a null errorMsg adds 0. Because
        // status, progress and errorMsg are part of it, the result changes after any setter call.
        int result = this.taskId.hashCode();
        result = result * 31 + this.url.hashCode();
        result = result * 31 + this.filePath.hashCode();
        result = result * 31 + this.fileName.hashCode();
        result = result * 31 + this.videoEntity.hashCode();
        result = result * 31 + this.status.hashCode();
        result = result * 31 + Integer.hashCode(this.progress);
        result = result * 31 + Long.hashCode(this.currentSize);
        result = result * 31 + Long.hashCode(this.totalSize);
        result = result * 31 + (this.errorMsg == null ? 0 : this.errorMsg.hashCode());
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Fields are compared in declaration order and the first mismatch returns false, so the
        // later fields are only compared when every earlier one matches.
        if (this == other) {
            return true;
        } else if (!(other instanceof DownloadTaskInfo)) {
            return false;
        } else {
            DownloadTaskInfo that = (DownloadTaskInfo)other;
            if (!Intrinsics.areEqual(this.taskId, that.taskId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.url, that.url)) {
                return false;
            } else if (!Intrinsics.areEqual(this.filePath, that.filePath)) {
                return false;
            } else if (!Intrinsics.areEqual(this.fileName, that.fileName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.videoEntity, that.videoEntity)) {
                return false;
            } else if (this.status != that.status) {
                return false;
            } else if (this.progress != that.progress) {
                return false;
            } else if (this.currentSize != that.currentSize) {
                return false;
            } else if (this.totalSize != that.totalSize) {
                return false;
            } else {
                // Intrinsics.areEqual handles null, so two tasks that both have no error message
                // count as equal.
                return Intrinsics.areEqual(this.errorMsg, that.errorMsg);
            }
        }
    }
}
