/*
 * Holds one immutable AR playback request: a video path, an optional history URI, a DrivingModel,
 * and two flags for keeping plate data and for cache-only playback. The public constructor rejects
 * a null videoPath or drivingModel. copy goes through that constructor, so copies are checked the
 * same way. copy$default chooses each field from the mask, either this request's value or the
 * passed argument. The masked constructor swaps arguments for defaults before calling the main
 * one. equals and hashCode both use all five fields, so requests that compare equal also hash
 * alike. Each field can be read through two getters that return the same value.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ArPlaybackRequest {
    @NonNull
    private final String videoPath;
    /**
     * May be null. equals compares it through areEqual, which treats two nulls as equal, and
     * hashCode counts null as 0.
     */
    @Nullable
    private final String historyUri;
    @NonNull
    private final DrivingModel drivingModel;
    private final boolean preservePlateData;
    private final boolean cacheOnly;

    /**
     * videoPath and drivingModel are checked before any field is assigned, so a failing check
     * leaves no partly built request.
     */
    public ArPlaybackRequest(@NonNull String videoPath, @Nullable String historyUri, @NonNull DrivingModel drivingModel, boolean preservePlateData, boolean cacheOnly) {
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        Intrinsics.checkNotNullParameter(drivingModel, "drivingModel");
        this.videoPath = videoPath;
        this.historyUri = historyUri;

        this.drivingModel = drivingModel;
        this.preservePlateData = preservePlateData;
        this.cacheOnly = cacheOnly;
    }

    /**
     * A set bit in mask keeps this request's value: 1 videoPath, 2 historyUri, 4 drivingModel, 8
     * preservePlateData, 16 cacheOnly. For example, mask = 24 keeps both flags and takes the other
     * three arguments.
     */
    public static ArPlaybackRequest copy$default(ArPlaybackRequest arPlaybackRequest, String videoPath, String historyUri, DrivingModel drivingModel, boolean preservePlateData, boolean cacheOnly, int mask, Object marker) {
        // The chosen values go through copy, so the null checks on videoPath and drivingModel
        // apply to whichever value each bit selects.
        return arPlaybackRequest.copy((mask & 1) != 0 ? arPlaybackRequest.videoPath : videoPath, (mask & 2) != 0 ? arPlaybackRequest.historyUri : historyUri, (mask & 4) != 0 ? arPlaybackRequest.drivingModel : drivingModel, (mask & 8) != 0 ? arPlaybackRequest.preservePlateData : preservePlateData, (mask & 16) != 0 ? arPlaybackRequest.cacheOnly : cacheOnly);
    }

    @NonNull
    public final String getVideoPath() {
        return this.videoPath;
    }

    @Nullable
    public final String getHistoryUri() {
        return this.historyUri;
    }


    @NonNull
    public final DrivingModel getDrivingModel() {
        return this.drivingModel;
    }

    public final boolean getPreservePlateData() {
        return this.preservePlateData;
    }

    public final boolean getCacheOnly() {
        return this.cacheOnly;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArPlaybackRequest)) {
            return false;
        }
        ArPlaybackRequest arPlaybackRequest = (ArPlaybackRequest) obj;
        if (!Intrinsics.areEqual(this.videoPath, arPlaybackRequest.videoPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.historyUri, arPlaybackRequest.historyUri)) {
            return false;
        }
        // The two flags are compared with == because they are primitives. The model goes through
        // areEqual, which calls its equals.
        return Intrinsics.areEqual(this.drivingModel, arPlaybackRequest.drivingModel) && this.preservePlateData == arPlaybackRequest.preservePlateData && this.cacheOnly == arPlaybackRequest.cacheOnly;
    }

    @NonNull
    public final ArPlaybackRequest copy(@NonNull String videoPath, @Nullable String historyUri, @NonNull DrivingModel drivingModel, boolean preservePlateData, boolean cacheOnly) {
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        Intrinsics.checkNotNullParameter(drivingModel, "drivingModel");
        return new ArPlaybackRequest(videoPath, historyUri, drivingModel, preservePlateData, cacheOnly);
    }

    /**
     * Returns the same field as getCacheOnly.
     */
    public final boolean isCacheOnly() {
        return this.cacheOnly;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order as ((((v*31 + u)*31 + d)*31 + p)*31 + c). For
        // example, a null historyUri adds 0 at the u step. Boolean.hashCode gives 1231 for true
        // and 1237 for false.
        int hashCode = this.videoPath.hashCode() * 31;
        String historyUri = this.historyUri;


        return ((((((hashCode + (historyUri == null ? 0 : historyUri.hashCode())) * 31) + this.drivingModel.hashCode()) * 31) + Boolean.hashCode(this.preservePlateData)) * 31) + Boolean.hashCode(this.cacheOnly);
    }

    /**
     * Same value as getDrivingModel.
     */
    @NonNull
    public final DrivingModel readDrivingModel() {
        return this.drivingModel;
    }

    @Nullable
    public final String readHistoryUri() {
        // Same value as getHistoryUri, and may be null.
        return this.historyUri;
    }

    /**
     * Same value as getPreservePlateData.
     */
    public final boolean isPreservePlateData() {
        return this.preservePlateData;
    }

    @NonNull
    public final String readVideoPath() {
        // Same value as getVideoPath.
        return this.videoPath;
    }

    @Override
    @NonNull
    public String toString() {
        // Lists the fields in declaration order. A null historyUri prints as "null".
        return "ArPlaybackRequest(videoPath=" + this.videoPath + ", historyUri=" + this.historyUri + ", drivingModel=" + this.drivingModel + ", preservePlateData=" + this.preservePlateData + ", cacheOnly=" + this.cacheOnly + ")";
    }

    /**
     * Bits 2, 4, 8 and 16 of mask replace the argument with null, DrivingModel.DEFAULT, false and
     * false. videoPath has no default bit and is always used as passed.
     */
    public ArPlaybackRequest(String videoPath, String historyUri, DrivingModel drivingModel, boolean preservePlateData, boolean cacheOnly, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Worked example: mask = 28 sets bits 4, 8 and 16, so the request gets
        // DrivingModel.DEFAULT and false for both flags while keeping the passed historyUri. Bit 1
        // is never tested here.
        this(videoPath, (mask & 2) != 0 ? null : historyUri, (mask & 4) != 0 ? DrivingModel.DEFAULT : drivingModel, (mask & 8) != 0 ? false : preservePlateData, (mask & 16) != 0 ? false : cacheOnly);
    }
}
