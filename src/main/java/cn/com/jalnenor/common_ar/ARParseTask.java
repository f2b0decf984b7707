/*
 * Holds a parse job for one video: its path, ID and VideoInfoEntity, a creation time, whether it
 * is playing, a progress value and a ParseStatus. The class follows the Kotlin data class shape.
 * The mask constructor and copy$default take a bit mask that picks either defaults or kept values,
 * componentN and copy support destructuring and copying, and equals, hashCode and toString cover
 * all seven fields. Path, ID and creation time are fixed; the other four can be changed in place
 * through setters.
 */
package cn.com.jalnenor.common_ar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.jalnenor.common_roomdb.VideoInfoEntity;


/**
 * AR视频解析任务
 */
public final class ARParseTask {
    @NonNull
    private final String videoPath;
    @NonNull
    private final String videoId;
    @NonNull
    private VideoInfoEntity videoInfo;

    /**
     * Set once. The mask constructor fills it with System.currentTimeMillis() when bit 8 is set.
     */
    private final long createTime;
    private boolean isPlaying;
    private int progress;
    @NonNull
    private ParseStatus status;

    public ARParseTask(@NonNull String videoPath,
                       @NonNull String videoId,
                       @NonNull VideoInfoEntity videoInfo,
                       long createTime,
                       boolean isPlaying,
                       int progress,
                       @NonNull ParseStatus status) {
        this.videoPath = videoPath;
        this.videoId = videoId;
        this.videoInfo = videoInfo;
        this.createTime = createTime;
        this.isPlaying = isPlaying;
        this.progress = progress;
        this.status = status;
    }

    // 掩码中置位的参数使用默认值
    public ARParseTask(String videoPath,
                       String videoId,
                       VideoInfoEntity videoInfo,
                       long createTime,
                       boolean isPlaying,
                       int progress,
                       ParseStatus status,
                       int defaultMask,
                       DefaultConstructorMarker marker) {
        // Bits 8, 0x10, 0x20 and 0x40 stand for the fourth to seventh parameters; bits 1, 2 and 4
        // have no effect here, because path, ID and info have no defaults. For example, mask 0x78
        // gives createTime now, isPlaying false, progress 0 and status PENDING, whatever was
        // passed for them, while mask 0 passes every argument through.
        this(videoPath, videoId, videoInfo,
                (defaultMask & 8) != 0 ? System.currentTimeMillis() : createTime,
                (defaultMask & 0x10) != 0 ? false : isPlaying,
                (defaultMask & 0x20) != 0 ? 0 : progress,
                (defaultMask & 0x40) != 0 ? ParseStatus.PENDING : status);
    }

    /**
     * Bits 1, 2, 4, 8, 16, 32 and 64 match the seven fields in constructor order. A set bit keeps
     * arParseTask's current value, and a clear bit takes the argument. For example, mask 0x3F with
     * status COMPLETED keeps the first six fields and swaps only the status. The result is a new
     * instance built by copy.
     */
    public static ARParseTask copy$default(
            ARParseTask arParseTask,
            String videoPath,
            String videoId,
            VideoInfoEntity videoInfo,
            long createTime,
            boolean isPlaying,
            int progress,
            ParseStatus parseStatus,
            int newInstanceMask,
            Object reserved) {
        // 掩码中置位的参数沿用 arParseTask 的原值
        String newVideoPath = ((newInstanceMask & 1) != 0)
                ? arParseTask.videoPath
                : videoPath;
        String newVideoId = ((newInstanceMask & 2) != 0)
                ? arParseTask.videoId
                : videoId;
        VideoInfoEntity newVideoInfo = ((newInstanceMask & 4) != 0)
                ? arParseTask.videoInfo
                : videoInfo;
        long newCreateTime = ((newInstanceMask & 8) != 0)
                ? arParseTask.createTime
                : createTime;
        boolean newIsPlaying = ((newInstanceMask & 16) != 0)
                ? arParseTask.isPlaying
                : isPlaying;
        int newProgress = ((newInstanceMask & 32) != 0)
                ? arParseTask.progress
                : progress;
        ParseStatus newStatus = ((newInstanceMask & 64) != 0)
                ? arParseTask.status
                : parseStatus;

        return arParseTask.copy(
                newVideoPath,
                newVideoId,
                newVideoInfo,
                newCreateTime,
                newIsPlaying,
                newProgress,
                newStatus
        );
    }

    /**
     * Each componentN returns the field of the Nth constructor parameter, for destructuring.
     */
    @NonNull
    public String component1() {
        return videoPath;
    }

    @NonNull
    public String component2() {
        return videoId;
    }

    @NonNull
    public VideoInfoEntity component3() {
        return videoInfo;
    }

    public long component4() {
        return createTime;
    }

    public boolean component5() {
        return isPlaying;
    }

    public int component6() {
        return progress;
    }

    @NonNull
    public ParseStatus component7() {
        return status;
    }

    /**
     * Builds a new task from the arguments alone; the receiver is neither read nor changed. The
     * passed videoInfo is shared by reference, not copied.
     */
    @NonNull
    public ARParseTask copy(
            @NonNull String videoPath,
            @NonNull String videoId,
            @NonNull VideoInfoEntity videoInfo,
            long createTime,
            boolean isPlaying,
            int progress,
            @NonNull ParseStatus status) {
        return new ARParseTask(videoPath, videoId, videoInfo, createTime, isPlaying, progress, status);
    }

    public long getCreateTimeValue() {
        return createTime;
    }

    public int getProgressValue() {
        return progress;
    }

    @NonNull
    public ParseStatus getStatusValue() {
        return status;
    }

    @NonNull
    public String getVideoId() {
        return videoId;
    }

    @NonNull
    public VideoInfoEntity getVideoInfoValue() {
        return videoInfo;
    }

    @NonNull
    public String getVideoPathValue() {
        return videoPath;
    }

    /** Property names the Kotlin callers use (task.status, task.progress, ...); same fields as the *Value getters. */
    public ParseStatus getStatus() {
        return this.status;
    }

    public int getProgress() {
        return this.progress;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public VideoInfoEntity getVideoInfo() {
        return this.videoInfo;
    }

    public boolean getPlaying() {
        return this.isPlaying;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    // Setters
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * Changing progress, status, isPlaying or videoInfo changes the equals and hashCode results.
     * Update a task only while it is not a key in a hash-based collection.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(@NonNull ParseStatus status) {
        this.status = status;
    }

    public void setVideoInfo(@NonNull VideoInfoEntity videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Compares all seven fields in declaration order and stops at the first difference.
     * Intrinsics.areEqual gives a null-tolerant equals for the object fields, and status uses ==
     * because enum constants are singletons.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ARParseTask)) {
            return false;
        }
        ARParseTask task = (ARParseTask) other;
        if (!Intrinsics.areEqual(videoPath, task.videoPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(videoId, task.videoId)) {
            return false;
        }
        if (!Intrinsics.areEqual(videoInfo, task.videoInfo)) {
            return false;
        }
        if (createTime != task.createTime) {
            return false;
        }
        if (isPlaying != task.isPlaying) {
            return false;
        }
        if (progress != task.progress) {
            return false;
        }
        return status == task.status;
    }

    /**
     * Folds the seven field hashes with multiplier 31, in the same order equals checks them, so
     * equal tasks hash alike. Long.hashCode mixes createTime's high and low halves, and
     * Boolean.hashCode gives 1231 or 1237.
     */
    @Override
    public int hashCode() {
        return (((((videoPath.hashCode() * 31 + videoId.hashCode()) * 31 + videoInfo.hashCode()) * 31
                + Long.hashCode(createTime)) * 31 + Boolean.hashCode(isPlaying)) * 31
                + Integer.hashCode(progress)) * 31 + status.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        // Lists every field in constructor order, using VideoInfoEntity's own toString for
        // videoInfo.
        return "ARParseTask(videoPath=" + videoPath + ", videoId=" + videoId + ", videoInfo=" + videoInfo
                + ", createTime=" + createTime + ", isPlaying=" + isPlaying + ", progress=" + progress
                + ", status=" + status + ")";
    }


    /**
     * 解析状态
     */
    public enum ParseStatus {
        /**
         * This is the status the mask constructor uses when bit 0x40 is set.
         */
        PENDING,
        PARSING,
        COMPLETED,
        FAILED;

        /**
         * Built once from values() when the enum loads, so getEntries hands out one shared list
         * instead of a fresh array per call.
         */
        private static final EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<ParseStatus> getEntries() {
            return ENTRIES;
        }
    }
}
